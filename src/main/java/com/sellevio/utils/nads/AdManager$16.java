package com.sellevio.utils.nads;

import com.sellevio.utils.nads.manager.NativeManager;

/**
 * Re-shows the last native ad without new layout arguments.
 */
class AdManager$16 implements Runnable {
    final AdManager this$0;

    AdManager$16(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void run() {
        NativeManager.getInstance().showNative();
    }
}
