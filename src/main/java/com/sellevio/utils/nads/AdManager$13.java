package com.sellevio.utils.nads;

import android.app.Activity;

import com.sellevio.utils.nads.manager.NativeManager;

/**
 * Shows a native ad at the given position and size, in pixels as passed by the caller.
 */
class AdManager$13 implements Runnable {
    final AdManager this$0;
    final Activity val$activity;
    final int val$height;
    final String val$placement;
    final int val$posX;
    final int val$posY;
    final int val$width;

    AdManager$13(AdManager adManager, Activity activity, int i, int i2, int i3, int i4, String str) {
        this.this$0 = adManager;
        this.val$activity = activity;
        this.val$posX = i;
        this.val$posY = i2;
        this.val$width = i3;
        this.val$height = i4;
        this.val$placement = str;
    }

    public void run() {
        // No try block here, so an exception from showNative propagates to the posting thread.
        NativeManager.getInstance().showNative(this.val$activity, this.val$posX, this.val$posY, this.val$width, this.val$height, this.val$placement);
    }
}
