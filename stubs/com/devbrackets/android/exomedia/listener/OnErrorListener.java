// Stand-in for ExoMedia: the playback error callback.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
