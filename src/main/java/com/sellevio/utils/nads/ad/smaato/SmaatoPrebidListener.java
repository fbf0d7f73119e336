package com.sellevio.utils.nads.ad.smaato;

import android.util.SparseArray;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.common.AdType;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdCacheManager;
import com.sellevio.utils.nads.service.AdConfigService;
import com.sellevio.utils.nads.util.SparseArrayUtils;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles the bid for the owner's slot. A bid starts the real interstitial load; a request error
 * reports failure.
 */
class SmaatoPrebidListener implements UnifiedBidding.PrebidListener {

    final SmaatoBiddingInterstital owner;


    SmaatoPrebidListener(SmaatoBiddingInterstital listener)
    {
        this.owner = listener;
    }

    public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {

        if(ubBid!=null)
        {

            double Price = ubBid.bidPrice;

            if (DLog.isDebug()) {
                DLog.d("SmaatoBiddingInterstital_ubBid: " + Price);
            }
            // The load starts before the scan below, and its result arrives on
            // owner.eventListener.
            Interstitial.loadAd(owner.slotId,owner.eventListener);


            ArrayList<AdsData> loadingAds;
            ArrayList<AdBase> waitingAds = new ArrayList<>(4);
            ArrayList<AdBase> loadedAds = new ArrayList<>(4);
            ArrayList<AdBase> failedAds = new ArrayList<>(4);
            // There is no null check, so an interstitial entry must exist in allAdDatas by the
            // time a bid arrives.
            loadingAds = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_INTERSTITIAL_HASH);

            int adTypeHash = AdType.TYPE_INTERSTITIAL_HASH;

            CopyOnWriteArrayList<AdBase> failAdDatas = null;

            SparseArray<CopyOnWriteArrayList<AdBase>> tmps = AdManager.getInstance().failMap;

            if (SparseArrayUtils.containsKey(tmps, adTypeHash))
                failAdDatas = tmps.get(adTypeHash);

            AdCacheManager.getInstance().chooseAds("interstitial", loadingAds, waitingAds, loadedAds, failedAds);

            ArrayList<AdsData> toutiaoAdDatas = new ArrayList<>();
            for (int i = 0, j = loadingAds.size(); i < j; i++) {
                final AdsData t = loadingAds.get(i);
                // Every entry named "smaato" takes the bid price as its score.
                if(t.name.equals("smaato"))
                {
                    t.score = Price;
                }

                // Entries in the fail map or still waiting to load are skipped before any score
                // comparison.
                if(null!=failAdDatas &&failAdDatas.contains(t))
                {
                    DLog.d("SmaatoBiddingInterstital",
                            "排除中",t.name,"interstitial",null,
                            "排除广告加载失败的平台....  score:"+ t.score + "  优先级为："+t.current_priority);
                    continue;
                }

                if(waitingAds.contains(t))
                {
                    DLog.d("SmaatoBiddingInterstital",
                            "排除中",t.name,"interstitial",null,
                            "排除正在loding的....  score:"+ t.score + "  优先级为："+t.current_priority);
                    continue;
                }

                // An entry is collected when it outbids Smaato, or when it has no score and a
                // higher current_priority than this adapter's entry. An entry meeting both
                // conditions is added twice.
                if(Price < t.score)
                {
                    toutiaoAdDatas.add(t);
                }

                AdsData md = (AdsData) owner.adData;

                if(t.score == 0 && t.current_priority > md.current_priority)
                {
                    toutiaoAdDatas.add(t);
                }

                if (loadedAds.contains(t)) {
                    DLog.d("SmaatoBiddingInterstital",
                            "checkFBidding",t.name,"interstitial",null,
                            "缓存成功的广告平台....  score:"+ t.score + "  优先级为："+t.current_priority);
                }


            }

        }else{
            // With neither a bid nor an error, nothing changes and ready and loading keep their
            // values.
            if (ubBidRequestError != null) {
                owner.ready = false;
                owner.loading = false;
                owner.adsListener.onAdError(owner.adData, ubBidRequestError.error.toString(), null);
            }
        }

    }
}
