// Stand-in for ExoMedia: how the video is scaled in its view.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
