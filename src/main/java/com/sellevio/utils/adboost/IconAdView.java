/*
 * A 60 dp icon ad that reloads itself every refreshTime ms while it is attached and its window has
 * focus. loadAd installs an adapter listener that swaps in the loaded view and reports to the
 * AdListener, then asks the IconAdapter to load. The refresh runnable reloads and then reposts
 * itself. Attaching or gaining focus restarts the timer; detaching or losing focus cancels it.
 * showAd sizes the view and positions it with translations, where -1 for x or y means centred.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ViewUtils;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.AdAdapterListener;
import com.sellevio.utils.adboost.adapter.IconAdapter;
import com.sellevio.utils.adboost.listener.AdListener;

public class IconAdView extends RelativeLayout implements Ad {

  final Handler handler = new Handler();
  /**
   * Refresh interval in ms, used both as the first delay and between reloads.
   */
  int refreshTime = 60000; //60S
  AdListener adListener;
  boolean isReady;

  private final Runnable runnable = new Runnable() {
    @Override
    public void run() {
      loadAd();
      // Reposting itself keeps the refresh going until stop removes it.
      handler.postDelayed(this, refreshTime);
    }
  };

  private final IconAdapter iconAdapter = new IconAdapter();

  public IconAdView(Context context) {
    super(context);

    // Starts at 60x60 dp; showAd later overrides this size.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        DeviceUtils.dip2px(context, 60), DeviceUtils.dip2px(context, 60));
    setLayoutParams(layoutParams);
  }

  public static boolean hasIcon() {
    return IconAdapter.hasIcon();
  }

  public static void adClick() {
    IconAdapter.adIconClick();
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override
  public void loadAd() {
    isReady = false;
    iconAdapter.setAdAdapterListener(new AdAdapterListener() {
      @Override
      public void onAdLoaded(AdAdapter adapter, View view) {
        // Each successful load replaces the previous icon view.
        removeAllViews();
        addView(view);
        isReady = true;
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }

      @Override
      public void onAdError(AdAdapter adapter, AdError adError) {
        // isReady stays false from loadAd's reset; a null error reports nothing.
        if (adListener != null && adError != null) {
          adListener.onAdError(adError.getErrorMessage());
        }
      }

      @Override
      public void onAdClicked(AdAdapter adapter) {
        if (adListener != null) {
          adListener.onAdClicked();
        }
      }
    });
    iconAdapter.loadIconAd(getContext());
  }

  private void stop() {
    handler.removeCallbacks(runnable);
  }

  private void start() {
    // Removing first leaves one pending refresh even when attach and focus both call start.
    handler.removeCallbacks(runnable);
    handler.postDelayed(runnable, refreshTime);
  }

  public void showAd(int w, int h, int x, int y) {
    int windowWidth = DeviceUtils.getWidthPixels(AppStart.mApp);
    int windowHeight = DeviceUtils.getHeightPixels(AppStart.mApp);

    if (y == -1) {
      // Moves up from the bottom-anchored layer to centre vertically, e.g. window 1920, h 180
      // gives y = -870.
      y = (int) ((h - windowHeight) / 2.0f);
    } else {
      // Any other y is used as an upward shift, so a positive value moves the icon up.
      y = -y;
    }

    if (x == -1) {
      // Centres horizontally, e.g. window 1080, w 180 gives x = 450.
      x = (int) ((windowWidth - w) / 2.0f);
    }

    ViewUtils.setTranslationX(this, x);
    ViewUtils.setTranslationY(this, y);

    // Non-null, because the constructor set layout params.
    ViewGroup.LayoutParams params = getLayoutParams();
    params.width = w;
    params.height = h;

    setLayoutParams(params);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stop();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    start();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      start();
    } else {
      stop();
    }
  }

  @Override
  public String getPlacementId() {
    return AdType.ICON;
  }

  public void destroy() {

  }
}
