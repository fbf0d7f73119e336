package com.sellevio.utils.nads;

import android.widget.Toast;

import com.fineboost.core.plugin.AppStart;

/**
 * Warns on screen about an SDK version mismatch, naming the network and the expected version.
 */
final class AdManager$22 implements Runnable {
    final String val$drUrl;
    final String val$title;

    AdManager$22(String str, String str2) {
        this.val$title = str;
        this.val$drUrl = str2;
    }

    public void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(AppStart.mApp.getApplicationContext(), this.val$title + " Ad SDK Version Error! You should use!" + this.val$drUrl, 1).show();
    }
}
