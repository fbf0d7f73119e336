/*
 * Keeps the push message ads parsed from the config. showPush posts the first one whose pkgname
 * has no "push_shown_" flag in the cache, and sets that flag only after the post succeeds.
 * Messages with the same pkgname share one flag, so after one is posted the others are skipped.
 */
package com.sellevio.utils.adboost.model;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The config's push messages ("push", a list of ads); each is posted once.
 */
public class Push {

    private static final Push instance = new Push();
    List<SelfAdData> ads = new ArrayList<>();

    public static Push getInstance() {
        return instance;
    }

    public void loadPush(String json) {
        try {
            ads = SelfAdData.list(new JSONArray(json));
        } catch (Exception e) {
            ads = new ArrayList<>();
        }
    }

    private SelfAdData next() {
        for (SelfAdData ad : ads) {
            if (!AppStart.cache.getBoolean("push_shown_" + ad.pkgname)) {
                return ad;
            }
        }
        return null;
    }

    public boolean hasPush() {
        return next() != null;
    }

    public static void showPush(Context context) {
        SelfAdData ad = instance.next();
        // When pushes are off, notify returns false and the flag stays unset, so the same message
        // is tried again next call.
        if (ad != null && OptionPush.notify(context, ad)) {
            AppStart.cache.putBoolean("push_shown_" + ad.pkgname, true);
        }
    }
}
