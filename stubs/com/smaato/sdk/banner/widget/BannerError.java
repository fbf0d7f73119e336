/*
 * Stand-in for the Smaato SDK's banner load errors (com.smaato.sdk.banner.widget.BannerError).
 */
package com.smaato.sdk.banner.widget;

public enum BannerError {
    SDK_NOT_INITIALIZED, INVALID_REQUEST
}
