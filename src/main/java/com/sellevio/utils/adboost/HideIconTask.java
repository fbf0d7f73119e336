/*
 * Runnable that asks the IconManager singleton to hide its icon, logging any exception instead of
 * letting it escape run.
 */
package com.sellevio.utils.adboost;

import com.fineboost.utils.DLog;

final class HideIconTask implements Runnable {
    @Override
    public void run() {
        try {
            IconManager.getInstance().hideIcon();
        } catch (Exception e) {
            DLog.e("hideIcon error", e);
        }
    }
}
