package com.sellevio.utils.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

/**
 * Confirms the date picker: checks the choice, fills the birthday field and computes the age.
 */
class AdManager$29 implements View.OnClickListener {
    final Activity val$activity;
    final Button val$confirmChoice;
    final Dialog val$dialog;
    final NumberPicker val$monthPicker;
    final NumberPicker val$yearPicker;
    final AdManager this$0;

    AdManager$29(AdManager adManager, NumberPicker numberPicker, NumberPicker numberPicker2, Activity activity, Button button, Dialog dialog) {
        this.this$0 = adManager;
        this.val$yearPicker = numberPicker;
        this.val$monthPicker = numberPicker2;
        this.val$activity = activity;
        this.val$confirmChoice = button;
        this.val$dialog = dialog;
    }

    public void onClick(View v) {
        int currentYearValue = this.val$yearPicker.getValue();
        int currentMonthValue = this.val$monthPicker.getValue();
        // Picker values are 1-based while the lists are 0-based, so value 1 maps to index 0.
        String yearTxt = (String) this.this$0.yearList.get(currentYearValue - 1);
        String monthTxt = (String) this.this$0.monthList.get(currentMonthValue - 1);
        // Values 96 and 6 are treated as the empty entries in the year and month lists.
        if (currentYearValue == 96 || currentMonthValue == 6) {
            Toast.makeText(this.val$activity, " Year or month cannot be empty ！", 0).show();
            return;
        }
        this.val$confirmChoice.setEnabled(true);
        // Parsing happens only after the empty entries are rejected.
        int year = Integer.parseInt(yearTxt);
        int month = Integer.parseInt(monthTxt);
        if (this.this$0.birthdayText != null) {
            this.this$0.birthdayText.setText(AdManager.getTimeOfYMD(year, month) + " ");
            // Day 13 is used because only month and year are known.
            this.this$0.age = AdManager.getAgeFromBirthTime(AdManager.converToDate(year + "-" + month + "-13"));
        }
        this.val$dialog.dismiss();
    }
}
