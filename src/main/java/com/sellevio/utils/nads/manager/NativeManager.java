/*
 * Shows the mediation's best ready native ad inside one FrameLayout that it reuses. Both
 * showNative overloads build layout params and call place. place records parent, position, params
 * and placement, so the no-argument showNative can repeat the last request. It then asks AdManager
 * for a ready adapter, passes the mutex check, removes any current ad, inserts the layout and has
 * the adapter bind into it. removeNative detaches and empties the layout, then has AdManager cache
 * the next native.
 */
package com.sellevio.utils.nads.manager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellevio.utils.ads.common.AdType;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.NativeAdAdapter;
import com.sellevio.utils.nads.service.AdMutexHelper;

/**
 * Puts the best ready native ad into a layout of its own, placed over an activity or inside a
 * container, and takes it away again.
 */
public class NativeManager {
    private static NativeManager instance;
    private FrameLayout layout;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private int position;
    private String placement;
    private String name;

    public static NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    /** The network of the native ad shown last. */
    public String getName() {
        return name;
    }

    /**
     * posX and posY become left and top margins inside the activity's content frame. Position -1
     * passes through Math.min unchanged, so addView appends the layout on top of the other
     * children.
     */
    public void showNative(Activity activity, int posX, int posY, int width, int height, String placement) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = posX;
        params.topMargin = posY;
        place(activity.findViewById(android.R.id.content), -1, params, placement);
    }

    /**
     * Full width and content height, at an index that place clamps to the container's child count.
     */
    public void showNative(ViewGroup container, int position, String placement) {
        place(container, position, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), placement);
    }

    /** Shows a native ad again where the last one was. */
    public void showNative() {
        if (parent != null) {
            place(parent, position, params, placement);
        }
    }

    private void place(ViewGroup parent, int position, ViewGroup.LayoutParams params, String placement) {
        this.parent = parent;
        this.position = position;
        this.params = params;
        this.placement = placement;
        // The request is recorded before the adapter check, so a refused attempt is still the one
        // that showNative() repeats.
        AdAdapter adapter = AdManager.getInstance().getReadyAdapter("native", placement);
        if (!(adapter instanceof NativeAdAdapter) || !AdMutexHelper.getInstance().checkAdMutex("native", adapter.getName())) {
            return;
        }
        // Besides detaching the old ad, this clears the native entry in onShowMap and asks for the
        // next native to be cached.
        removeNative();
        if (layout == null) {
            // Created once, with the first parent's context, and then moved between parents.
            layout = new FrameLayout(parent.getContext());
        }
        // Math.min keeps the index within range; for example, position 5 in a parent with 3
        // children inserts at index 3, the end.
        parent.addView(layout, Math.min(position, parent.getChildCount()), params);
        ((NativeAdAdapter) adapter).adLayout = layout;
        ((NativeAdAdapter) adapter).bindView(placement);
        name = adapter.getName();
        AdManager.getInstance().nativeIsShow = true;
    }

    /** Takes the native ad off the screen; the next one loads. */
    public void removeNative() {
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
            // Emptying the layout lets the next bindView start from no children.
            layout.removeAllViews();
        }
        AdManager.getInstance().onShowMap.remove(AdType.TYPE_NATIVE_HASH);
        AdManager.getInstance().cache("native", null);
    }
}
