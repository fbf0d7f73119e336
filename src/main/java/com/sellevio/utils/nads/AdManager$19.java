package com.sellevio.utils.nads;

import com.sellevio.utils.nads.manager.BannerManager;

/**
 * Re-shows the banner with its current settings.
 */
class AdManager$19 implements Runnable {
    final AdManager this$0;

    AdManager$19(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void run() {
        BannerManager.getInstance().showBanner();
    }
}
