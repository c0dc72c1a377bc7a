// Stand-in for Google Mobile Ads: MobileAds.
package com.google.android.gms.ads;

public class MobileAds {
    /** When true, loads fill with a plain ad; otherwise every load fails with code 3 (no fill). */
    public static boolean fillAds = false;
}
