package com.sellevio.utils.nads;

import android.app.Dialog;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;

/**
 * Confirm button of the age dialog: saves the age policy flag and age, then initialises ad data.
 */
class AdManager$25 implements View.OnClickListener {
    final Dialog val$dialog;
    final AdManager this$0;

    AdManager$25(AdManager adManager, Dialog dialog) {
        this.this$0 = adManager;
        this.val$dialog = dialog;
    }

    public void onClick(View v) {
        // The placeholder text means no date was picked, so the dialog stays open.
        if (!"MM/YYYY ".equals(this.this$0.birthdayText.getText())) {
            this.val$dialog.dismiss();
            Constant.isShowAgePolicy = false;
            // Persisted so the age prompt is not shown again on later starts.
            AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
            BaseAgent.setAge(this.this$0.age);
            NGAdsAgent.initData(AppStart.mApp);
        }
    }
}
