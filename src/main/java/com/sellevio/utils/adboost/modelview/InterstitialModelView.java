/*
 * Runs one ad screen inside a host Activity that forwards its lifecycle calls here. onCreate reads
 * the launch Intent and any saved state. It then builds either an exit-confirmation screen or a
 * normal interstitial. For the interstitial it picks a layout from orientation, page and remote
 * config, loads images, and shows a close button after a delay. On pages other than home it may
 * also lay a YouTube player over the screen. Ad clicks, display, dismissal and the exit screen's
 * buttons are reported as app broadcasts suffixed with the caller's unique id. Delayed work runs
 * on the shared BaseAgent.HANDLER, tagged with either this object or the autoClose token so that
 * onDestroy can cancel it.
 */
package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ImgLoader;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.ExitAd;
import com.sellevio.utils.adboost.MoreAd;
import com.sellevio.utils.adboost.SelfConstant;
import com.sellevio.utils.adboost.model.AdConfig;
import com.sellevio.utils.adboost.model.ConditionStyle;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.model.SelfImageInfo;
import com.sellevio.utils.adboost.model.SelfVideoInfo;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.EventUtils;
import com.sellevio.utils.adboost.view.YoutubePlayerView;

import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The fields below hold per-screen state. Several of them (the buttons, the images, the video
 * views) are only set by whichever setup path onCreate chose, so they may stay null.
 */
public class InterstitialModelView implements BaseModelView {
    /**
     * Intent extra key for a serialized SelfAdData. It is read only when "icon_show" is true, and
     * setupNormalAd then shows that ad instead of fetching one.
     */
    public static final String ICON_DATA = "icon_data";
    /**
     * Intent extra key read by the exit page. When it is false or absent, no ad is fetched and the
     * no-ad exit layout is used.
     */
    public static final String SHOW_AD = "show_ad";

    /**
     * Taken from the "page" Intent extra. "exit" selects the exit screen. "home" selects the
     * launcher layouts, the push ad, the 8-second auto-close and no video. Any other value, null
     * included, goes through the config-driven template path.
     */
    String page;

    Activity activity;

    /**
     * True when the caller passed a specific ad in the Intent; iconAdData then holds that ad.
     */
    private boolean iconShow;
    private SelfAdData iconAdData;

    /**
     * The ad on screen. It comes from saved state first, then the icon extra, then a push ad or
     * the next fetched ad, and it may stay null. Its res field is overwritten by each image load
     * and extended with the video URL.
     */
    SelfAdData adData;

    private long lastShowTime;

    /**
     * Null until the first onResume builds the debug tap overlay; being non-null stops later
     * resumes from adding a second one.
     */
    private FrameLayout overlayLayout;

    /**
     * Image picked for the exit screen; its imgtype ("l", "p" or "s") chooses both the layout and
     * the sizing ratio.
     */
    private SelfImageInfo randomImage;
    /**
     * These three are looked up in whichever layout was set, so each may be null when the layout
     * lacks that view.
     */
    private View noBtn;
    private View moreBtn;
    private TextView yesBtn;

    /**
     * Stays null on the home and exit pages. Otherwise it is loaded from config per orientation
     * and supplies the template order, close delay and close position. When it is null, the close
     * button goes on the right with no delay.
     */
    ConditionStyle conditionStyle;
    // 1: 关闭按钮在左侧, 2: 关闭按钮在右侧
    int closePos = 1;

    /**
     * Container that receives the close and replay buttons; a tap on it counts as an ad click.
     */
    FrameLayout adLayout;
    /**
     * Created in code rather than inflated, and kept hidden until the delayed task in setupLayout
     * adds it to adLayout.
     */
    ImageView adCloseBtn;
    /**
     * Only startVideo creates this, so it stays null when no video plays. When set, the
     * close-button task places it on the side opposite the close button.
     */
    ImageView replayBtn;

    /**
     * Random landscape and portrait images of the ad; each is null when the ad has no image of
     * that type.
     */
    private SelfImageInfo landscapeImage;
    private SelfImageInfo portraitImage;

    private RelativeLayout videoLayout;
    YoutubePlayerView youtubePlayer;
    ImageView videoCloseBtn;

    private SelfVideoInfo video;
    /**
     * Starts as "interstitial" and becomes "interstitial_video" once a video is chosen. Every log,
     * event and getPlacementId result after that point uses the video id, including the show event
     * at the end of onCreate.
     */
    private String placementId = "interstitial";
    /**
     * Set by the player's onReady callback and read by hideVideoTask to decide whether the video
     * ever loaded.
     */
    boolean videoReady = false;
    private boolean videoStarted = false;
    /** Token of the pending home-page auto-close; delayed tasks of this screen use the view itself. */
    private final Object autoClose = new Object();
    /**
     * Posted 10 seconds after startVideo. If the player has not reported ready by then, the video
     * overlay is torn down. stopVideo removes this task so that it cannot fire after the video is
     * closed.
     */
    private final Runnable hideVideoTask = new Runnable() {

        @Override
        public void run() {
            if (!videoReady) {
                stopVideo();
            }
        }
    };

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;

        // Overwrites the Resources' xdpi with the screen width in pixels, integer-divided by 360
        // and then multiplied by 72. For example, 1080 px gives 3 * 72 = 216, while 1000 px also
        // truncates to 2 and gives 144. Anything that later reads xdpi from these Resources sees
        // this value.
        Point size = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getSize(size);
        int widthStep = 360;
        this.activity.getResources().getDisplayMetrics().xdpi = size.x / widthStep * 72.0f;

        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            uniqueId = intent.getStringExtra("unique_id");
            page = intent.getStringExtra("page");

            iconShow = intent.getBooleanExtra("icon_show", false);
            if (iconShow) {
                iconAdData = (SelfAdData) intent.getSerializableExtra(ICON_DATA);
            }
        }

        // A restored ad takes priority because both setup paths fetch a new ad only while adData
        // is still null, so a recreated screen shows the same ad.
        if (savedInstanceState != null) {
            SelfAdData adData = (SelfAdData) savedInstanceState.getSerializable("save_data");
            if (adData != null) {
                this.adData = adData;
            }
        }

        if ("exit".equals(page)) {
            setupExitView();
        } else {
            setupNormalAd();
        }
        
        // Runs after setup, so the placement id already reflects a chosen video. On an exit screen
        // without an ad, adData is null and no show event is sent.
        if (adData != null) {
            DLog.d("adboost", getPlacementId(), page, "show==>" + adData.pkgname);
            if (SelfConstant.hasDataAgent) {
                EventUtils.event(getPlacementId(), page, "show", adData);
            }
        }
    }

    /**
     * Builds the exit-confirmation screen. It uses one of three layouts, wires the no/more/yes
     * buttons and sizes the ad image to the space left over. It also marks the exit ad as showing
     * until onDestroy clears the flag.
     */
    private void setupExitView () {
        if (activity == null) {
            return;
        }
        boolean showAd = false;
        if (activity.getIntent() != null) {
            showAd = activity.getIntent().getBooleanExtra(SHOW_AD, false);
        }
        // Fetches only when nothing was restored from saved state, so a recreated exit screen
        // keeps its ad.
        if (showAd && adData == null) {
            adData = DataAdapter.getNextSelfAdData(getPlacementId());
        }
        // noAd stays true when showAd is false, when no ad data is available, or when the ad has
        // no image; the layout without an ad image is used in all three cases.
        boolean noAd = true;
        if (showAd && adData != null) {
            randomImage = adData.getRandomImage();
            if (randomImage != null) {
                noAd = false;

                // A portrait image on a landscape screen gets its own layout. Every other
                // combination uses the standard exit layout.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && "p".equals(randomImage.imgtype)) {
                    activity.setContentView(R.layout.sellevio_exit_l_p_1);
                } else {
                    activity.setContentView(R.layout.sellevio_exit_1);
                }
            }
        }
        if (noAd) {
            activity.setContentView(R.layout.sellevio_exit_noad_1);
        }

        // In the no-ad layout these may be null. The sizing block below only runs when randomImage
        // is set, which means an ad layout was used.
        ImageView adImage = activity.findViewById(R.id.sellevio_adImageView);
        TextView contentTv = activity.findViewById(R.id.sellevio_exitContentTextView);

        noBtn = activity.findViewById(R.id.sellevio_noBtn);
        moreBtn = activity.findViewById(R.id.sellevio_moreBtn);
        yesBtn = activity.findViewById(R.id.sellevio_yesBtn);

        // "No" sends the broadcast "<package>.interstitial.no.clicked:<uniqueId>" so the launcher
        // of this screen can react, and then closes the screen.
        if (noBtn != null) {
            noBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("exit".equals(page)) {
                        if (AppStart.mApp != null) {
                            if (adData != null) {
                                DLog.d("adboost", getPlacementId(), page, "click no==>" + adData.pkgname);
                            } else {
                                DLog.d("adboost", getPlacementId(), page, "click no");
                            }
                            String name = AppStart.mApp.getPackageName();
                            Intent intent = new Intent(name + ".interstitial.no.clicked:" + uniqueId);
                            AppStart.mApp.sendBroadcast(intent);
                        }
                    }
                    closeActivity();
                }
            });
        }

        // The more button is shown only when MoreAd reports more ads; otherwise it is hidden, so
        // it never shows without a click handler.
        if (moreBtn != null) {
            moreBtn.setVisibility(View.VISIBLE);
            if (MoreAd.getInstance().hasMore()) {
                moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreAd();
                    }
                });
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        // "Yes" sends "<package>.interstitial.exit.clicked:<uniqueId>" and closes. Exceptions are
        // logged so that the click cannot crash the screen.
        if (yesBtn != null) {
            yesBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if ("exit".equals(page)) {
                            if (adData != null) {
                                DLog.d("adboost", getPlacementId(), page, "click exit==>" + adData.pkgname);
                            } else {
                                DLog.d("adboost", getPlacementId(), page, "click exit");
                            }
                            if (AppStart.mApp != null) {
                                String name = AppStart.mApp.getPackageName();
                                Intent intent = new Intent(name + ".interstitial.exit.clicked:" + uniqueId);
                                AppStart.mApp.sendBroadcast(intent);
                            }
                        }

                        closeActivity();
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        }

        // Natural pixel sizes per image type, used only for their aspect ratio. "l" is 1024x500,
        // "p" is 480x854 and "s" is square.
        if (randomImage != null && adImage != null) {
            float picWidth = 0, picHeight = 0;
            switch (randomImage.imgtype) {
                case "l":
                    picWidth = 1024;
                    picHeight = 500;
                    break;
                case "p":
                    picWidth = 480;
                    picHeight = 854;// 0.562
                    break;
                case "s":
                    picWidth = 500;
                    picHeight = 500;
                    break;
            }
            if (adData != null) {
                // res records which resource was shown, so click and close events can report it.
                adData.res = randomImage.imgurl;
                String imageUrl = Constant.getUrlResource(Constant.currentDomain, randomImage.imgurl);
                ImgLoader.getInstance().loadImg(imageUrl, adImage);
            }

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAdClick();
                }
            });

            ViewGroup exitLayout = activity.findViewById(R.id.sellevio_exitLayout);

            // Measuring with UNSPECIFIED gives the natural heights of the surrounding layout and
            // tip text before any layout pass has run.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            exitLayout.measure(widthMeasureSpec, heightMeasureSpec);

            contentTv.setText(R.string.sellevio_exit_tip_text);
            contentTv.measure(widthMeasureSpec, heightMeasureSpec);

            int tipHeight = contentTv.getMeasuredHeight();
            int layoutHeight = exitLayout.getMeasuredHeight();

            // The space left for the image is the screen height minus the layout and tip heights,
            // times 0.9. For example, 1920 - 400 - 100 = 1420 gives 1278.
            double len = DeviceUtils.getHeightPixels(activity) - layoutHeight - tipHeight;
            len *= 0.9;

            int width = (int) (DeviceUtils.getWidthPixels(activity) * 0.9f);
            int height = (int) len;
            // The landscape-with-portrait-image layout ignores the other views and allows 90% of
            // the full screen height.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && "p".equals(randomImage.imgtype)) {
                height = (int) (DeviceUtils.getHeightPixels(activity) * 0.9f);
            }

            // Scales the image to fit inside the width-by-height box while keeping its aspect
            // ratio. With a 972x1278 box (ratio 0.76) and an "l" image (ratio 2.048), the width
            // limits, so rate = 972/1024 and the result is 972x474.
            float areaRatio = (width * 1.0f) / (height * 1.0f);
            float imgRatio = picWidth / picHeight;
            float rate = imgRatio < areaRatio ? height / picHeight : width / picWidth;
            width = (int) (picWidth * rate);
            height = (int) (picHeight * rate);

            // The params object is changed in place. This runs in onCreate before the first layout
            // pass, so the new size is used when the view is first laid out.
            ViewGroup.LayoutParams params = adImage.getLayoutParams();
            params.width = width;
            params.height = height;
        }

        // Reset to false in onDestroy, so the flag is true only while an exit screen exists.
        ExitAd.getInstance().hasShowExit = true;
    }

    /**
     * Resolves which ad to show, builds the layout, optionally starts a video, and announces the
     * display. The priority order is restored ad, icon extra, push ad (home page only), then the
     * next fetched ad.
     */
    private void setupNormalAd() {
        if (adData == null) {
            if (iconShow && iconAdData != null) {
                adData = iconAdData;
            } else {
                // The next ad is fetched before the push check, so a missing push ad still leaves
                // a fetched one in place.
                adData = DataAdapter.getNextSelfAdData(getPlacementId());
                // 推送数据特殊处理
                if (SelfConstant.hasPushInterstitial && "home".equals(page)) {
                    // The push flag is cleared before the lookup, so it is consumed once even when
                    // no push ad exists.
                    SelfConstant.hasPushInterstitial = false;
                    SelfAdData pushAd = DataAdapter.getPushSelfAdData();
                    if (pushAd != null) {
                        adData = pushAd;
                    }
                }
            }
        }
        lastShowTime = System.currentTimeMillis();
        // The layout must exist before startVideo, because the video overlay is added to the decor
        // view on top of it and the replay button is placed into adLayout.
        setupLayout();

        if (!"home".equals(page) && adData != null && adData.hasVideo()) {
            video = adData.getRandomVideo();
            if (video != null) {
                placementId = "interstitial_video";
                // res then lists the last image shown and the video URL, separated by a comma.
                adData.res += ("," + video.videourl);
                startVideo();
            }
        }


        try {
            if (adData != null) {
                DLog.d("adboost", getPlacementId(), page, "show==>" + adData.pkgname);
            } else {
                DLog.d("adboost", getPlacementId(), page, "show");
            }
            if (AppStart.mApp != null) {
                String name = AppStart.mApp.getPackageName();
                // The "<package>.interstitial.displayed:<uniqueId>" broadcast is sent even when no
                // ad data was found.
                Intent intent = new Intent(name + ".interstitial.displayed:" + uniqueId);
                AppStart.mApp.sendBroadcast(intent);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Builds the video overlay: a replay button, a black full-window layout added to the decor
     * view, and a YouTube player with JavaScript and DOM storage enabled. It then schedules the
     * video close button at 5 s and the not-ready teardown at 10 s. Both delayed tasks use this
     * object as the token, so onDestroy cancels them.
     */
    final void startVideo() {
        replayBtn = new ImageView(activity);
        replayBtn.setImageResource(R.drawable.sellevio_button_replay);

        replayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay rebuilds the whole overlay through a new startVideo call and shows the
                // close button at once, instead of waiting another 5 seconds.
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        startVideo();
                        if (videoCloseBtn != null) {
                            videoCloseBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        // Inflates with the application's inflater. If none is returned, the method stops before
        // anything is shown and videoStarted stays false.
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        videoLayout = (RelativeLayout) inflater.inflate(R.layout.sellevio_video, null);
        videoLayout.setBackgroundColor(Color.BLACK);
        youtubePlayer = videoLayout.findViewById(R.id.sellevio_youtubePlayerView);
        youtubePlayer.setBackgroundColor(Color.BLACK);
        videoCloseBtn = videoLayout.findViewById(R.id.sellevio_closeBtn);

        videoCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVideo();
            }
        });


        // 拦截视频区域的点击
        videoLayout.findViewById(R.id.sellevio_clickView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Adding the overlay to the decor view puts it above the activity content, covering the
        // interstitial until stopVideo removes it.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(videoLayout);

        WebSettings settings = youtubePlayer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        String videoId = YoutubePlayerView.parseIDfromVideoUrl(video.videourl);
        // onReady marks the video as ready, which defuses hideVideoTask, and posts play to the
        // handler. The null check covers a stopVideo that ran before the posted task.
        youtubePlayer.initialize(videoId, new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {
                videoReady = true;
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (youtubePlayer != null) {
                            youtubePlayer.play();
                        }
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                // When playback ends, the overlay is removed and the interstitial below is visible
                // again.
                if (YoutubePlayerView.STATE.ENDED == state) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            stopVideo();
                        }
                    });
                }
            }

        }, null);

        BaseAgent.HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                videoCloseBtn.setVisibility(View.VISIBLE);
            }
        }, this, SystemClock.uptimeMillis() + 5000);
        BaseAgent.HANDLER.postAtTime(hideVideoTask, this, SystemClock.uptimeMillis() + 10000);

        videoStarted = true;
    }

    /**
     * Tears down the player and removes the overlay from its parent. Player and layout are nulled
     * afterwards, so a repeated call only resets the flag and removes the pending hideVideoTask.
     * Exceptions are logged rather than thrown.
     */
    final void stopVideo() {
        try {
            if (youtubePlayer != null) {
                youtubePlayer.pause();
                youtubePlayer.stop();
                youtubePlayer.destroy();
                youtubePlayer = null;
            }
            videoStarted = false;
            BaseAgent.HANDLER.removeCallbacks(hideVideoTask);
            if (videoLayout != null) {
                videoLayout.setVisibility(View.GONE);
                videoLayout.removeAllViews();
                ((ViewGroup) videoLayout.getParent()).removeView(videoLayout);
                videoLayout = null;
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Picks and inflates the interstitial layout, then wires its views. On the home page the
     * choice comes from launcher_style. Styles 0, 1 and any unknown value pick randomly between
     * two layouts, while 2 and 3 fix one. The other orientation's image is used only under style
     * 0. On other pages the first template in the config list whose required image exists wins.
     */
    private void setupLayout() {
        // Cleared first so that the home page, and an orientation that is neither landscape nor
        // portrait, leave it null and get the right-side, no-delay close button.
        conditionStyle = null;

        if (adData != null) {
            landscapeImage = adData.getRandomImageByType("l");
            portraitImage = adData.getRandomImageByType("p");
        }

        // -1 means no layout was chosen yet. Any path that cannot match ends in the no-image
        // layout.
        int layout = -1;

        Random random = new Random();
        int orientation = DeviceUtils.getOrientation(activity);


        if ("home".equals(page)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeImage != null) {
                    switch (AdConfig.getInstance().launcher_style) {
                        case 0:
                            layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_l_i_1 : R.layout.sellevio_interstitial_l_i_2;
                            break;
                        case 1:
                            layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_l_i_1 : R.layout.sellevio_interstitial_l_i_2;
                            break;
                        case 2:
                            layout = R.layout.sellevio_interstitial_l_i_2;
                            break;
                        case 3:
                            layout = R.layout.sellevio_interstitial_l_i_1;
                            break;
                        default:
                            layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_l_i_1 : R.layout.sellevio_interstitial_l_i_2;
                            break;
                    }
                } else if (portraitImage != null && AdConfig.getInstance().launcher_style == 0) {
                    layout = R.layout.sellevio_interstitial_l_i_3;
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitImage != null) {
                    switch (AdConfig.getInstance().launcher_style) {
                        case 0:
                            layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_p_i_1 : R.layout.sellevio_interstitial_p_i_2;
                            break;
                        case 1:
                            layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_p_i_1 : R.layout.sellevio_interstitial_p_i_2;
                            break;
                        case 2:
                            layout = R.layout.sellevio_interstitial_p_i_2;
                            break;
                        case 3:
                            layout = R.layout.sellevio_interstitial_p_i_1;
                            break;
                        default:
                            layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_p_i_1 : R.layout.sellevio_interstitial_p_i_2;
                            break;
                    }
                } else if (landscapeImage != null && AdConfig.getInstance().launcher_style == 0) {
                    layout = random.nextInt(2) == 0 ? R.layout.sellevio_interstitial_p_i_3 : R.layout.sellevio_interstitial_p_i_4;
                }
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                conditionStyle = AdConfig.getInstance().getConditionStyleByName("interstitial_l");
                if (conditionStyle != null) {
                    // Entries are tried in list order. Names not handled here, or those whose
                    // image type is missing, are skipped and the next entry is tried.
                    List<ConditionStyle.StyleWeight> list = conditionStyle.getTemplateList();
                    if (list != null) {
                        for (ConditionStyle.StyleWeight sw : list) {
                            boolean matched = false;
                            switch (sw.name) {
                                case "l_i_1":
                                    if (landscapeImage != null) {
                                        layout = R.layout.sellevio_interstitial_l_i_1;
                                        matched = true;
                                    }
                                    break;
                                case "l_i_2":
                                    if (landscapeImage != null) {
                                        layout = R.layout.sellevio_interstitial_l_i_2;
                                        matched = true;
                                    }
                                    break;
                                case "l_i_3":
                                    if (portraitImage != null) {
                                        layout = R.layout.sellevio_interstitial_l_i_3;
                                        matched = true;
                                    }
                                    break;
                            }
                            if (matched) {
                                break;
                            }
                        }
                    }
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                conditionStyle = AdConfig.getInstance().getConditionStyleByName("interstitial_p");
                if (conditionStyle != null) {
                    List<ConditionStyle.StyleWeight> list = conditionStyle.getTemplateList();
                    if (list != null) {
                        for (ConditionStyle.StyleWeight sw : list) {
                            boolean matched = false;
                            switch (sw.name) {
                                case "p_i_1":
                                    if (portraitImage != null) {
                                        layout = R.layout.sellevio_interstitial_p_i_1;
                                        matched = true;
                                    }
                                    break;
                                case "p_i_2":
                                    if (portraitImage != null) {
                                        layout = R.layout.sellevio_interstitial_p_i_2;
                                        matched = true;
                                    }
                                    break;
                                case "p_i_3":
                                    if (landscapeImage != null) {
                                        layout = R.layout.sellevio_interstitial_p_i_3;
                                        matched = true;
                                    }
                                    break;
                                case "p_i_4":
                                    if (landscapeImage != null) {
                                        layout = R.layout.sellevio_interstitial_p_i_4;
                                        matched = true;
                                    }
                                    break;
                            }
                            if (matched) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (layout != -1) {
            activity.setContentView(layout);
        } else {
            layout = R.layout.sellevio_interstitial_no_image;
            activity.setContentView(layout);
        }

        // The close button exists before the delayed task below references it. It stays hidden and
        // outside the layout until that task runs.
        adCloseBtn = new ImageView(activity);
        adCloseBtn.setVisibility(View.GONE);

        adCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        adLayout = activity.findViewById(R.id.sellevio_adLayout);

        ImageView adImageViewP = activity.findViewById(R.id.sellevio_adImageViewP);
        ImageView adImageViewL = activity.findViewById(R.id.sellevio_adImageViewL);

        ImageView adIconImageView = activity.findViewById(R.id.sellevio_adIconImageView);
        TextView adTitleTextView = activity.findViewById(R.id.sellevio_adTitleTextView);
        TextView adDescTextView = activity.findViewById(R.id.sellevio_adDescTextView);

        moreBtn = activity.findViewById(R.id.sellevio_moreBtn);
        yesBtn = activity.findViewById(R.id.sellevio_yesBtn);
        noBtn = activity.findViewById(R.id.sellevio_noBtn);
        if (yesBtn != null) {
            // A new Random picks between the two labels with equal chance on each screen.
            if ((new Random()).nextInt(2) == 0) {
                yesBtn.setText(R.string.sellevio_play_now);
            } else {
                yesBtn.setText(R.string.sellevio_start_now);
            }
        }

        switch ((new Random()).nextInt(3)) {
            case 0:
                adCloseBtn.setImageResource(R.drawable.sellevio_button_close_1);
                break;
            case 1:
                adCloseBtn.setImageResource(R.drawable.sellevio_button_close_2);
                break;
            default:
                adCloseBtn.setImageResource(R.drawable.sellevio_button_close_3);
                break;
        }

        // With no style, or a closedelay of zero or less, the close button is posted with no
        // delay.
        int closeDelay = 0;
        if (conditionStyle != null && conditionStyle.closedelay > 0) {
            // The delay is drawn from [closedelay/2, closedelay). For example, a closedelay of
            // 4000 gives 2000 to 3999 ms, and a closedelay of 1 gives 0.
            closeDelay = (new Random()).nextInt((conditionStyle.closedelay + 1) / 2);
            closeDelay += (conditionStyle.closedelay / 2);
        }

        // closepos 0 picks a side at random. Values other than 0, 1 and 2 keep the side already in
        // closePos.
        if (conditionStyle != null) {
            switch (conditionStyle.closepos) {
                case 0:
                    closePos = random.nextInt(2) == 0 ? 1 : 2;
                    break;
                case 1:
                    closePos = 1;
                    break;
                case 2:
                    closePos = 2;
                    break;
            }
        }

        // Adds the close button, and the replay button if a video was started, to adLayout once
        // the delay passes. Using this object as the token lets onDestroy cancel the task if the
        // screen closes first.
        BaseAgent.HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (conditionStyle != null) {
                    if (closePos == 1) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.LEFT;
                        adLayout.addView(adCloseBtn, params);
                        adCloseBtn.setVisibility(View.VISIBLE);
                        if (replayBtn != null) {
                            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.RIGHT;
                            adLayout.addView(replayBtn, params);
                            replayBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.RIGHT;
                        adLayout.addView(adCloseBtn, params);
                        adCloseBtn.setVisibility(View.VISIBLE);
                        if (replayBtn != null) {
                            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.LEFT;
                            adLayout.addView(replayBtn, params);
                            replayBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.RIGHT;
                    adLayout.addView(adCloseBtn, params);
                    adCloseBtn.setVisibility(View.VISIBLE);
                    if (replayBtn != null) {
                        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.LEFT;
                        adLayout.addView(replayBtn, params);
                        replayBtn.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, this, SystemClock.uptimeMillis() + closeDelay);

        // Loads run in this order: icon, landscape, portrait. Each overwrites res, so res ends up
        // naming the last resource loaded.
        if (adIconImageView != null && adData != null) {
            adData.res = adData.icon;
            ImgLoader.getInstance().loadImg(adData.iconurl, adIconImageView);
        }

        // landscapeImage is only set when adData is non-null, so adData is safe to dereference
        // here.
        if (adImageViewL != null && landscapeImage != null) {
            adData.res = landscapeImage.imgurl;
            String imageUrl = Constant.getUrlResource(Constant.currentDomain, landscapeImage.imgurl);
            ImgLoader.getInstance().loadImg(imageUrl, adImageViewL);

            adImageViewL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAdClick();
                }
            });
        }

        if (adImageViewP != null && portraitImage != null) {
            adData.res = portraitImage.imgurl;
            String imageUrl = Constant.getUrlResource(Constant.currentDomain, portraitImage.imgurl);
            ImgLoader.getInstance().loadImg(imageUrl, adImageViewP);

            adImageViewP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAdClick();
                }
            });
        }

        // 修改图片比例
        float areaRatio;
        int width, height;
        float imgRatio, rate;

        // Three layouts get an explicit image size from a fraction of the screen width and 90% of
        // its height, using the same fit-by-ratio rule as the exit screen. For p_i_1 on 1080x1920
        // the box is 864x1728 (ratio 0.5), the image ratio 0.562 is larger, and rate = 864/480 =
        // 1.8 gives 864x1537.
        if (adImageViewP != null && R.layout.sellevio_interstitial_p_i_1 == layout) {
            ViewGroup.LayoutParams params = adImageViewP.getLayoutParams();

            // 比例
            areaRatio = 0.8f;
            width = (int) (DeviceUtils.getWidthPixels(activity) * areaRatio);
            height = (int) (DeviceUtils.getHeightPixels(activity) * 0.9f);

            areaRatio = (width * 1.0f) / (height * 1.0f);
            imgRatio = 480f / 854f;
            rate = imgRatio < areaRatio ? height / 854f : width / 480f;
            width = (int) (480 * rate);
            height = (int) (854 * rate);

            params.width = width;
            params.height = height;
        } else if (adImageViewL != null && R.layout.sellevio_interstitial_l_i_1 == layout) {
            ViewGroup.LayoutParams params = adImageViewL.getLayoutParams();

            // 比例
            areaRatio = 0.9f;
            width = (int) (DeviceUtils.getWidthPixels(activity) * areaRatio);
            height = (int) (DeviceUtils.getHeightPixels(activity) * 0.9f);

            areaRatio = (width * 1.0f) / (height * 1.0f);
            imgRatio = 1024f / 500f;
            rate = imgRatio < areaRatio ? height / 500f : width / 1024f;
            width = (int) (1024 * rate);
            height = (int) (500 * rate);

            params.width = width;
            params.height = height;
        } else if (adImageViewP != null && R.layout.sellevio_interstitial_l_i_3 == layout) {
            ViewGroup.LayoutParams params = adImageViewP.getLayoutParams();

            // 比例
            areaRatio = 0.4f;
            width = (int) (DeviceUtils.getWidthPixels(activity) * areaRatio);
            height = (int) (DeviceUtils.getHeightPixels(activity) * 0.9f);

            areaRatio = (width * 1.0f) / (height * 1.0f);
            imgRatio = 480f / 854f;
            rate = imgRatio < areaRatio ? height / 854f : width / 480f;
            width = (int) (480 * rate);
            height = (int) (854 * rate);

            params.width = width;
            params.height = height;
        }

        if (adData != null) {
            if (adTitleTextView != null) {
                adTitleTextView.setText(adData.title);
            }
            if (adDescTextView != null) {
                adDescTextView.setText(adData.ldesc);
            }
        }

        // The more button is shown only when MoreAd reports more ads. Otherwise it is hidden
        // before it can be tapped.
        if (moreBtn != null) {
            moreBtn.setVisibility(View.VISIBLE);
            if (MoreAd.getInstance().hasMore()) {
                moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreAd();
                    }
                });
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        }

        if (yesBtn != null) {
            yesBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleAdClick();
                }
            });
        }

        if (noBtn != null) {
            noBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        // Taps anywhere on the ad container count as an ad click, in addition to the images and
        // the yes button.
        if (adLayout != null) {
            adLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleAdClick();
                }
            });
        }
    }

    /**
     * The isFinishing check makes the no button, the close button, back and the home auto-close
     * finish the activity once, even if several fire. The video is stopped first so the player is
     * torn down before the activity goes.
     */
    final void closeActivity() {
        if (activity != null && !activity.isFinishing()) {
            stopVideo();
            activity.finish();
        }
    }

    /**
     * Does nothing without ad data. Otherwise it stamps the page on the ad, runs the ad's action,
     * logs and records the click, and sends "<package>.interstitial.clicked:<uniqueId>".
     */
    final void handleAdClick() {
        if (adData != null) {
            adData.page = page;
            ActionUtils.gotoAction(activity, adData, getPlacementId());
            DLog.d("adboost", getPlacementId(), page, "click==>" + adData.pkgname);
            if (SelfConstant.hasDataAgent) {
                EventUtils.event(getPlacementId(), page, "click", adData);
            }
            try {
                if (AppStart.mApp != null) {
                    String name = AppStart.mApp.getPackageName();
                    Intent intent = new Intent(name + ".interstitial.clicked:" + uniqueId);
                    AppStart.mApp.sendBroadcast(intent);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    // 在右下角连续快速点击10次后显示调试信息
    int debugTapCount = 1;
    /**
     * Time of the previous counted tap, or 0 when no run of taps is in progress.
     */
    long lastTapTime = 0;

    final void showMoreAd() {
        MoreAd.getInstance().show();
    }

    /**
     * Each resume of the home page moves the auto-close to 8 seconds later.
     */
    @Override
    public void onResume() {
        if ("home".equals(page)) {
            // Clearing by the autoClose token leaves the close-button and video tasks, which are
            // posted with this object as the token, untouched.
            BaseAgent.HANDLER.removeCallbacksAndMessages(autoClose);
            BaseAgent.HANDLER.postAtTime(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (activity != null && !activity.isFinishing()) {
                            closeActivity();
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }, autoClose, SystemClock.uptimeMillis() + 8000L);
        } else if (videoStarted && youtubePlayer != null) {
            youtubePlayer.play();
        }

        // Builds the debug overlay once. It is a 15 dp square at the bottom-right, inside a
        // full-window FrameLayout added to the decor view.
        if (activity != null && overlayLayout == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            int tapSize = DeviceUtils.dip2px(activity, 15);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tapSize, tapSize);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            View clickView = new View(activity);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter starts at 1 and rises with each tap that comes less than 1
                    // second after the previous one. Nine quick taps bring it to 10, and the tenth
                    // shows the dialog. A gap of 1 second or more resets the run and leaves
                    // lastTapTime at 0, so the following tap counts as the second tap of a new
                    // run.
                    if (debugTapCount >= 10) {
                        String serial = Build.SERIAL;
                        if (serial == null) {
                            serial = UUID.randomUUID().toString();
                        }
                        // nameUUIDFromBytes gives the same id for the same serial on every run.
                        // The random fallback used when the serial is null gives a different id
                        // each time.
                        String testDeviceId = UUID.nameUUIDFromBytes(serial.getBytes()).toString();

                        String antBuild = AppUtils.getMetaDataInApp(activity, "ant_build");

                        String text = "appkey:" + Constant.appkey +
                                "\ntestid:" + testDeviceId +
                                "\nvcode:" + AppUtils.getVersionCode(activity) +
                                "\nscode:" + 9999 +
                                "\nbuild:" + antBuild +
                                "\ndebug:" + DLog.isDebug();

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        alertDialogBuilder.setMessage(text);
                        alertDialogBuilder.setCancelable(true);
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();

                        // Resets the counter after showing, so another ten quick taps are needed
                        // to open the dialog again.
                        lastTapTime = 0;
                        debugTapCount = 1;
                    } else {
                        long time = System.currentTimeMillis();
                        if (lastTapTime > 0 && time - lastTapTime >= 1000) {
                            lastTapTime = 0;
                            debugTapCount = 1;
                        } else {
                            lastTapTime = time;
                            debugTapCount++;
                        }
                    }
                }
            });

            overlayLayout = new FrameLayout(activity);
            overlayLayout.addView(clickView, lp);

            ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            decor.addView(overlayLayout, lp2);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every task posted with this object or the autoClose token: the close-button
        // task, the video timers and the home auto-close.
        BaseAgent.HANDLER.removeCallbacksAndMessages(this);
        BaseAgent.HANDLER.removeCallbacksAndMessages(autoClose);
        // The exit screen only clears its showing flag. Other pages log and record the close and
        // send "<package>.interstitial.dismissed:<uniqueId>".
        if ("exit".equals(page)) {
            ExitAd.getInstance().hasShowExit = false;
        } else {
            if (adData != null) {
                DLog.d("adboost", getPlacementId(), page, "close==>" + adData.pkgname);
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event(getPlacementId(), page, "close", adData);
                }
            } else {
                DLog.d("adboost", getPlacementId(), page, "close");
            }
            if (AppStart.mApp != null) {
                String name = AppStart.mApp.getPackageName();
                Intent intent = new Intent(name + ".interstitial.dismissed:" + uniqueId);
                AppStart.mApp.sendBroadcast(intent);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // While a video is playing on a non-exit page, back only removes the video and leaves the
        // interstitial open. A second back then closes the screen.
        if ("exit".equals(page)) {
            closeActivity();
        } else if (videoStarted) {
            videoStarted = false;
            stopVideo();
        } else {
            closeActivity();
        }

        return false;
    }

    /**
     * Read from the "unique_id" extra and appended to every broadcast action this screen sends, so
     * each broadcast can be matched to the request that opened this screen.
     */
    String uniqueId;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ad is saved. After recreation the layout, image, labels and close position are
        // chosen again at random.
        if (adData != null) {
            outState.putSerializable("save_data", adData);
        }
    }


    /**
     * Returns "interstitial_video" once setupNormalAd has chosen a video, and "interstitial"
     * otherwise.
     */
    @Override
    public String getPlacementId() {
        return placementId;
    }
}
