/*
 * Fixed set of ad failure kinds, each carrying a readable message; the private constructor limits
 * callers to the three shared constants.
 */
package com.sellevio.utils.adboost;

import android.text.TextUtils;

public class AdError {

  private final String errorMessage;

  public final static AdError NETWORK_ERROR = new AdError("Network Error");
  public final static AdError NO_FILL = new AdError("No Fill");
  public final static AdError INTERNAL_ERROR = new AdError("Internal Error");

  private AdError(String errorMessage) {
    // A null or empty message becomes "unknown error", so getErrorMessage never returns null.
    this.errorMessage = TextUtils.isEmpty(errorMessage) ? "unknown error" : errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
