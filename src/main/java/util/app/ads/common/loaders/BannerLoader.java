package util.app.ads.common.loaders;

import android.app.Activity;
import android.view.ViewGroup;

import com.startapp.android.publish.ads.banner.Banner;

/**
 * Puts a StartApp banner into the given layout.
 */
public class BannerLoader {
    public BannerLoader(Activity activity, ViewGroup layout) {
        if (layout != null) {
            layout.addView(new Banner(activity));
        }
    }
}
