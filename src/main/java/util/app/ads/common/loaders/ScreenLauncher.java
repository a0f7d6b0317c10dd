package util.app.ads.common.loaders;

import android.app.Activity;
import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Shows a StartApp interstitial, then starts the given intent once the ad is closed. A null
 * intent only shows the ad.
 */
public class ScreenLauncher {
    private final Activity activity;

    public ScreenLauncher(Activity activity) {
        this.activity = activity;
    }

    public ScreenLauncher(final Activity activity, final Intent intent) {
        this(activity);
        new StartAppAd(activity).showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the interstitial that goes with leaving a screen.
     */
    public void beforeBack() {
        StartAppAd.onBackPressed(activity);
    }
}
