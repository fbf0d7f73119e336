/*
 * Loads a Smaato banner through Unified Bidding. load creates a BannerView sized from the banner
 * style and requests a prebid; when a bid arrives, the view is loaded with the token and
 * eventListener is attached. The prebid callback also sets this platform's score in the shared
 * banner config list to the bid price and sorts the other platforms into failed, loading and
 * higher-ranked groups, logging each. The inherited ready and loading flags and loadEnabled are
 * shared by the prebid callback, the banner events, getBannerView and a 45-second reload timer.
 */
package com.sellevio.utils.nads.ad.smaato;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.ads.common.AdType;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.ad.BannerAdAdapter;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdCacheManager;
import com.sellevio.utils.nads.service.AdConfigService;
import com.sellevio.utils.nads.util.SparseArrayUtils;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingBanner extends BannerAdAdapter {
	/**
	 * load replaces this with a new view on every call, and getBannerView returns whichever view
	 * the latest load created.
	 */
	BannerView bannerView;
	/**
	 * The ad-space token parsed from adData.adId is used for both the prebid request and the
	 * banner load.
	 */
	String bidToken;
	private UnifiedBidding.PrebidListener prebidListener;
	BannerView.EventListener eventListener;
	/**
	 * Gates only loadAd. getBannerView clears it, and any error or TTL expiry sets it again. The
	 * timed load in getBannerView does not check it.
	 */
	boolean loadEnabled = true;
	private Handler reloadHandler;
	public SmaatoBiddingBanner() {
		prebidListener = new UnifiedBidding.PrebidListener() {
			@Override
			public void onPrebidResult(final UBBid ubBid, final UBBidRequestError loadAdError) {
				// A non-null bid takes precedence, so the error branch runs only when there is no
				// bid.
				if (ubBid != null) {
					final double bidPrice = ubBid.bidPrice;
					if (DLog.isDebug()) {
						DLog.d("SmaatoBiddingBanner_ubBid: " + bidPrice);
					}
					// The view loads with the same token once the bid arrives. Auto reload is
					// turned off, so refreshes come only from the timer in getBannerView.
					bannerView.loadAd(bidToken, BannerAdSize.XX_LARGE_320x50);
					bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
					bannerView.setEventListener(eventListener);

					ArrayList<AdsData> betterAds = null;
					ArrayList<AdsData> loadList = AdConfigService.getInstance().allAdDatas
							.get(AdType.TYPE_BANNER_HASH);
					ArrayList<AdBase> alreadyReady = new ArrayList<AdBase>(4);
					ArrayList<AdBase> loadingAds = new ArrayList<AdBase>(4);
					ArrayList<AdBase> failedAds = new ArrayList<AdBase>(4);
					CopyOnWriteArrayList<AdBase> failAdDatas = null;
					int adTypeHash = AdType.TYPE_BANNER_HASH;
					// failAdDatas is read only when failMap holds the banner type hash; otherwise
					// it stays null.
					SparseArray<CopyOnWriteArrayList<AdBase>> failMap = AdManager.getInstance().failMap;
					if (SparseArrayUtils.containsKey(failMap, adTypeHash)) {
						failAdDatas = failMap.get(adTypeHash);
					}
					// chooseAds fills the three lists from loadList. Below, only loadingAds and
					// alreadyReady are consulted, and failure is checked through failMap.
					AdCacheManager.getInstance().chooseAds("banner", loadList, loadingAds, alreadyReady, failedAds);

					betterAds = new ArrayList<AdsData>();
					for (AdsData adsData : loadList) {
						// Overwrites the smaato entry's score in the shared config list. For
						// example, a bid of 1.5 sets that entry's score to 1.5.
						if (adsData.name.equals("smaato"))
							adsData.score = bidPrice;
						if (failAdDatas != null && failAdDatas.contains(adsData) /** 加载失败 */
						) {
							DLog.d("SmaatoBiddingBanner", "排除中", adsData.name, "banner", null,
									"排除广告加载失败的平台....  score:" + adsData.score + "  优先级为："+ adsData.current_priority);
						} else if (loadingAds.contains(adsData) /** 加载中 */
						) {
							DLog.d("SmaatoBiddingBanner", "排除中", adsData.name, "banner", null,
									"排除正在loding的....  score:" + adsData.score + "  优先级为："+ adsData.current_priority);
						} else {
							// A platform goes into betterAds when its score beats the bid, or when
							// it has no score but a higher current_priority than this adapter. It
							// can be added twice if both hold.
							if (bidPrice < adsData.score) {
								betterAds.add(adsData);
							}
							// adData is cast to read this adapter's own current_priority. For
							// example, with a bid of 1.5, an entry scored 2.0 was just added. An
							// entry scored 0 with current_priority 5 against this adapter's 3 is
							// added below. The smaato entry never passes the score test, because
							// its score equals the bid.
							AdsData ownData = (AdsData) adData;
							if (adsData.score == 0 &&
									adsData.current_priority > ownData.current_priority) {
								betterAds.add(adsData);
							}
							if (alreadyReady.contains(adsData)) {
								DLog.d("SmaatoBiddingBanner", "checkFBidding", adsData.name, "banner", null,
										"缓存成功的广告平台....  score:" + adsData.score + "  优先级为："+ adsData.current_priority);
							}
						}
					}
				} else if (loadAdError != null) {
					// With no bid, all three flags are reset so a later loadAd can retry, and the
					// error is forwarded.
					ready = false;
					loading = false;
					loadEnabled = true;
					adsListener.onAdError(adData, loadAdError.error.toString(), null);
				}
			}
		};
		eventListener = new BannerView.EventListener() {
			@Override
			public void onAdLoaded(final BannerView bannerView) {

				// Load success is reported here, after the bid-driven banner load, rather than
				// from the prebid callback.
				ready = true;
				loading = false;
				adsListener.onAdLoadSucceeded(adData);
			}

			@Override
			public void onAdFailedToLoad(final BannerView bannerView, final BannerError loadAdError) {
				ready = false;
				loading = false;
				loadEnabled = true;
				adsListener.onAdError(adData, loadAdError.toString(), null);
			}

			@Override
			public void onAdImpression(final BannerView bannerView) {
				if (DLog.isDebug()) {
					DLog.d("SmaatoBanner is  onAdImpression...");
				}
			}

			@Override
			public void onAdClicked(final BannerView bannerView) {
				adsListener.onAdClicked(adData);
			}

			@Override
			public void onAdTTLExpired(final BannerView bannerView) {
				// An expired ad is treated like a load failure: the flags reset and loadEnabled
				// reopens.
				ready = false;
				loading = false;
				loadEnabled = true;
				adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
			}
		};
	}

	@Override
	public void loadAd() {
		// Initializes the SDK on first use. Age is set on every call, even when loadEnabled then
		// stops the load.
		if (!SmaatoSDK.isInitSmatto) {
			SmaatoSDK.init();
		}
		AdManager.getInstance().smaatoSetAge();
		if (!loadEnabled)
			return;
		load();
	}

	public void load() {
		// This line runs before the try block, so a failure here does not become an onAdError
		// report.
		bidToken = SmaatoSDK.parseCodeId(adData.adId);
		try {
			// A new view is built each time and tied to BaseAgent.currentActivity.
			bannerView = new BannerView(BaseAgent.currentActivity);
			LayoutParams params = null;
			// Style 0 gives 320x50 dp. Otherwise, a 728 unit gets full width by 90 dp and any
			// other size gets 320x55 dp. All dp values are scaled by AdSize.density; for example,
			// a density of 2.0 gives 640x100 pixels for style 0.
			if (AdConfigService.banner_style == 0) {
				params = new LayoutParams((int) (AdSize.density * 320), (int) (AdSize.density * 50));
			} else {
				switch (AdSize.adSize) {

				case ADSIZE_UNIT_728:
					params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (AdSize.density * 90));
					break;
				default:
					params = new LayoutParams((int) (AdSize.density * 320), (int) (AdSize.density * 55));
					break;
				}
			}
			bannerView.setLayoutParams(params);
			// The prebid always requests 320x50, whatever layout size was chosen above.
			UnifiedBidding.prebidBanner(bidToken, UBBannerSize.XX_LARGE_320x50, prebidListener);
			// Start is reported as soon as the prebid is requested, and the result arrives later
			// through prebidListener.
			adsListener.onAdStartLoad(adData);
		} catch (Exception e) {
			DLog.e(e + " SmaatoBiddingBanner loadAd is Exception.");
			ready = false;
			loading = false;
			loadEnabled = true;
			adsListener.onAdError(adData, "SmaatoBiddingBanner loadAd is Exception", e);
		}
	}

	@Override
	public View getBannerView() {
		// Handing out the view clears readiness and blocks loadAd. A fresh load runs 45000 ms
		// later regardless of loadEnabled.
		ready = false;
		loading =false;
		loadEnabled = false;
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. Each call replaces the stored handler that onDestroy clears.
        reloadHandler = new Handler();
        reloadHandler.postDelayed(new Runnable() {
            public void run() {
				load();
            }
        }, 45000);
		// Returns the view from the latest load, even if that load has not finished.
		return bannerView;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (reloadHandler != null) {
			reloadHandler.removeCallbacksAndMessages(null);
		}
		if (bannerView != null) {
			bannerView.destroy();
		}
	}

	@Override
	public String getName() {
		return "smaato";
	}

}
