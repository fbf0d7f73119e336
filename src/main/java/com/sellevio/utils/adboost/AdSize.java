/*
 * Describes ad sizes in dp and converts them to pixels for the current device. Fixed sizes are
 * multiplied by the display density. SMART_BANNER uses sentinel values instead, giving a width of
 * -1 and a height picked from the screen's short side.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fineboost.utils.DeviceUtils;

public final class AdSize {

  private final int width;
  private final int height;

  public static final AdSize BANNER = new AdSize(320, 50);
  /**
   * -1 width and -2 height are sentinels that the pixel getters check for.
   */
  public static final AdSize SMART_BANNER = new AdSize(-1, -2);

  public static final AdSize MEDIUM_RECTANGLE = new AdSize(320, 250);

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  private static int getSmartBannerHeight(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int shortSide = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    // Short side in dp, e.g. 1080 px at density 3.0 gives 360 dp, which maps to a 50 dp banner.
    int dpHeight = (int) (shortSide / displayMetrics.density);
    // Short sides under 320 dp also keep this 50 dp.
    int bannerHeight = 50;
    if (dpHeight >= 320 && dpHeight < 468) {
      bannerHeight = 50;
    } else if (dpHeight >= 468 && dpHeight < 728) {
      bannerHeight = 60;
    } else if (dpHeight >= 728) {
      bannerHeight = 90;
    }
    // Back to pixels, e.g. 90 dp at density 2.0 gives 180 px.
    return (int) (bannerHeight * displayMetrics.density);
  }

  /**
   * @return #Configuration.ORIENTATION_PORTRAIT 竖屏 #Configuration.ORIENTATION_LANDSCAPE 横屏
   */
  public static int getOrientation(Context context) {
    return context.getResources().getConfiguration().orientation;
  }

  public int getHeightInPixels(Context context) {
    return height != -2 ? ((int) (height * DeviceUtils.getDensity(context))) : getSmartBannerHeight(context);
  }

  public int getWidthInPixels(Context context) {
    // -1 passes through unchanged, which as a layout width means MATCH_PARENT.
    return width != -1 ? ((int) (width * DeviceUtils.getDensity(context))) : -1;
  }

}
