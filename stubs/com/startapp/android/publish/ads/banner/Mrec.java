// Stand-in for the StartApp ad SDK: a medium rectangle ad view that shows nothing.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;

public class Mrec extends Banner {
    public Mrec(Activity activity) {
        super(activity);
    }
}
