/*
 * Process-wide interstitial ad that relays InterstitialAdapter events to an AdListener. The single
 * instance starts loading in its constructor with the application context, so events fired before
 * setAdListener reach no listener. show passes an ad value to the adapter and logs failures
 * instead of throwing. On close, the adapter is destroyed before onAdClosed is sent.
 */
package com.sellevio.utils.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.AdAdapterListener;
import com.sellevio.utils.adboost.adapter.InterstitialAdapter;
import com.sellevio.utils.adboost.listener.AdListener;

public class InterstitialAd implements Ad {

  private final InterstitialAdapter interstitialAdapter = new InterstitialAdapter();
  AdListener adListener;

  private InterstitialAd() {
    loadAd();
  }

  public static InterstitialAd getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Static check delegated to the adapter for the given ad value; it needs no instance.
   */
  public static boolean hasInterstitial(String adValue) {
    return InterstitialAdapter.hasInterstitial(adValue);
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override
  public void loadAd() {
    // Each call builds a new listener and hands it to the adapter before loading.
    interstitialAdapter.setAdAdapterListener(new AdAdapterListener() {
      @Override
      public void onAdLoaded(AdAdapter adapter) {
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }

      @Override
      public void onAdError(AdAdapter adapter, AdError adError) {
        // A null error is dropped without notifying the listener.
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

      @Override
      public void onAdShow(AdAdapter adapter) {
        if (adListener != null) {
          adListener.onAdShow();
        }
      }

      @Override
      public void onAdClose(AdAdapter adapter) {
        InterstitialAd.this.destroy();
        if (adListener != null) {
          adListener.onAdClosed();
        }
      }
    });
    interstitialAdapter.loadInterstitialAd(AppStart.mApp);
  }

  public void show(String adValue) {
    try {
      if (interstitialAdapter != null) {
        interstitialAdapter.show(adValue);
      }
    } catch (Exception e) {
      // Show failures are only logged; the listener is not told.
      DLog.e("Interstitial show e", e);
    }
  }

  public void destroy() {
    try {
      if (interstitialAdapter != null) {
        interstitialAdapter.onDestroy();
      }
    } catch (Exception e) {
      // Teardown errors are logged and swallowed.
      DLog.e("interstitial destory e", e);
    }
  }

  @Override
  public String getPlacementId() {
    return AdType.INTERSTITIAL;
  }

  private static class SingletonHolder {

    /**
     * The JVM initializes this once, when the holder class is first accessed.
     */
    private static final InterstitialAd instance = new InterstitialAd();
  }
}
