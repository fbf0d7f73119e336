package com.sellevio.utils.nads;

import android.view.ViewGroup;

import com.sellevio.utils.nads.manager.NativeManager;

/**
 * Shows a native ad inside a container at the given child position.
 */
class AdManager$14 implements Runnable {
    final AdManager this$0;
    final ViewGroup val$container;
    final String val$placement;
    final int val$position;

    AdManager$14(AdManager adManager, ViewGroup viewGroup, int i, String str) {
        this.this$0 = adManager;
        this.val$container = viewGroup;
        this.val$position = i;
        this.val$placement = str;
    }

    public void run() {
        // Unlike the hide path, exceptions here are not caught.
        NativeManager.getInstance().showNative(this.val$container, this.val$position, this.val$placement);
    }
}
