package com.sellevio.utils.nads;

import com.sellevio.utils.nads.manager.BannerManager;

/**
 * Re-shows the banner with its current settings.
 */
class AdManager$17 implements Runnable {
    final AdManager this$0;

    AdManager$17(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void run() {
        BannerManager.getInstance().showBanner();
    }
}
