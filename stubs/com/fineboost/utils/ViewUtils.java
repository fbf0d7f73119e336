/*
 * Stand-in for the maker's view helpers (not rebuilt).
 */
package com.fineboost.utils;

import android.view.View;

public class ViewUtils {

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }
}
