// Stand-in for ExoMedia's VideoView (ExoMedia is not served here with what it needs): it hands the
// playback on to android.widget.VideoView and maps ExoMedia's listeners onto its own.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {
    private boolean repeat;
    private OnCompletionListener completionListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (repeat) {
                    start();
                } else if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(new Exception("Playback error " + what + ", " + extra));
            }
        });
    }

    /**
     * 1 repeats the video at its end, 0 stops there.
     */
    public void setRepeatMode(int repeatMode) {
        repeat = repeatMode != 0;
    }

    public void release() {
        stopPlayback();
    }

    public void reset() {
        stopPlayback();
    }

    public void setReleaseOnDetachFromWindow(boolean release) {
    }

    /**
     * Ignored in this stub, whereas ExoMedia's VideoView shows the image until playback starts.
     */
    public void setPreviewImage(Uri uri) {
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub; ExoMedia scales the video to the given type.
     */
    public void setScaleType(ScaleType scaleType) {
    }
}
