/*
 * Hosts full-screen ad pages in one Activity, choosing a model view from the launching intent's
 * view type and forwarding lifecycle events to it. onCreate locks the screen to the orientation
 * current at launch, reads the view type, builds the matching model view and hands it the activity
 * and saved state. Resume, destroy, state saving and back presses then go to that same model view.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellevio.utils.adboost.modelview.BaseModelView;
import com.sellevio.utils.adboost.modelview.DetailModelView;
import com.sellevio.utils.adboost.modelview.InterstitialModelView;
import com.sellevio.utils.adboost.modelview.MoreModelView;
import com.sellevio.utils.adboost.modelview.OfferModelView;
import com.sellevio.utils.adboost.modelview.WebviewModelView;

public class AdActivity extends Activity {


  //页面跳转类型
  public final static String AD_TASK_TYPE = "ad_task_type";

  /**
   * Intent extra keys; only VIEW_TYPE is read in this class.
   */
  public final static String URL = "url";
  public final static String ICON_SHOW = "icon_show";
  public final static String PAGE = "page";
  public final static String VIEW_TYPE = "view_type";
  public final static String UNIQUE_ID = "unique_id";

  /**
   * Values for the VIEW_TYPE extra; each one selects one model view in onCreate.
   */
  public final static int INTERSTITAL = 1;
  public final static int OFFER = 2;
  public final static int OFFER_DETAIL = 3;
  public final static int MORE = 4;
  public final static int BROWSER = 5;

  private BaseModelView modelView;
  private int viewType;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //检测横竖屏
    if (this.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {//横屏
      // Requesting the orientation that is already current fixes it, so the page does not rotate
      // while shown.
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {//竖屏
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    if (getIntent() != null) {
      // A missing extra yields INTERSTITAL, so the interstitial page is the default.
      viewType = getIntent().getIntExtra(VIEW_TYPE, INTERSTITAL);
    }

    switch (viewType) {
      case INTERSTITAL:
        modelView = new InterstitialModelView();
        break;
      case OFFER:
        modelView = new OfferModelView();
        break;
      case OFFER_DETAIL:
        modelView = new DetailModelView();
        break;
      case MORE:
        modelView = new MoreModelView();
        break;
      case BROWSER:
        modelView = new WebviewModelView();
        break;
    }
    modelView.onCreate(this, savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    modelView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // The model view is torn down before the activity's own teardown runs.
    modelView.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    modelView.onSaveInstanceState(outState);
  }

  @Override
  public void onBackPressed() {
    // The model view returns true to let the activity close; false consumes the back press.
    if (modelView.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
