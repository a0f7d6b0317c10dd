package util.app.ads.common.loaders;

import android.app.Activity;
import android.view.ViewGroup;

import com.startapp.android.publish.ads.banner.Mrec;

/**
 * Puts a StartApp medium rectangle ad into the given layout, where native ads are shown.
 */
public class NativeLoader {
    public NativeLoader(Activity activity, ViewGroup layout) {
        if (layout != null) {
            layout.addView(new Mrec(activity));
        }
    }
}
