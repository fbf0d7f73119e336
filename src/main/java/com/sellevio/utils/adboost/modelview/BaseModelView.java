package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;

/**
 * One AdActivity screen; AdActivity hands it its lifecycle.
 */
public interface BaseModelView {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /** True lets the activity close. */
    boolean onBackPressed();

    String getPlacementId();
}
