package com.sellevio.utils.nads;

import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.manager.NativeManager;

/**
 * Hides the native ad and clears the shown flag.
 */
class AdManager$15 implements Runnable {
    final AdManager this$0;

    AdManager$15(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void run() {
        try {
            // The flag is cleared before removal, so it stays false even if removal throws.
            this.this$0.nativeIsShow = false;
            NativeManager.getInstance().removeNative();
        } catch (Exception e) {
            DLog.e("AdsAgent hideNative error", e);
        }
    }
}
