package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;

/**
 * One AdActivity screen; AdActivity hands it its lifecycle.
 */
public interface BaseModelView {

    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * These default to doing nothing, so screens override only what they need.
     */
    default void onResume() {
    }

    default void onDestroy() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    /** True lets the activity close. */
    default boolean onBackPressed() {
        return true;
    }

    /**
     * Each screen names the placement it belongs to.
     */
    String getPlacementId();
}
