/*
 * Helpers shared by the self-ad screens. gotoAction turns an ad into an intent: web links go to
 * AdActivity's browser view, and other links go to whichever app handles them. bindView fills an
 * ad row's icon, texts and optional image.
 */
package com.sellevio.utils.adboost.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.model.SelfImageInfo;

public class ActionUtils {

    /**
     * Opens the ad's target: a web link in AdActivity's browser, any other link (by default the
     * store page of pkgname) with the app that handles it.
     */
    public static void gotoAction(Activity activity, SelfAdData adData, String placementId) {
        String link = TextUtils.isEmpty(adData.link) ? "market://details?id=" + adData.pkgname : adData.link;
        DLog.d("adboost", placementId, adData.page, "goto " + link);
        Context context = activity != null ? activity : AppStart.mApp;
        Intent intent;
        // The prefix test also matches https links.
        if (link.startsWith("http")) {
            intent = new Intent(context, AdActivity.class).putExtra(AdActivity.VIEW_TYPE, AdActivity.BROWSER)
                    .putExtra(AdActivity.URL, link);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        // Starting an activity from the application context requires a new task.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no installed app can open the link, startActivity throws; the error is logged and the
        // call returns quietly.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            DLog.e("gotoAction " + link, e);
        }
    }

    /** Shows the ad's icon, title and description, and its image where the layout has one. */
    public static void bindView(View view, SelfAdData adData) {
        ImageView imageView = view.findViewById(R.id.sellevio_adImageView);
        SelfImageInfo image = adData.getRandomImage();
        // The picture is skipped for row layouts without the image view and for ads without
        // images. The image URL is resolved against the current domain, while the icon URL is used
        // as given.
        if (imageView != null && image != null) {
            ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, image.imgurl), imageView);
        }
        ImgLoader.getInstance().loadImg(adData.iconurl, view.findViewById(R.id.sellevio_adIconImageView));
        ((TextView) view.findViewById(R.id.sellevio_adTitleTextView)).setText(adData.title);
        ((TextView) view.findViewById(R.id.sellevio_adDescTextView)).setText(adData.ldesc);
    }
}
