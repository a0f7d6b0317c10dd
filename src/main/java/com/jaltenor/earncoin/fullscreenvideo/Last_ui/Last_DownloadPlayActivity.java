/*
 * Plays the video named by the "video_path" intent extra in full screen. It starts playback at
 * once and restarts it from the same URI each time playback completes. The back icon closes the
 * screen through the normal back handling.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.jaltenor.earncoin.fullscreenvideo.R;

public class Last_DownloadPlayActivity extends AppCompatActivity {
    ImageView backButton;
    VideoView videoView;
    String videoPath;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R. layout. lastactivity_download_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The launching screen must supply this extra. The completion listener below parses the
        // same string again, so the field must stay set for the life of the screen.
        videoPath = getIntent().getStringExtra("video_path");
        backButton = (ImageView) findViewById(R.id.lst_ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the icon through onBackPressed makes it behave exactly like the system
                // back key.
                onBackPressed();
            }
        });
        videoView = (VideoView) findViewById(R.id.lst_videoView);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        // replay the video when it ends
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The same URI is loaded again before start(), so playback begins from the start
                // instead of resuming at the end position.
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            }
        });
    }
}
