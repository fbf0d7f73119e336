/*
 * Mediates every ad type through one shared instance. init builds adapters from AdConfigService,
 * cache starts their loads, getReadyAdapter ranks the usable ones, and each show method posts the
 * chosen adapter's show to BaseAgent.HANDLER. Adapter events come back through the central
 * listener into handleLoadSucceeded, handleAdFailed and handleAdClosed; the last one reloads the
 * type and restores any banner or native that mutexHide took down. The bidding slot runs its own
 * loop: checkFBidding loads or prices it and re-arms checkHandler, while randomHandler schedules
 * delayed reloads. The age gate shares birthdayText, age, the picker lists and confirmButton
 * between showAgeDialog, showDateDialog and their listeners, so the age dialog must be shown
 * before the date dialog.
 */
package com.sellevio.utils.nads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Request;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.BiddingAdapter;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;
import com.sellevio.utils.nads.ad.OfferWallAdapter;
import com.sellevio.utils.nads.ad.VideoAdAdapter;
import com.sellevio.utils.nads.listener.AdsListener;
import com.sellevio.utils.nads.listener.TimeCallBack;
import com.sellevio.utils.nads.manager.BannerManager;
import com.sellevio.utils.nads.manager.NativeManager;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.model.BidResponseAdBean;
import com.sellevio.utils.nads.service.AdConfigService;
import com.sellevio.utils.nads.service.AdCtrlManager;
import com.sellevio.utils.nads.service.AdInitHelper;
import com.sellevio.utils.nads.service.AdLoadHelper;
import com.sellevio.utils.nads.service.AdMutexHelper;
import com.sellevio.utils.nads.service.AdShowHelper;
import com.sellevio.utils.nads.service.AdTimeOutHelper;
import com.smaato.sdk.core.SmaatoSdk;

import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mediation: one adapter per configured ad, loading, picking the best ready ad of a type to
 * show, the bidding slot ("fbidding"), the age gate and the time lookup. Its handlers, posted work
 * and dialog listeners are nested classes; CentralAdsListener takes the adapters' events and
 * TimeRequestCallback the time server's answer.
 */
public class AdManager {
    /** Adapter class per network and type; the house ("fineadboost") ones are singletons. */
    private static final Map<String, String> ADAPTERS = new HashMap<>();
    /** One class of each network's SDK; a configured network without it gets the version warning. */
    private static final Map<String, String> SDK_CLASSES = new HashMap<>();
    /**
     * The birthday field's empty text. Picked dates use the same MM/YYYY shape plus a trailing
     * space, and the confirm listener compares the field against this value.
     */
    private static final String PLACEHOLDER = "MM/YYYY ";
    /**
     * Created on the first getInstance call.
     */
    private static AdManager instance;

    static {
        // Each key is network_type as it appears in the config entries, and each value is a class
        // name under the adapter package; both bidding keys map to the same class.
        String[][] adapters = {
                {"fineadboost_interstitial", "self.SelfInterstitial"}, {"fineadboost_banner", "self.SelfBanner"},
                {"fineadboost_native", "self.SelfNative"}, {"fineadboost_offerwall", "self.SelfOfferWall"},
                {"fbidding_interstitial", "fbidding.FBiddingAdapter"}, {"fbidding_video", "fbidding.FBiddingAdapter"},
                {"applovin_banner", "applovin.AppLovinBanner"}, {"applovin_interstitial", "applovin.AppLovinInterstitial"},
                {"applovin_video", "applovin.AppLovinVideo"}, {"fineboost_interstitial", "fineboost.FineBoostInterstital"},
                {"fineboost_video", "fineboost.FineBoostVideo"}, {"inmobi_banner", "inmobi.InMoBiAdBanner"},
                {"inmobi_interstitial", "inmobi.InMoBiAdInterstitial"}, {"smaato_banner", "smaato.SmaatoBiddingBanner"},
                {"smaato_interstitial", "smaato.SmaatoBiddingInterstital"}, {"toutiao_banner", "toutiao.TouTiaoBanner"},
                {"toutiao_interstitial", "toutiao.TouTiaoInterstitial"}, {"toutiao_video", "toutiao.TouTiaoVideo"},
                {"unityads_interstitial", "unity.UnityInterstitial"}, {"unityads_video", "unity.UnityVideo"},
                {"vungle_banner", "vungle.VungleBanner"}, {"vungle_interstitial", "vungle.VungleInterstitial"},
                {"vungle_native", "vungle.VungleNative"}, {"vungle_video", "vungle.VungleVideo"}};
        for (String[] adapter : adapters) {
            ADAPTERS.put(adapter[0], "com.sellevio.utils.nads.ad." + adapter[1]);
        }
        // Maps a network name to one class to probe for; networks not listed here are never
        // checked.
        String[][] sdks = {{"applovin", "com.applovin.sdk.AppLovinSdk"}, {"fineboost", "com.fineboost.ads.FineSdk"},
                {"inmobi", "com.inmobi.ads.InMobiBanner"}, {"smaato", "com.smaato.sdk.core.SmaatoSdk"},
                {"toutiao", "com.bytedance.sdk.openadsdk.TTAdSdk"}, {"unityads", "com.unity3d.ads.UnityAds"},
                {"vungle", "com.vungle.warren.Vungle"}, {"ironsrc", "com.ironsource.mediationsdk.IronSource"},
                {"chartboost", "com.chartboost.sdk.Chartboost"}};
        for (String[] sdk : sdks) {
            SDK_CLASSES.put(sdk[0], sdk[1]);
        }
    }

    /** Whether bidding may run for a type; a show off the home page turns it off until the close. */
    static Map<String, Boolean> canbidValueMap = new HashMap<>();

    /** The game's listener; the central listener forwards every event to it. */
    public AdsListener adsListener;
    /** Created adapters: type hash, then getAdapterSparseArrayKey. */
    SparseArray<SparseArray<AdAdapter>> allAdApters = new SparseArray<>();
    /** The adapter on screen per type hash. */
    public SparseArray<AdAdapter> onShowMap = new SparseArray<>();
    /** Ads whose last load failed, per type hash. */
    public SparseArray<CopyOnWriteArrayList<AdBase>> failMap = new SparseArray<>();
    /**
     * Cleared by the hide-native task and by mutexHide; showInterstitial reads it to decide
     * whether mutexHide has to run.
     */
    public boolean nativeIsShow;
    /**
     * The age dialog's birthday field, written by showAgeDialog and read by the date, reset and
     * confirm listeners.
     */
    TextView birthdayText;
    /**
     * Whole years from the last picked month, counted from its 13th day; it is 0 until a date is
     * picked and is handed to BaseAgent.setAge on confirm.
     */
    int age;
    /**
     * Filled by showDateDialog; a picker value v shows entry v - 1 of its list.
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();

    /**
     * Every adapter created in init reports to this listener, not to adsListener directly.
     */
    private final AdsListener listener = new CentralAdsListener(this);
    /** Price checks of the bidding slot (what 1 interstitial, 2 video). */
    private final CheckHandler checkHandler = new CheckHandler(BaseAgent.HANDLER.getLooper());
    /** Randomly delayed reloads of the bidding slot after a failed load. */
    private final RandomLoadHandler randomHandler = new RandomLoadHandler(BaseAgent.HANDLER.getLooper());
    /**
     * Draws the delay for startRandomBidding.
     */
    private final Random random = new Random();
    /**
     * Stays disabled until DatePickedListener accepts a date.
     */
    private Button confirmButton;
    /**
     * Set by mutexHide when it hides the banner or the native; handleAdClosed clears it and shows
     * them again.
     */
    private boolean bannerHidden;
    private boolean nativeHidden;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static String getAppMetaData(Context context, String key) {
        return AppUtils.getMetaDataInApp(context, key);
    }

    /** Gives the Smaato SDK the user's age (set through BaseAgent.setAge). */
    public void smaatoSetAge() {
        SmaatoSdk.setAge(Constant.agreeChildren);
    }

    /** Shows the SDK version warning when a configured network's SDK classes are absent. */
    static void checkSdkVersion(String name) {
        String sdk = SDK_CLASSES.get(name);
        if (sdk == null) {
            return;
        }
        try {
            // Only the absence of the probe class triggers the warning; its version is not
            // inspected.
            Class.forName(sdk);
        } catch (ClassNotFoundException e) {
            // The toast is posted to BaseAgent.HANDLER, while the check itself runs on the
            // caller's thread during init.
            BaseAgent.HANDLER.post(new SdkVersionWarning(name, sdk));
        }
    }

    /** Reads the config, creates one adapter per entry, loads every type and starts bidding. */
    void init() {
        AdConfigService config = AdConfigService.getInstance();
        // initData must run first so that allAdDatas and biddingTypes hold the current config.
        config.initData();
        for (String type : AdConfigService.TYPES) {
            SparseArray<AdAdapter> adapters = new SparseArray<>();
            ArrayList<AdsData> ads = config.allAdDatas.get(type.hashCode());
            // ads is null for a type without entries, and the loop then adds nothing; the type
            // still gets an empty array below.
            for (int i = 0; ads != null && i < ads.size(); i++) {
                AdsData ad = ads.get(i);
                checkSdkVersion(ad.name);
                // A network the init helper rejects for this type gets no adapter, so it is never
                // loaded or shown.
                if (!AdInitHelper.getInstance().checkInit(type, ad.name)) {
                    continue;
                }
                AdAdapter adapter = createAdapter(ad);
                if (adapter != null) {
                    adapter.adData = ad;
                    adapter.adsListener = listener;
                    // Two entries with the same network and ad id share a key, and the later one
                    // replaces the earlier.
                    adapters.put(getAdapterSparseArrayKey(ad), adapter);
                }
            }
            allAdApters.put(type.hashCode(), adapters);
            // Bidding starts enabled only for types that the config lists in biddingTypes.
            canbidValueMap.put(type, config.biddingTypes.contains(type));
            // The regular adapters load now; checkFBidding then loads or prices the bidding slot,
            // or returns at once when the type has none.
            cache(type, null);
            checkFBidding(type);
        }
    }

    private static AdAdapter createAdapter(AdsData ad) {
        try {
            // A name and type pair missing from ADAPTERS gives a null class name, which throws
            // here and ends in the catch with null, so init skips the entry.
            Class<?> cls = Class.forName(ADAPTERS.get(ad.name + "_" + ad.type));
            // House adapters come from their static getInstance, so repeated config entries share
            // one object.
            if ("fineadboost".equals(ad.name)) {
                return (AdAdapter) cls.getMethod("getInstance").invoke(null);
            }
            // Some adapter classes are package-private.
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (AdAdapter) constructor.newInstance();
        } catch (Exception e) {
            DLog.e("no adapter for " + ad.name + " " + ad.type, e);
            return null;
        }
    }

    int getAdapterSparseArrayKey(AdBase ad) {
        // The key comes from network and ad id, not type, because the type already picks the outer
        // array; name x with adId 7 gives the hash of "x_7".
        return (ad.name + "_" + ad.adId).hashCode();
    }

    public AdAdapter getCreatedAdAdapter(AdBase ad) {
        // Returns null for a null ad and for a type that init never saw.
        if (ad == null || allAdApters.get(ad.type.hashCode()) == null) {
            return null;
        }
        return allAdApters.get(ad.type.hashCode()).get(getAdapterSparseArrayKey(ad));
    }

    private static boolean capped(AdsData ad) {
        // A max of 0 or below means no cap; with a max of 5 and 5 impressions had, the ad is
        // capped.
        return ad.current_impressions.max_impressions > 0
                && ad.current_impressions.had_impressions >= ad.current_impressions.max_impressions;
    }

    /** Loading is allowed by the config's load list and today's impression cap. */
    private static boolean mayLoad(AdsData ad) {
        return AdLoadHelper.getInstance().checkLoad(ad.type, ad.name, ad.adId) && !capped(ad);
    }

    /** Loads the type's ads (of one network, or all when name is null) that are not loading or usable. */
    public void cache(String type, String name) {
        SparseArray<AdAdapter> adapters = allAdApters.get(type.hashCode());
        // A non-null name limits the pass to one network; for example, cache("video", x) only
        // considers x's video adapters.
        for (int i = 0; adapters != null && i < adapters.size(); i++) {
            AdAdapter adapter = adapters.valueAt(i);
            AdsData ad = (AdsData) adapter.adData;
            // The bidding slot loads through checkFBidding.
            if (adapter instanceof BiddingAdapter || (name != null && !name.equals(ad.name)) || adapter.loading
                    || !mayLoad(ad) || AdTimeOutHelper.getInstance().isAdEffective(ad, adapter, type)) {
                continue;
            }
            adapter.loadAd();
        }
    }

    /** The best usable adapter of the type for the page: a won bid first, then priority, then score. */
    public AdAdapter getReadyAdapter(String type, String page) {
        SparseArray<AdAdapter> adapters = allAdApters.get(type.hashCode());
        // A page that the control manager blocks for this type gets no ad, even when one is ready.
        if (adapters == null || AdCtrlManager.getInstance().isBlocked(type, page)) {
            return null;
        }
        AdAdapter best = null;
        for (int i = 0; i < adapters.size(); i++) {
            AdAdapter adapter = adapters.valueAt(i);
            AdsData ad = (AdsData) adapter.adData;
            // An adapter counts only when the show list allows it, it is under its cap and its
            // load is still effective.
            if (!AdShowHelper.getInstance().checkShow(type, ad.name, ad.adId) || capped(ad)
                    || !AdTimeOutHelper.getInstance().isAdEffective(ad, adapter, type)) {
                continue;
            }
            // A usable bidding slot is returned at once, ahead of any priority or score.
            if (adapter instanceof BiddingAdapter) {
                return adapter;
            }
            if (best == null || better(ad, (AdsData) best.adData)) {
                best = adapter;
            }
        }
        return best;
    }

    private static boolean better(AdsData a, AdsData b) {
        // Priority decides first and score only breaks ties: priority 3 beats priority 2 whatever
        // the scores, and at equal priority a score of 1.2 beats 0.8. Because the test is strict,
        // an adapter equal on both keeps the earlier one.
        return a.current_priority != b.current_priority ? a.current_priority > b.current_priority : a.score > b.score;
    }

    public boolean hasInterstitial(String page) {
        return getReadyAdapter("interstitial", page) != null;
    }

    /** Shows the best interstitial; a banner or native on screen is hidden first unless allowed. */
    public boolean showInterstitial(String page) {
        AdAdapter adapter = getReadyAdapter("interstitial", page);
        if (adapter == null) {
            return false;
        }
        // hideOthers is fixed at call time from the banner and native state; the posted task then
        // calls mutexHide, which decides for each one just before the show.
        BaseAgent.HANDLER.post(new ShowInterstitialTask(adapter, page, BannerManager.getInstance().isShowing() || nativeIsShow, adapter.getAdData()));
        // true means a show was posted, not that the ad appeared.
        return true;
    }

    public boolean hasVideo(String page) {
        return getReadyAdapter("video", page) != null;
    }

    public boolean showVideo(String page, boolean rewarded) {
        AdAdapter adapter = getReadyAdapter("video", page);
        if (adapter == null) {
            return false;
        }
        // The posted task stores rewarded on the adapter before it shows.
        BaseAgent.HANDLER.post(new ShowVideoTask(adapter, rewarded, page));
        return true;
    }

    public boolean hasOffer(String page) {
        return getReadyAdapter("offerwall", page) != null;
    }

    public boolean showOffer(String page) {
        AdAdapter adapter = getReadyAdapter("offerwall", page);
        if (adapter == null) {
            return false;
        }
        BaseAgent.HANDLER.post(new ShowOfferTask(adapter, page));
        return true;
    }

    /** Shows a banner at the top or bottom (Gravity.TOP / Gravity.BOTTOM) of the activity. */
    public void showBanner(Activity activity, int gravity) {
        // The banner manager receives the activity and gravity first, so the posted show uses
        // them.
        BannerManager.getInstance().setBanner(activity, gravity);
        BaseAgent.HANDLER.post(new ShowBannerTask());
    }

    /** Shows the banner again where it was. */
    public void showBanner() {
        BaseAgent.HANDLER.post(new ShowBannerTask());
    }

    public void hideBanner() {
        BannerManager.getInstance().hideBanner();
    }

    /** Shows a native ad at x, y with width w and height h (pixels) over the activity. */
    public void showNative(Activity activity, int x, int y, int w, int h, String placement) {
        // All native work is posted to BaseAgent.HANDLER, so it reaches NativeManager in posting
        // order whatever thread calls.
        BaseAgent.HANDLER.post(new ShowNativeTask(activity, x, y, w, h, placement));
    }

    /** Shows a native ad inside the container at the child position (-1 for the end). */
    public void showNative(ViewGroup container, int position, String placement) {
        BaseAgent.HANDLER.post(new ShowNativeInContainerTask(container, position, placement));
    }

    public void showNative() {
        BaseAgent.HANDLER.post(new ShowNativeAgainTask());
    }

    public void hideNative() {
        BaseAgent.HANDLER.post(new HideNativeTask());
    }

    /** Hides a banner or native on screen that may not show with the interstitial about to show. */
    void mutexHide(AdBase adBase) {
        BannerManager banner = BannerManager.getInstance();
        // The banner stays when AdMutexHelper lets it share the screen with this interstitial;
        // otherwise it is hidden and remembered for handleAdClosed.
        if (banner.isShowing() && !AdMutexHelper.getInstance().unMutex(AdMutexHelper.BANNER_INTERSTITIAL, "banner", banner.getName())) {
            banner.hideBanner();
            bannerHidden = true;
        }
        if (nativeIsShow && !AdMutexHelper.getInstance().unMutex(AdMutexHelper.NATIVE_INTERSTITIAL, "native", NativeManager.getInstance().getName())) {
            // nativeIsShow is cleared along with the removal, while nativeHidden remembers to
            // bring the native back.
            NativeManager.getInstance().removeNative();
            nativeIsShow = false;
            nativeHidden = true;
        }
    }

    void handleLoadSucceeded(AdBase adBase) {
        // A type that never failed has no list, so there is nothing to remove.
        if (failMap.get(adBase.type.hashCode()) != null) {
            failMap.get(adBase.type.hashCode()).remove(adBase);
        }
    }

    void handleAdFailed(AdBase adBase) {
        // The list is created on the type's first failure, and addIfAbsent keeps each ad at most
        // once however often it fails.
        if (failMap.get(adBase.type.hashCode()) == null) {
            failMap.put(adBase.type.hashCode(), new CopyOnWriteArrayList<AdBase>());
        }
        failMap.get(adBase.type.hashCode()).addIfAbsent(adBase);
    }

    /** The ad left the screen: the type loads again, and what mutexHide hid shows again. */
    void handleAdClosed(AdBase adBase) {
        // The on-screen entry is removed first; then every adapter of the type that is not loading
        // or usable loads again.
        onShowMap.remove(adBase.type.hashCode());
        cache(adBase.type, null);
        if (bannerHidden) {
            bannerHidden = false;
            // Both restores are posted, and each flag is cleared first so a second close does not
            // show them twice.
            BaseAgent.HANDLER.post(new ShowBannerTask());
        }
        if (nativeHidden) {
            nativeHidden = false;
            showNative();
        }
    }

    private static int biddingCode(String type) {
        // Message code per bidding type, used by both handlers: interstitial 1, video 2, anything
        // else 0.
        return "interstitial".equals(type) ? 1 : "video".equals(type) ? 2 : 0;
    }

    AdAdapter getBiddingAdapter(String type) {
        // A null type gives null, which covers a handler message with an unknown code.
        SparseArray<AdAdapter> adapters = type == null ? null : allAdApters.get(type.hashCode());
        for (int i = 0; adapters != null && i < adapters.size(); i++) {
            if (adapters.valueAt(i) instanceof BiddingAdapter) {
                return adapters.valueAt(i);
            }
        }
        return null;
    }

    /**
     * Price check: without a bid, or with an expired one, the bidding slot loads; a bid wins over
     * the best cached ad of the type when its price beats that ad's score, or, for an ad without a
     * score, when its priority is higher. The check repeats on its timer.
     */
    void checkFBidding(String type) {
        AdAdapter bidding = getBiddingAdapter(type);
        // Returning here skips re-arming, so if this run came from checkHandler the repeating
        // checks stop until isConfigurationBidding calls again.
        if (bidding == null || !Boolean.TRUE.equals(canbidValueMap.get(type))) {
            return;
        }
        // Removing first keeps one pending check per type; for example, a biddingInterval of 30
        // re-checks after 30000 ms.
        checkHandler.removeMessages(biddingCode(type));
        checkHandler.sendEmptyMessageDelayed(biddingCode(type), AdConfigService.getInstance().biddingInterval * 1000L);
        BidResponseAdBean bid = ((BiddingAdapter) bidding).getBidResponse();
        // With no bid yet, or with one whose load time has expired, the slot reloads instead of
        // being priced, unless it is already loading or mayLoad bars it.
        if (bid == null || AdTimeOutHelper.getInstance().isAdLoadedTimeOut(bidding.adData.adId, bidding.adData.adLoadedTime)) {
            if (!bidding.loading && mayLoad((AdsData) bidding.adData)) {
                bidding.loadAd();
            }
            return;
        }
        AdsData best = null;
        SparseArray<AdAdapter> adapters = allAdApters.get(type.hashCode());
        for (int i = 0; i < adapters.size(); i++) {
            AdAdapter adapter = adapters.valueAt(i);
            AdsData ad = (AdsData) adapter.adData;
            // The best rival is picked among effective non-bidding adapters by the same
            // priority-then-score rule that getReadyAdapter uses.
            if (adapter != bidding && AdTimeOutHelper.getInstance().isAdEffective(ad, adapter, type) && (best == null || better(ad, best))) {
                best = ad;
            }
        }
        AdsData own = (AdsData) bidding.adData;
        // With no rival the bid wins outright. Against a rival with score 2.5, a price of 3.0 wins
        // and 2.0 loses. Against a rival with score 0 or below, the price is ignored: the slot's
        // own priority 4 beats the rival's 3.
        boolean win = best == null || (best.score > 0 ? bid.price > best.score : own.current_priority > best.current_priority);
        DLog.d("AdManager", type, null, "fbidding " + bid.price + (win ? " wins" : " loses"));
        if (win) {
            BaseAgent.HANDLER.post(new BidWinTask((BiddingAdapter) bidding, bid));
        } else {
            BaseAgent.HANDLER.post(new BidLossTask((BiddingAdapter) bidding, bid));
        }
    }

    void startRandomBidding(String type) {
        // The delay runs in whole seconds from 1 to biddingRandom: a biddingRandom of 10 gives 1
        // to 10 seconds, and 0 or below gives exactly 1.
        int seconds = 1 + random.nextInt(Math.max(1, AdConfigService.getInstance().biddingRandom));
        // Reloads already pending are kept; stopRadomBidding removes all of them for the type.
        randomHandler.sendEmptyMessageDelayed(biddingCode(type), seconds * 1000L);
    }

    void stopRadomBidding(String type) {
        randomHandler.removeMessages(biddingCode(type));
    }

    void stopCheckBidding(String type) {
        checkHandler.removeMessages(biddingCode(type));
    }

    /** Turns bidding back on for the type when the config bids on it, and checks the price. */
    boolean isConfigurationBidding(String type) {
        // The config is read again, so bidding that a show turned off comes back only if the type
        // is still listed.
        boolean bidding = AdConfigService.getInstance().biddingTypes.contains(type);
        canbidValueMap.put(type, bidding);
        if (bidding) {
            checkFBidding(type);
        }
        return bidding;
    }

    /** Asks the time server (meta-data nads.time_url); the callback gets the time's digits. */
    public void getTime(TimeCallBack callback) {
        new Request(getAppMetaData(AppStart.mApp, "nads.time_url")).enqueue(new TimeRequestCallback(callback));
    }

    /** True when the config asks for the age and none was given yet. */
    public boolean needAgeDialog() {
        // initData refreshes agePolicy before it is read below.
        AdConfigService.getInstance().initData();
        // The cache reads false for a key never written, so the first start marks the age as pending.
        if (!AppStart.cache.getBoolean("age_policy_asked")) {
            AppStart.cache.putBoolean("age_policy_asked", true);
            AppStart.cache.putBoolean("age_policy", true);
        }
        // AgeConfirmListener writes false under age_policy, and from then on this returns false.
        return AdConfigService.getInstance().agePolicy && AppStart.cache.getBoolean("age_policy");
    }

    /** The age dialog: a birthday field with month and year pickers, reset, confirm and the policy link. */
    public void showAgeDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.nads_age_dialog);
        // Back presses and outside taps cannot close the dialog; it is dismissed only by confirm
        // while a date is shown.
        dialog.setCancelable(false);
        String text = activity.getString(R.string.nads_age_policy);
        String link = activity.getString(R.string.nads_age_policy_link);
        SpannableString policy = new SpannableString(text);
        // The link text must occur inside the policy text. Only its first occurrence becomes
        // clickable, and if it is missing, indexOf returns -1, a range setSpan rejects.
        policy.setSpan(new PolicyLinkSpan(activity.getString(R.string.nads_age_policy_url), activity),
                text.indexOf(link), text.indexOf(link) + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView policyText = dialog.findViewById(R.id.nads_age_policy);
        policyText.setText(policy);
        // Without LinkMovementMethod the span is drawn but taps on it are ignored.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        birthdayText = dialog.findViewById(R.id.nads_age_birthday);
        // The field starts on the placeholder, which the confirm listener treats as no date.
        birthdayText.setText(PLACEHOLDER);
        birthdayText.setOnClickListener(new BirthdayClickListener(activity));
        dialog.findViewById(R.id.nads_age_reset).setOnClickListener(new BirthdayResetListener());
        confirmButton = dialog.findViewById(R.id.nads_age_confirm);
        // DatePickedListener enables the button once a real month and year are chosen.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new AgeConfirmListener(dialog));
        dialog.show();
    }

    /**
     * Month and year pickers. Each list has a blank entry where the wheel wraps (after December,
     * after this year), at the values 6 and 96 the pickers start on.
     */
    void showDateDialog(Activity activity) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        monthList.clear();
        yearList.clear();
        // Builds 8, 9, 10, 11, 12, blank, 1, 2, up to 7: an i below 5 maps to i + 8, i of 5 to the
        // blank, and an i above 5 to i - 5.
        for (int i = 0; i < 13; i++) {
            monthList.add(i == 5 ? " " : String.valueOf(i < 5 ? i + 8 : i - 5));
        }
        // Years run from 94 years ago up to this year, 95 entries, and the blank is appended as
        // the 96th.
        for (int i = 0; i < 95; i++) {
            yearList.add(String.valueOf(thisYear - 94 + i));
        }
        yearList.add(" ");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.nads_date_dialog);
        NumberPicker monthPicker = dialog.findViewById(R.id.nads_month);
        NumberPicker yearPicker = dialog.findViewById(R.id.nads_year);
        // Value 6 is index 5, the month blank, and value 96 is the year blank, so both wheels open
        // empty and the user must turn them.
        setPicker(monthPicker, monthList, 6);
        setPicker(yearPicker, yearList, 96);
        monthPicker.setOnValueChangedListener(new MonthChangeListener());
        yearPicker.setOnValueChangedListener(new YearChangeListener());
        dialog.findViewById(R.id.nads_date_ok).setOnClickListener(new DatePickedListener(yearPicker, monthPicker, activity, confirmButton, dialog));
        dialog.show();
    }

    private static void setPicker(NumberPicker picker, List<String> values, int value) {
        // Values start at 1, so value v shows values.get(v - 1); setDisplayedValues needs max -
        // min + 1 entries, which values.size() supplies.
        picker.setMinValue(1);
        picker.setMaxValue(values.size());
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(value);
    }

    static String getTimeOfYMD(int year, int month) {
        // Month 3 with a four-digit year y gives "03/" followed by y, the placeholder's MM/YYYY
        // shape.
        return String.format(Locale.US, "%02d/%04d", month, year);
    }

    static Date converToDate(String date) {
        try {
            // Expects year-month-day with unpadded fields, as the date listener builds it; an
            // unparsable string is logged and gives null.
            return new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date);
        } catch (ParseException e) {
            DLog.e(e);
            return null;
        }
    }

    /** Whole years from the birth date to today. */
    static int getAgeFromBirthTime(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // A year is dropped while this year's birthday is still ahead: born in month 6 and checked
        // in month 3 of a year 30 later, the result is 29.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /**
     * Runs on BaseAgent.HANDLER's looper. Each message runs checkFBidding, which arms the next
     * message, so checks repeat until stopCheckBidding or a disabled type breaks the chain.
     */
    private class CheckHandler extends Handler {
        CheckHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String type = "";
            String msgTxt = "";
            switch (msg.what) {
                case 1:
                    type = "interstitial";
                    msgTxt = "intersitial";
                    DLog.d("AdManager", msgTxt, null, "检测比价...fbiddingInterstitial");
                    break;
                case 2:
                    type = "video";
                    msgTxt = "video";
                    DLog.d("AdManager", msgTxt, null, "检测比价...fbiddingVideo");
                    break;
            }
            // Every message leads to a check, whatever its code.
            checkFBidding(type);
        }
    }

    /**
     * Handles the delayed reload that startRandomBidding scheduled by calling loadAd on the slot
     * directly, without going through cache.
     */
    private class RandomLoadHandler extends Handler {
        RandomLoadHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String type = null;
            String msgTxt = "";
            switch (msg.what) {
                case 1:
                    type = "interstitial";
                    msgTxt = "intersitial";
                    DLog.d("AdManager", msgTxt, null, "开启随机时间load...fbiddingInterstitial");
                    break;
                case 2:
                    type = "video";
                    msgTxt = "video";
                    DLog.d("AdManager", msgTxt, null, "开启随机时间load...fbiddingVideo");
                    break;
            }
            // An unknown code leaves type null, getBiddingAdapter then returns null, and nothing
            // loads.
            AdAdapter biddingAd = getBiddingAdapter(type);
            if (biddingAd != null) {
                biddingAd.loadAd();
            }
        }
    }

    /**
     * Carries the adapter that showInterstitial chose, so the posted show uses that adapter even
     * if the ranking changes before it runs.
     */
    private class ShowInterstitialTask implements Runnable {
        final boolean hideOthers;
        final AdAdapter adapter;
        final String page;
        final AdBase adBase;

        ShowInterstitialTask(AdAdapter adapter, String page, boolean hideOthers, AdBase adBase) {
            this.adapter = adapter;
            this.page = page;
            this.hideOthers = hideOthers;
            this.adBase = adBase;
        }

        public void run() {
            try {
                AdBase adData = this.adapter.getAdData();
                // The page is stored on the ad data before the show, so the ad data carries it
                // while the ad is up.
                adData.page = this.page;
                if (this.hideOthers) {
                    mutexHide(this.adBase);
                }
                ((InterstitialAdAdapter) this.adapter).show(this.page);
            } catch (Exception e) {
                // A show that throws is logged and dropped; this includes an adapter that is not
                // an InterstitialAdAdapter, whose cast fails here.
                DLog.e(e);
            }
        }
    }

    private class ShowOfferTask implements Runnable {
        final AdAdapter adapter;
        final String page;

        ShowOfferTask(AdAdapter adapter, String page) {
            this.adapter = adapter;
            this.page = page;
        }

        public void run() {
            try {
                ((OfferWallAdapter) this.adapter).show(this.page);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    private class ShowVideoTask implements Runnable {
        final AdAdapter adapter;
        final String page;
        final boolean rewarded;

        ShowVideoTask(AdAdapter adapter, boolean rewarded, String page) {
            this.adapter = adapter;
            this.rewarded = rewarded;
            this.page = page;
        }

        public void run() {
            try {
                VideoAdAdapter videoAdAdapter = (VideoAdAdapter) this.adapter;
                // The flag is set before each show, because one adapter serves both rewarded and
                // plain calls.
                videoAdAdapter.needRewarded = this.rewarded;
                videoAdAdapter.show(this.page);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * Carries the showNative arguments to BaseAgent.HANDLER; position and size reach NativeManager
     * unchanged.
     */
    private class ShowNativeTask implements Runnable {
        final Activity activity;
        final int height;
        final String placement;
        final int posX;
        final int posY;
        final int width;

        ShowNativeTask(Activity activity, int posX, int posY, int width, int height, String placement) {
            this.activity = activity;
            this.posX = posX;
            this.posY = posY;
            this.width = width;
            this.height = height;
            this.placement = placement;
        }

        public void run() {
            NativeManager.getInstance().showNative(this.activity, this.posX, this.posY, this.width, this.height, this.placement);
        }
    }

    private class ShowNativeInContainerTask implements Runnable {
        final ViewGroup container;
        final String placement;
        final int position;

        ShowNativeInContainerTask(ViewGroup container, int position, String placement) {
            this.container = container;
            this.position = position;
            this.placement = placement;
        }

        public void run() {
            NativeManager.getInstance().showNative(this.container, this.position, this.placement);
        }
    }

    private class HideNativeTask implements Runnable {
        public void run() {
            try {
                // The flag drops before the removal, so even a failing removal leaves the manager
                // treating the native as gone.
                nativeIsShow = false;
                NativeManager.getInstance().removeNative();
            } catch (Exception e) {
                DLog.e("AdsAgent hideNative error", e);
            }
        }
    }

    private class ShowNativeAgainTask implements Runnable {
        public void run() {
            NativeManager.getInstance().showNative();
        }
    }

    private class ShowBannerTask implements Runnable {
        public void run() {
            BannerManager.getInstance().showBanner();
        }
    }

    private class BidLossTask implements Runnable {
        final BiddingAdapter adapter;
        final BidResponseAdBean bidResponse;

        BidLossTask(BiddingAdapter adapter, BidResponseAdBean bidResponse) {
            this.adapter = adapter;
            this.bidResponse = bidResponse;
        }

        public void run() {
            // Tells the slot that its bid lost to a cached ad.
            this.adapter.loss(this.bidResponse);
        }
    }

    private class BidWinTask implements Runnable {
        final BiddingAdapter adapter;
        final BidResponseAdBean bidResponse;

        BidWinTask(BiddingAdapter adapter, BidResponseAdBean bidResponse) {
            this.adapter = adapter;
            this.bidResponse = bidResponse;
        }

        public void run() {
            this.adapter.win(this.bidResponse);
        }
    }

    /**
     * Warns on screen about an SDK version mismatch, naming the network and the SDK class it lacks.
     */
    private static final class SdkVersionWarning implements Runnable {
        final String sdk;
        final String name;

        SdkVersionWarning(String name, String sdk) {
            this.name = name;
            this.sdk = sdk;
        }

        public void run() {
            Toast.makeText(AppStart.mApp.getApplicationContext(), this.name + " Ad SDK Version Error! You should use!" + this.sdk, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the policy URL in whichever app views it; updateDrawState removes the underline that
     * links get by default.
     */
    private class PolicyLinkSpan extends ClickableSpan {
        final Activity activity;
        final String url;

        PolicyLinkSpan(String url, Activity activity) {
            this.url = url;
            this.activity = activity;
        }

        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(this.url);
            intent.setData(content_url);
            this.activity.startActivity(intent);
        }

        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private class BirthdayClickListener implements View.OnClickListener {
        final Activity activity;

        BirthdayClickListener(Activity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            showDateDialog(this.activity);
        }
    }

    private class AgeConfirmListener implements View.OnClickListener {
        final Dialog dialog;

        AgeConfirmListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            // While the field still shows the placeholder, the dialog stays open.
            if (!PLACEHOLDER.equals(birthdayText.getText())) {
                this.dialog.dismiss();
                // Writing false under age_policy makes needAgeDialog stop asking;
                // NGAdsAgent.initData then runs with the age just set.
                Constant.isShowAgePolicy = false;
                AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
                BaseAgent.setAge(age);
                NGAdsAgent.initData(AppStart.mApp);
            }
        }
    }

    private class BirthdayResetListener implements View.OnClickListener {
        public void onClick(View v) {
            // Only the text is reset; age and the enabled confirm button keep the last picked
            // values.
            birthdayText.setText(PLACEHOLDER);
        }
    }

    private class MonthChangeListener implements NumberPicker.OnValueChangeListener {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        }
    }

    private class YearChangeListener implements NumberPicker.OnValueChangeListener {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        }
    }

    /**
     * Reads both pickers when the date dialog's OK is tapped, then writes the birthday text, the
     * age and the confirm state.
     */
    private class DatePickedListener implements View.OnClickListener {
        final Activity activity;
        final Button confirmChoice;
        final Dialog dialog;
        final NumberPicker monthPicker;
        final NumberPicker yearPicker;

        DatePickedListener(NumberPicker yearPicker, NumberPicker monthPicker, Activity activity, Button confirmChoice, Dialog dialog) {
            this.yearPicker = yearPicker;
            this.monthPicker = monthPicker;
            this.activity = activity;
            this.confirmChoice = confirmChoice;
            this.dialog = dialog;
        }

        public void onClick(View v) {
            int currentYearValue = this.yearPicker.getValue();
            int currentMonthValue = this.monthPicker.getValue();
            // Picker values are 1-based, hence the - 1.
            String yearTxt = yearList.get(currentYearValue - 1);
            String monthTxt = monthList.get(currentMonthValue - 1);
            // Values 96 and 6 are the blank entries set up by showDateDialog; choosing either
            // keeps the dialog open and shows a hint.
            if (currentYearValue == 96 || currentMonthValue == 6) {
                Toast.makeText(this.activity, " Year or month cannot be empty ！", Toast.LENGTH_SHORT).show();
                return;
            }
            this.confirmChoice.setEnabled(true);
            // Only real entries reach this point, so both texts parse as integers.
            int year = Integer.parseInt(yearTxt);
            int month = Integer.parseInt(monthTxt);
            if (birthdayText != null) {
                birthdayText.setText(AdManager.getTimeOfYMD(year, month) + " ");
                // The date is built on the 13th of the picked month, so within the birth month the
                // new year of age counts from day 13 on.
                age = AdManager.getAgeFromBirthTime(AdManager.converToDate(year + "-" + month + "-13"));
            }
            this.dialog.dismiss();
        }
    }
}
