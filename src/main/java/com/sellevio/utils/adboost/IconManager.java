/*
 * Singleton that shows one shared IconAdView on a transparent full-screen layer added to each
 * activity's decor view. onCreate must run for an activity before showIcon, because showIcon looks
 * up that activity's layer by hashCode and adds the icon to it. onDestroy removes the layer and
 * its entry. showIcon creates the icon once, reloads it, moves it off any previous layer and
 * positions it. Icon clicks go to the listener most recently passed to showIcon.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.adboost.listener.IconClickListener;

public final class IconManager {

  IconClickListener clickListener;

  /**
   * Maps an activity's hashCode to its icon layer, one entry from onCreate until onDestroy.
   */
  private final SparseArray<RelativeLayout> iconLayoutMap = new SparseArray<>();
  private IconAdView adIcon;

  private IconManager() {
  }

  public static IconManager getInstance() {
    return SingletonHolder.instance;
  }

  public void onCreate(Activity activity) {
    int activityKey = activity.hashCode();
    // Calling onCreate again for the same activity adds no second layer.
    if (iconLayoutMap.indexOfKey(activityKey) < 0) {
      RelativeLayout iconLayout = new RelativeLayout(activity);
      iconLayout.setBackgroundColor(Color.TRANSPARENT);////透明
      // Bottom gravity is the base that IconAdView.showAd translates from.
      iconLayout.setGravity(Gravity.BOTTOM);
      ViewGroup.LayoutParams iconLayoutParams = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
      // MATCH_PARENT on the decor view spreads the layer over the whole window.
      decorView.addView(iconLayout, iconLayoutParams);
      iconLayoutMap.put(activityKey, iconLayout);
    }
  }

  public void onDestroy(Activity activity) {
    int activityKey = activity.hashCode();
    if (iconLayoutMap.indexOfKey(activityKey) > -1) {
      RelativeLayout iconLayout = iconLayoutMap.get(activityKey);
      // Emptying the layer also detaches the shared icon, so another activity's layer can take it.
      iconLayout.removeAllViews();
      if (iconLayout.getParent() != null) {
        ((ViewGroup) iconLayout.getParent()).removeView(iconLayout);
      }
      iconLayoutMap.remove(activityKey);
    }
  }

  public void showIcon(Activity activity, int w, int h, int x, int y,
      IconClickListener clickListener) {
    try {
      DLog.d(AdType.ADBOOST, AdType.ICON, null, "showIcon");
      // Stored before the null check, so even an early return replaces the click listener.
      this.clickListener = clickListener;
      if (activity == null) {
        return;
      }
      if (adIcon == null) {
        // Built once with the application context and reused on every activity's layer.
        adIcon = new IconAdView(AppStart.mApp);
        adIcon.setAdListener(createListener());
      }
      adIcon.loadAd();
      // Without a prior onCreate for this activity the lookup is null; the resulting exception is
      // caught below and logged.
      RelativeLayout iconLayout = iconLayoutMap.get(activity.hashCode());
      // The icon leaves its current layer first, as adding a view that has a parent throws.
      clearIcon();
      iconLayout.addView(adIcon);
      adIcon.showAd(w, h, x, y);
    } catch (Exception e) {
      DLog.e("showIcon e", e);
    }
  }

  private AdListener createListener() {
    // Only clicks are forwarded; load and error events are ignored.
    return new AdListener() {
      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdClicked() {
        if (clickListener != null) {
          clickListener.onIconClick();
        }
      }

      @Override
      public void onAdError(String message) {
      }
    };
  }

  public void hideIcon() {
    clearIcon();
  }

  private void clearIcon() {
    // Does nothing when no icon exists or it is not attached.
    if (adIcon != null && adIcon.getParent() != null) {
      ViewGroup viewParent = (ViewGroup) adIcon.getParent();
      if (viewParent != null) {
        viewParent.removeView(adIcon);
      }
    }
  }

  public boolean hasIcon() {
    try {
      // Any exception from the adapter check counts as no icon.
      return IconAdView.hasIcon();
    } catch (Exception e) {
      DLog.e("hasIcon error", e);
    }
    return false;
  }

  private static class SingletonHolder {

    private static final IconManager instance = new IconManager();
  }
}
