/*
 * Process-wide exit-dialog ad that relays ExitAdapter callbacks to an ExitListener. The holder
 * class creates the single instance on the first getInstance call. Its constructor starts loading
 * at once with the application context from AppStart, so callbacks fired before setAdListener
 * reach no listener. show asks the adapter to display the dialog. If that throws, the listener's
 * onExit is called so the caller can still go on with exiting.
 */
package com.sellevio.utils.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.ExitAdapter;
import com.sellevio.utils.adboost.adapter.ExitAdapterListener;
import com.sellevio.utils.adboost.listener.ExitListener;

public class ExitAd implements Ad {

  ExitListener listener;
  public boolean hasShowExit;
  private final ExitAdapter exitAdapter = new ExitAdapter();

  private ExitAd() {
    loadAd();
  }

  public static ExitAd getInstance() {
    return SingletonHolder.instance;
  }

  public void setAdListener(ExitListener listener) {
    this.listener = listener;
  }

  public void show() {
    try {
      if (exitAdapter != null) {
        exitAdapter.show();
      }
    } catch (Exception e) {
      DLog.e("Interstitial show e", e);
      if (listener != null) {
        listener.onExit();
      }
    }
  }

  @Override
  public void loadAd() {
    exitAdapter.setExitAdapterListener(new ExitAdapterListener() {
      @Override
      public void onAdLoaded(AdAdapter adapter) {
        // Runs the base listener's own handling before notifying.
        super.onAdLoaded(adapter);
        if (listener != null) {
          listener.onAdLoaded();
        }
      }

      @Override
      public void onExitClicked(AdAdapter adapter) {
        // Both the exit button and a failed show end in onExit.
        if (listener != null) {
          listener.onExit();
        }
      }

      @Override
      public void onNoClicked(AdAdapter adapter) {
        if (listener != null) {
          listener.onNo();
        }
      }

      @Override
      public void onAdClicked(AdAdapter adapter) {
        if (listener != null) {
          listener.onAdClicked();
        }
      }

      @Override
      public void onAdError(AdAdapter adapter, AdError adError) {
        // A null error is dropped without notifying the listener.
        if (listener != null && adError != null) {
          listener.onAdError(adError.getErrorMessage());
        }
      }
    });
    exitAdapter.loadExitAd(AppStart.mApp);
  }

  @Override
  public String getPlacementId() {
    return AdType.INTERSTITIAL;
  }

  public void destroy() {

  }

  private static class SingletonHolder {

    /**
     * The JVM initializes this once, when the holder class is first accessed.
     */
    private static final ExitAd instance = new ExitAd();
  }
}
