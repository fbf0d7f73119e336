/*
 * String constants for ad formats, task types and network names. Other classes return the format
 * strings as placement ids and pass ADBOOST and ICON to log calls.
 */
package com.sellevio.utils.adboost;

public class AdType {

  public static final String PUSH = "push";
  public static final String ICON = "icon";
  public static final String OFFER = "offer";
  public static final String VIDEO = "video";
  public static final String PAGE_EXIT = "exit";
  public static final String NATIVE = "native";
  public static final String BANNER = "banner";
  public static final String MORE = "more";
  public static final String SELFNATIVE = "selfnative";
  public static final String INTERSTITIAL_VIDEO = "interstitial_video";
  public static final String INTERSTITIAL = "interstitial";

  /**
   * Task type values, kept apart from the ad format names above.
   */
  public final static String TASK_TYPE_INSTALL = "install";
  public final static String TASK_TYPE_FOLLOW = "follow";

  public static final String ADBOOST = "adboost";
  public static final String FINEADBOOST = "fineadboost";

}
