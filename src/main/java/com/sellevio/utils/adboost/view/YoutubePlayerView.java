package com.sellevio.utils.adboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView that plays one YouTube video through the IFrame player API; the page reports back
 * through the "Player" JavaScript interface.
 */
public class YoutubePlayerView extends WebView {

    /** The player's states; ordinal is the API's state number + 1 (4 is unused). */
    public enum STATE {
        /**
         * Examples: API -1 is index 0 (UNSTARTED), API 0 is ENDED, API 5 is index 6 (CUED).
         */
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, UNKNOWN, CUED
    }

    public interface YouTubeListener {

        void onReady();

        void onStateChange(STATE state);
    }

    /**
     * An id is 11 characters of letters, digits, "_" and "-".
     */
    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]{11})");

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The id in a watch, short or embed link; anything else is taken as the id itself. */
    public static String parseIDfromVideoUrl(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }

    /**
     * JavaScript is not enabled here; the caller must enable it in the settings for the player
     * page to run.
     */
    public void initialize(String videoId, final YouTubeListener listener, WebChromeClient chromeClient) {
        if (chromeClient != null) {
            setWebChromeClient(chromeClient);
        }
        // Only methods marked @JavascriptInterface can be called from the page, where the object
        // is named "Player".
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onReady() {
                listener.onReady();
            }

            @JavascriptInterface
            public void onStateChange(int state) {
                // Bridge calls arrive off the UI thread, so listeners must post any view work. A
                // state outside -1..5 throws here.
                listener.onStateChange(STATE.values()[state + 1]);
            }
        }, "Player");
        String html = "<html><body style='margin:0;background:#000'><div id='player'></div>"
                + "<script src='https://www.youtube.com/iframe_api'></script><script>var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:'" + videoId + "',playerVars:{controls:0,playsinline:1},events:{"
                + "onReady:function(){Player.onReady()},onStateChange:function(e){Player.onStateChange(e.data)}}})}"
                + "</script></body></html>";
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
    }

    public void play() {
        // Only takes effect after onReady; before that, player is still undefined in the page.
        loadUrl("javascript:player.playVideo()");
    }

    public void pause() {
        loadUrl("javascript:player.pauseVideo()");
    }

    public void stop() {
        loadUrl("javascript:player.stopVideo()");
    }
}
