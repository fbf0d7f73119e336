package com.sellevio.utils.nads;

import android.widget.NumberPicker;

/**
 * Month picker listener; value changes are read on confirm instead.
 */
class AdManager$27 implements NumberPicker.OnValueChangeListener {
    final AdManager this$0;

    AdManager$27(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
