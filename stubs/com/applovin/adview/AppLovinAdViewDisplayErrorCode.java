/* Stand-in for AppLovin's banner display error codes; the stand-in's banner never fails to display. */
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
}
