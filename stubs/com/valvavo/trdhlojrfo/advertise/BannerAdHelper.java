// Stand-in for the ad network's banner ads: the banner's place stays empty.
package com.valvavo.trdhlojrfo.advertise;

import android.app.Activity;
import android.view.View;

public class BannerAdHelper {
    public static void loadBanner(Activity activity, View bannerView) {
    }
}
