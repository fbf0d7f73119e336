package com.sellevio.utils.nads.service;

import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.model.AdsData;

import java.util.List;

/**
 * Sorts a type's configured ads by the state of their adapters.
 */
public class AdCacheManager {
    private static AdCacheManager instance;

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /** Fills the lists with the ads whose adapter is loading, is ready, or last failed to load. */
    public void chooseAds(String type, List<AdsData> ads, List<AdBase> loading, List<AdBase> ready, List<AdBase> failed) {
        for (AdsData ad : ads) {
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(ad);
            // Ads with no created adapter end up in none of the lists.
            if (adapter == null) {
                continue;
            }
            // A loading adapter counts as loading even if it still holds a ready ad, so this order
            // matters.
            if (adapter.loading) {
                loading.add(ad);
            } else if (adapter.isReady(ad.adId)) {
                ready.add(ad);
            } else if (AdManager.getInstance().failMap.get(type.hashCode()) != null
                    && AdManager.getInstance().failMap.get(type.hashCode()).contains(ad)) {
                failed.add(ad);
            }
        }
    }
}
