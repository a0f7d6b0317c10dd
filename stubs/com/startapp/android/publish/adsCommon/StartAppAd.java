// Stand-in for the StartApp ad SDK: shows no ad, and reports an interstitial closed at once.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static void onBackPressed(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adHidden(new Ad());
        return false;
    }
}
