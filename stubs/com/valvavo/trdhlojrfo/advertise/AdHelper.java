// Stand-in for the ad network's interstitial ads: loads and shows no ad.
package com.valvavo.trdhlojrfo.advertise;

import android.app.Activity;

public class AdHelper {
    public static void preloadAd(Activity activity) {
    }

    public static void showAd(Activity activity) {
    }
}
