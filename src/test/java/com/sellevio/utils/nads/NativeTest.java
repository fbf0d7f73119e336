/*
 * Walks one house native ad through the ways AdManager places it: at fixed coordinates in the
 * activity's content view, hidden and shown again in the same place, then inside a caller's
 * container. Before each show it waits for SelfNative to be ready again, and while the first
 * native is up it checks that a banner can still show.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.BaseAgent;
import com.sellevio.utils.adboost.NativeAdView;
import com.sellevio.utils.nads.ad.self.SelfNative;
import com.sellevio.utils.nads.manager.BannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    @Test
    public void nativeShowsAtAPlaceHidesShowsAgainAndInAContainer() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        Activity activity = BaseAgent.currentActivity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        Nads.await(() -> SelfNative.getInstance().isReady());
        ads.showNative(activity, 10, 20, 300, 250, "level");
        ShadowLooper.idleMainLooper();
        // The native layout is found as the last child of android.R.id.content, so any view added
        // after the show would break this lookup.
        ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The four ints passed to showNative come back as left and top margins, width and height:
        // 10, 20, 300 and 250.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(250, params.height);
        assertTrue(layout.getChildAt(0) instanceof NativeAdView);
        assertTrue(game.heard("show", "native", "fineadboost"));

        // the mutex condition lets a banner show beside it
        Nads.await(() -> ads.getReadyAdapter("banner", null) != null);
        ads.showBanner(activity, Gravity.TOP);
        ShadowLooper.idleMainLooper();
        assertTrue(BannerManager.getInstance().isShowing());

        ads.hideNative();
        ShadowLooper.idleMainLooper();
        assertFalse(ads.nativeIsShow);
        // Hiding detaches the layout from content; the same layout object returns on the next
        // show, which the assertions below rely on.
        assertEquals(null, layout.getParent());
        Nads.await(() -> SelfNative.getInstance().isReady());
        ads.showNative();
        ShadowLooper.idleMainLooper();
        // The no-argument show puts the layout back under content, where the placed show had put
        // it.
        assertEquals(content, layout.getParent());
        assertTrue(layout.getChildAt(0) instanceof NativeAdView);

        LinearLayout box = new LinearLayout(activity);
        box.addView(new TextView(activity));
        box.addView(new TextView(activity));
        ads.hideNative();
        Nads.await(() -> SelfNative.getInstance().isReady());
        // With a container and index 1, the layout is inserted between the two TextViews added
        // above, so it becomes box's child 1.
        ads.showNative(box, 1, "level");
        ShadowLooper.idleMainLooper();
        assertEquals(layout, box.getChildAt(1));
        assertTrue(layout.getChildAt(0) instanceof NativeAdView);
    }
}
