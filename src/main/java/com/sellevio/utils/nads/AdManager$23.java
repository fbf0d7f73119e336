package com.sellevio.utils.nads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link span that opens its URL in an external viewer.
 */
class AdManager$23 extends ClickableSpan {
    final AdManager this$0;
    final Activity val$activity;
    final String val$url;

    AdManager$23(AdManager adManager, String str, Activity activity) {
        this.this$0 = adManager;
        this.val$url = str;
        this.val$activity = activity;
    }

    public void onClick(View widget) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(this.val$url);
        intent.setData(content_url);
        // Throws if no app can handle the URL; nothing here catches it.
        this.val$activity.startActivity(intent);
    }

    /**
     * Keeps link styling but drops the underline.
     */
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
