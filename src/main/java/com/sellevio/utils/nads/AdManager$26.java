package com.sellevio.utils.nads;

import android.view.View;

/**
 * Resets the birthday field to the placeholder, which the confirm button treats as unset.
 */
class AdManager$26 implements View.OnClickListener {
    final AdManager this$0;

    AdManager$26(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void onClick(View v) {
        this.this$0.birthdayText.setText("MM/YYYY ");
    }
}
