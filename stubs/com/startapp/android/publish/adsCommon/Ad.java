// Stand-in for the StartApp ad SDK: the ad handed to its listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
