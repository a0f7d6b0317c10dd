// Stand-in for ExoMedia, which is not served here with what it needs: the prepared callback.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
