// Stand-in for ExoMedia: the end-of-playback callback.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
