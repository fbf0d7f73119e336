package com.sellevio.utils.adboost;

import android.app.Activity;

import com.sellevio.utils.adboost.listener.IconClickListener;

/**
 * Carries icon position and size values to the UI thread; IconManager takes the size first, then
 * the position.
 */
final class ShowIconTask implements Runnable {
    final Activity activity;
    final int posX;
    final int posY;
    final int sizeW;
    final int sizeH;
    final IconClickListener listener;

    ShowIconTask(Activity activity, int posX, int posY, int sizeW, int sizeH, IconClickListener clickListener) {
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
        this.sizeW = sizeW;
        this.sizeH = sizeH;
        this.listener = clickListener;
    }

    @Override
    public void run() {
        // Not wrapped in try; failures surface on the UI thread.
        IconManager.getInstance().showIcon(activity, sizeW, sizeH, posX, posY, listener);
    }
}
