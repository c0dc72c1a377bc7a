// Stand-in for Facebook Audience Network: AudienceNetworkAds.
package com.facebook.ads;

public class AudienceNetworkAds {
    /** When true, loads fill with a plain ad; otherwise every load reports an error (no fill). */
    public static boolean fillAds = false;
}
