/*
 * Banner container that asks a BannerAdapter for an ad view and, on success, replaces its children
 * with that view, sized from the chosen AdSize. Set the size before loadAd, because loadAd hands
 * it to the adapter. Each callback reads the listener field when it fires. isReady turns false
 * when a load starts and true only once a view has been added.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.AdAdapterListener;
import com.sellevio.utils.adboost.adapter.BannerAdapter;
import com.sellevio.utils.adboost.listener.AdListener;

public class BannerAdView extends RelativeLayout implements Ad {

  /**
   * Defaults to the smart banner: full width, with a height taken from the screen size.
   */
  AdSize adSize = AdSize.SMART_BANNER;
  View view;
  AdListener adListener;
  boolean isReady;
  private final BannerAdapter bannerAdapter = new BannerAdapter();

  public BannerAdView(Context context) {
    super(context);
    // Children sit at the bottom centre, so a banner narrower than the container is centred there.
    setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  @Override
  public void loadAd() {
    isReady = false;
    bannerAdapter.setAdSize(adSize);
    bannerAdapter.setAdAdapterListener(new AdAdapterListener() {
      @Override
      public void onAdLoaded(AdAdapter adapter, View view) {
        // For SMART_BANNER the width is -1, which acts as MATCH_PARENT.
        int width = adSize.getWidthInPixels(getContext());
        int height = adSize.getHeightInPixels(getContext());
        BannerAdView.this.view = view;
        // Clearing first keeps only one banner view across repeated loads.
        removeAllViews();
        addView(BannerAdView.this.view, new ViewGroup.LayoutParams(width, height));
        isReady = true;
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }

      @Override
      public void onAdError(AdAdapter adapter, AdError adError) {
        isReady = false;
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
    });
    bannerAdapter.loadBannerAd(getContext());
  }

  public boolean isReady() {
    return isReady;
  }

  public void showAd() {
    if (bannerAdapter != null) {
      bannerAdapter.showAd();
    }
  }

  public void destroy() {
    // Only the view is dropped; the adapter and listener stay, so loadAd can be called again.
    removeAllViews();
    view = null;
  }

  @Override
  public String getPlacementId() {
    return AdType.BANNER;
  }
}
