/* Stand-in for what InMobi tells about a loaded ad; the stand-in's ads carry nothing. */
package com.inmobi.ads;

public final class AdMetaInfo {

    AdMetaInfo() {
    }
}
