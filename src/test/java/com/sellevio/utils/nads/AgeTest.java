/*
 * Walks the age gate opened by Nads.start(false). The birthday field opens a month and year picker
 * dialog, whose OK writes the chosen date back into the field. Confirming a valid birthday closes
 * the gate, stores the age in Constant.agreeChildren and only then creates the video bidding
 * adapter. Dialogs are reached through ShadowDialog.getLatestDialog, and the policy link is
 * reached through the clickable span in its text.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.sellevio.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeTest {

    @Test
    public void ageDialogSavesTheAgeThenStartsTheAds() throws Exception {
        Nads.start(false);
        Dialog age = ShadowDialog.getLatestDialog();
        TextView birthday = age.findViewById(R.id.nads_age_birthday);
        assertEquals("MM/YYYY ", birthday.getText().toString());
        // Before the age is confirmed, no video bidding adapter exists.
        assertNull(AdManager.getInstance().getBiddingAdapter("video"));

        // the policy link opens its page
        TextView policy = age.findViewById(R.id.nads_age_policy);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        // The span starts the policy page from the application context, so the Intent is read from
        // its shadow.
        Intent opened = shadowOf(AppStart.mApp).getNextStartedActivity();
        assertEquals("https://example.com/privacy", opened.getDataString());

        // the pickers start on their blank entries, which are refused
        birthday.performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // With both pickers on their blank entries, OK is refused with a toast and the picker
        // stays open.
        date.findViewById(R.id.nads_date_ok).performClick();
        assertEquals(" Year or month cannot be empty ！", ShadowToast.getTextOfLatestToast());
        assertTrue(date.isShowing());

        // June (the month list starts at August) of 30 years ago; reset then clears it
        ((NumberPicker) date.findViewById(R.id.nads_month)).setValue(12);
        ((NumberPicker) date.findViewById(R.id.nads_year)).setValue(95 - 30);
        date.findViewById(R.id.nads_date_ok).performClick();
        // The expected year is computed from the current calendar, so the check holds whatever
        // year the test runs in.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        assertEquals("06/" + year + " ", birthday.getText().toString());
        // Reset puts the placeholder back, and confirm with no birthday leaves the age dialog
        // open.
        age.findViewById(R.id.nads_age_reset).performClick();
        assertEquals("MM/YYYY ", birthday.getText().toString());
        age.findViewById(R.id.nads_age_confirm).performClick();
        assertTrue(age.isShowing());

        birthday.performClick();
        // The previous picker closed on OK, so a fresh one is fetched as the latest dialog.
        date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.nads_month)).setValue(12);
        ((NumberPicker) date.findViewById(R.id.nads_year)).setValue(95 - 30);
        date.findViewById(R.id.nads_date_ok).performClick();
        age.findViewById(R.id.nads_age_confirm).performClick();
        assertFalse(age.isShowing());
        Calendar now = Calendar.getInstance();
        // The expected age depends on the run date: 29 before June 13 of this year and 30 from
        // that day on.
        boolean beforeBirthday = now.get(Calendar.MONTH) < Calendar.JUNE
                || (now.get(Calendar.MONTH) == Calendar.JUNE && now.get(Calendar.DAY_OF_MONTH) < 13);
        assertEquals(beforeBirthday ? 29 : 30, Constant.agreeChildren);
        // After confirming, age_policy is cached as false and the video bidding adapter exists, so
        // the confirm is what starts ad initialisation.
        assertFalse(AppStart.cache.getBoolean("age_policy"));
        assertNotNull(AdManager.getInstance().getBiddingAdapter("video"));
    }
}
