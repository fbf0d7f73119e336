package com.sellevio.utils.nads;

import android.app.Activity;
import android.view.View;

/**
 * Opens the birth date picker when the birthday field is tapped.
 */
class AdManager$24 implements View.OnClickListener {
    final Activity val$activity;
    final AdManager this$0;

    AdManager$24(AdManager adManager, Activity activity) {
        this.this$0 = adManager;
        this.val$activity = activity;
    }

    public void onClick(View v) {
        this.this$0.showDateDialog(this.val$activity);
    }
}
