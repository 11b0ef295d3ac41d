/*
 * Init ignores context, appId and returnAds, so nothing is initialized.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which is not built here: init starts no ad service and shows
 * no ad.
 */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
