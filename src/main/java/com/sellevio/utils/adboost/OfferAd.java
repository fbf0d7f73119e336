/*
 * Lazily created singleton that owns one OfferAdapter, starts loading offers when it is first
 * created, and forwards show, task and destroy calls to the adapter, logging any exception they
 * throw. Adapter events reach the optional AdListener through an OfferAdListener, which also
 * destroys the adapter when the offer closes.
 */
package com.sellevio.utils.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.adapter.OfferAdapter;
import com.sellevio.utils.adboost.listener.AdListener;

public class OfferAd implements Ad {
    AdListener adListener;
    private final OfferAdapter offerAdapter;

    private OfferAd() {
        offerAdapter = new OfferAdapter();
        // Loading starts during construction with AppStart.mApp, so that field must be set before
        // the first getInstance call.
        loadAd();
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final OfferAd instance = new OfferAd();
    }

    public static OfferAd getInstance() {
        return SingletonHolder.instance;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        offerAdapter.setAdAdapterListener(new OfferAdListener(this));
        offerAdapter.loadOfferAd(AppStart.mApp);
    }

    public boolean hasOffer(int source) {
        // Delegates to a static adapter check, so the answer does not depend on this instance's
        // own load having finished.
        return OfferAdapter.hasOffer(source);
    }

    public void show(int source) {
        try {
            if (offerAdapter != null) {
                offerAdapter.show(source);
            }
        } catch (Exception e) {
            DLog.e("offer show e", e);
        }
    }

    public void showTask(int source) {
        try {
            if (offerAdapter != null) {
                offerAdapter.showTask(source);
            }
        } catch (Exception e) {
            DLog.e("offer showTask e", e);
        }
    }

    /**
     * Also called from OfferAdListener when the offer closes.
     */
    @Override
    public void destroy() {
        try {
            if (offerAdapter != null) {
                offerAdapter.onDestroy();
            }
        } catch (Exception e) {
            DLog.e("offer destory e", e);
        }
    }

    @Override
    public String getPlacementId() {
        return "offer";
    }
}
