/*
 * Handles the unified-bidding prebid result for a SmaatoBiddingInterstital. On a bid it starts the
 * real interstitial load with the owner's slotId and event listener. It then walks every
 * configured interstitial source, writes the bid price into the score of entries named smaato, and
 * collects into betterAds the sources that outbid it or that have no score but a higher priority
 * than the owner. Without a bid but with an error, it clears the owner's flags and reports the
 * error.
 */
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

class SmaatoPrebidListener implements UnifiedBidding.PrebidListener {

    final SmaatoBiddingInterstital owner;


    SmaatoPrebidListener(SmaatoBiddingInterstital owner)
    {
        this.owner = owner;
    }

    public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {

        // When both ubBid and ubBidRequestError are null, nothing is reported and the owner's
        // flags are left as they are.
        if(ubBid!=null)
        {

            double bidPrice = ubBid.bidPrice;

            if (DLog.isDebug()) {
                DLog.d("SmaatoBiddingInterstital_ubBid: " + bidPrice);
            }
            // The load starts before the ranking below; its outcome arrives later through
            // SmaatoEventListener.
            Interstitial.loadAd(owner.slotId,owner.eventListener);


            ArrayList<AdsData> loadList;
            ArrayList<AdBase> loadingAds = new ArrayList<>(4);
            ArrayList<AdBase> loadedAds = new ArrayList<>(4);
            ArrayList<AdBase> failedAds = new ArrayList<>(4);
            loadList = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_INTERSTITIAL_HASH);

            int adTypeHash = AdType.TYPE_INTERSTITIAL_HASH;

            CopyOnWriteArrayList<AdBase> failAdDatas = null;

            SparseArray<CopyOnWriteArrayList<AdBase>> failMap = AdManager.getInstance().failMap;

            // The containsKey guard leaves failAdDatas null when failMap has no interstitial key,
            // and the failure check in the loop is then skipped.
            if (SparseArrayUtils.containsKey(failMap, adTypeHash))
                failAdDatas = failMap.get(adTypeHash);

            // chooseAds fills loadingAds, loadedAds and failedAds from loadList; the loop reads
            // loadingAds and loadedAds.
            AdCacheManager.getInstance().chooseAds("interstitial", loadList, loadingAds, loadedAds, failedAds);

            ArrayList<AdsData> betterAds = new ArrayList<>();
            for (int i = 0, j = loadList.size(); i < j; i++) {
                final AdsData adsData = loadList.get(i);
                if(adsData.name.equals("smaato"))
                {
                    // Smaato entries take the bid price as their score, so the price test below
                    // never adds them, because bidPrice < score is false when the two are equal.
                    adsData.score = bidPrice;
                }

                if(null!=failAdDatas &&failAdDatas.contains(adsData))
                {
                    DLog.d("SmaatoBiddingInterstital",
                            "排除中",adsData.name,"interstitial",null,
                            "排除广告加载失败的平台....  score:"+ adsData.score + "  优先级为："+adsData.current_priority);
                    continue;
                }

                if(loadingAds.contains(adsData))
                {
                    DLog.d("SmaatoBiddingInterstital",
                            "排除中",adsData.name,"interstitial",null,
                            "排除正在loding的....  score:"+ adsData.score + "  优先级为："+adsData.current_priority);
                    continue;
                }

                // Example: with bidPrice 1.5, a source scoring 2.0 is added and one scoring 1.5 is
                // not.
                if(bidPrice < adsData.score)
                {
                    betterAds.add(adsData);
                }

                AdsData ownData = (AdsData) owner.adData;

                // Unscored sources are ranked by priority alone. With the owner at
                // current_priority 3, an entry with score 0 and priority 5 is added, and one with
                // priority 2 is not.
                if(adsData.score == 0 && adsData.current_priority > ownData.current_priority)
                {
                    betterAds.add(adsData);
                }

                if (loadedAds.contains(adsData)) {
                    DLog.d("SmaatoBiddingInterstital",
                            "checkFBidding",adsData.name,"interstitial",null,
                            "缓存成功的广告平台....  score:"+ adsData.score + "  优先级为："+adsData.current_priority);
                }


            }

        }else{
            if (ubBidRequestError != null) {
                owner.ready = false;
                owner.loading = false;
                owner.adsListener.onAdError(owner.adData, ubBidRequestError.error.toString(), null);
            }
        }

    }
}
