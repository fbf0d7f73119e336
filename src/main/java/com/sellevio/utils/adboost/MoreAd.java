/*
 * Process-wide "more" ad page that relays MoreAdapter events to an AdListener. Loading starts in
 * the constructor with the application context. show logs failures instead of throwing. On close,
 * the adapter is destroyed before onAdClosed is sent.
 */
package com.sellevio.utils.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.AdAdapterListener;
import com.sellevio.utils.adboost.adapter.MoreAdapter;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.adboost.model.DataAdapter;

public class MoreAd implements Ad {

  private final MoreAdapter moreAdapter = new MoreAdapter();
  AdListener adListener;

  private MoreAd() {
    loadAd();
  }

  public static MoreAd getInstance() {
    return SingletonHolder.instance;
  }

  @Override
  public void loadAd() {
    // Each call builds a new listener and hands it to the adapter before loading.
    moreAdapter.setAdAdapterListener(new AdAdapterListener() {
      @Override
      public void onAdLoaded(AdAdapter adapter) {
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }

      @Override
      public void onAdError(AdAdapter adapter, AdError adError) {
        if (adListener != null && adError != null) {
          // A null error is dropped without notifying the listener.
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
      public void onAdClose(AdAdapter adapter) {
        MoreAd.this.destroy();
        if (adListener != null) {
          adListener.onAdClosed();
        }
      }
    });
    moreAdapter.loadMoreAd(AppStart.mApp);
  }

  public boolean hasMore() {
    // Both must hold: self-ad data exists for the MORE type and the adapter reports content. The
    // data check runs first, so a false result there skips the adapter check.
    return DataAdapter.hasSelfAd(AdType.MORE, null) && MoreAdapter.hasMore();
  }

  public void show() {
    try {
      if (moreAdapter != null) {
        moreAdapter.show();
      }
    } catch (Exception e) {
      // Show failures are only logged; the listener is not told.
      DLog.e("more show e", e);
    }
  }

  public void destroy() {
    try {
      if (moreAdapter != null) {
        moreAdapter.onDestroy();
      }
    } catch (Exception e) {
      // Teardown errors are logged and swallowed.
      DLog.e("more destory e", e);
    }

  }

  @Override
  public String getPlacementId() {
    return AdType.MORE;
  }

  private static class SingletonHolder {

    /**
     * The JVM initializes this once, when the holder class is first accessed.
     */
    private static final MoreAd instance = new MoreAd();
  }
}
