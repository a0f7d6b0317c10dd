/*
 * Shows one video's detail page: it plays the video from a local file or else from a re-encoded
 * remote URL, adds 10 coins when a 15-second countdown started at playback ends, and offers
 * favorite, download, share and cancel buttons. onCreate finds the views and reads the video from
 * the intent, then calls prepareVideo, which sets up playback and calls bindButtons. bindButtons
 * wires the buttons and attaches to any running download through bindDownloadProgress. The
 * download and share buttons all go through startDownload with a numeric source id, which is also
 * the storage permission request code, so onRequestPermissionsResult can resume the same action.
 */
package com.jaltenor.earncoin.fullscreenvideo.activity.video_detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.ActionListener;
import com.jaltenor.earncoin.fullscreenvideo.utility.CircleProgressBar;
import com.jaltenor.earncoin.fullscreenvideo.utility.DefaultPreferences;
import com.jaltenor.earncoin.fullscreenvideo.utility.DownloadStore;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;
import com.jaltenor.earncoin.fullscreenvideo.utility.VideoCacheManager;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import app.common.core.base.BaseActivity;
import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.ScreenLauncher;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** * Activity that displays video detail. */
public class ActivityVideoDetail extends BaseActivity {

    /**
     * Download progress overlay, shown while VideoCacheManager reports a download for this video
     * and hidden on finish or cancel; its visibility also gates progress updates in
     * bindDownloadProgress.
     */
    FrameLayout progressLayout;
    ImageView favButton, backButton;
    ImageView shareButton, downloadButton, cancelDownloadButton, whatsappButton, instaButton, facebookButton;

    /**
     * Shows the download percentage, and is set back to 0 when a download starts or is canceled.
     */
    CircularProgressBar downloadProgressBar;
    /**
     * Debounce shared by the download and share buttons: a click sets it, unlockClicksAfter clears
     * it, and clicks while it is set are ignored, so one tap blocks all five of those buttons, not
     * only the tapped one.
     */
    public boolean clickLocked = false;
    private com.github.clans.fab.FloatingActionButton floatingButton;
    /**
     * Created in startCoinTimer each time the player is prepared from prepareVideo; onDestroy
     * cancels it if it exists.
     */
    CountDownTimer coinTimer;
    /**
     * Enabled in onCreate only when the device can report orientation, and disabled in onDestroy.
     */
    OrientationEventListener orientationListener;
    /**
     * Ring driven from 0 to 100 by the coin timer's callbacks.
     */
    private CircleProgressBar pointProgress;
    DefaultPreferences prefs;
    /**
     * Video view
     */
    VideoView videoView;

    /**
     * Video name and view count text views
     */
    TextView nameText, viewCountText;

    /**
     * Video for this detail page
     */
    public ModelVideo video;

    /**
     * Image view for video thumbnail
     */
    ImageView thumbView;

    /**
     * Backs both the favorite toggle, which uses the Favorite_Video table, and the downloaded
     * check on the fav_video table; it is also passed to VideoCacheManager.startDownload.
     */
    private DownloadStore favoriteStore;

    /**
     * Last band seen by the orientation listener: 1 after an angle within 45 degrees of 0, 0 after
     * any other angle; it starts at 0.
     */
    public int orientationMode;
    LinearLayout adContainer;
    /**
     * Fills pointProgress over 15 seconds in roughly one-second steps and pays out in onFinish.
     * Progress is 100 * tickCount / 15 in integer math, so 5 ticks give 33 and 14 give 93, and
     * onFinish sets 100 outright.
     */
    private void startCoinTimer() {

        pointProgress.setProgress(0);
        coinTimer = new CountDownTimer(15000, 1000) {

            @Override
            public void onFinish() {
                tickCount++;
                pointProgress.setProgress(100);
                Log.e("jshja", "CoinAdded: ");
                floatingButton.setImageResource(R.drawable.iconcoin_true);
                floatingButton.setPadding(15, 15, 15, 15);
                Toast.makeText(ActivityVideoDetail.this, "You get " + 10 + " coins.", Toast.LENGTH_SHORT).show();
                // Adds 10 to the reward_coins preference and 10 points through AppPrefs. The video
                // count is kept as a string, so it must parse as a decimal integer or
                // Integer.parseInt throws NumberFormatException.
                prefs.putInt("reward_coins", prefs.getInt("reward_coins", 0) + 10);
                AppPrefs.addPoints(10);
                AppPrefs.saveString("videoCount", String.valueOf(Integer.parseInt(AppPrefs.getVideoCount()) + 1));
                new ScreenLauncher(ActivityVideoDetail.this, null);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + tickCount + millisUntilFinished);
                tickCount++;
                pointProgress.setProgress(100 * tickCount / 15);
            }
        };
        coinTimer.start();
    }

    /**
     * Loads the thumbnail for this video
     */
    private void loadThumbnail() {
        // Glide is given the application context, so this load follows the application's lifecycle
        // rather than this activity's.
        Glide.with(AppController.getInstance()).load(video.getThumb()).into(thumbView);
    }


    /**
     * Counts coin timer callbacks; onTick and onFinish both increment it.
     */
    int tickCount = 0;


    /**
     * Clears clickLocked after millis on the looper of the calling thread; the buttons call it
     * right after starting their action, with 500 ms for download and 2000 ms for the other four.
     */
    public void unlockClicksAfter(int millis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, millis);
    }
    /**
     * In landscape the first back press only forces portrait, and a second press, now in portrait,
     * leaves. The orientation listener requests SCREEN_ORIENTATION_USER when the tilt band
     * changes, which lifts that portrait request.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityVideoDetail.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a VM policy built with no detections, replacing any earlier VM policy so none
        // of its checks fire in this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_video_detail);
        prefs = new DefaultPreferences(this);
        adContainer = (LinearLayout) findViewById(R.id.ad_view);
        new BannerLoader(this, adContainer);
        pointProgress = (CircleProgressBar) findViewById(R.id.mPointProgreesbar);

        floatingButton = (com.github.clans.fab.FloatingActionButton) findViewById(R.id.mFloatingAction);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        nameText = (TextView) findViewById(R.id.video_detail_tv_name);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewCountText = (TextView) findViewById(R.id.video_detail_tv_viewcount);
        thumbView = (ImageView) findViewById(R.id.imageViewThumbDetails);

        downloadButton = (ImageView) findViewById(R.id.video_detail_iv_download);
        cancelDownloadButton = (ImageView) findViewById(R.id.imgCancelDownload);
        progressLayout = (FrameLayout) findViewById(R.id.layoutProgress);
        shareButton = (ImageView) findViewById(R.id.video_detail_iv_share);
        instaButton = (ImageView) findViewById(R.id.video_detail_iv_insta);
        facebookButton = (ImageView) findViewById(R.id.video_detail_iv_fb);
        whatsappButton = (ImageView) findViewById(R.id.video_detail_iv_whatsapp);
        downloadProgressBar = (CircularProgressBar) findViewById(R.id.progressBarDownload);
        favButton = (ImageView) findViewById(R.id.video_detail_iv_fav);
        // Toggles this video's row in the Favorite_Video table keyed by video_id and swaps the
        // heart icon to match. favoriteStore is assigned further down in onCreate, but clicks only
        // arrive after onCreate returns.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteStore.isRecordExists(String.valueOf(video.getId()), "Favorite_Video", "video_id")) {
                    favoriteStore.deleteRecord(String.valueOf(video.getId()), "Favorite_Video", "video_id");
                    showMessage("Removed From Favorite !!");
                    favButton.setImageResource(R.drawable.ic_fav_blank);
                } else {
                    favoriteStore.addFavoriteVideo(video);
                    favButton.setImageResource(R.drawable.ic_fav_fill);
                    showMessage("Added To Favorite !!");
                }
            }
        });

        // check saved instance state
        if (savedInstanceState != null) {
            video = (ModelVideo) savedInstanceState.getSerializable("video_id");
        } else {
            video = (ModelVideo) getIntent().getSerializableExtra("video_id");
        }
        // Must precede prepareVideo, which queries favoriteStore for the heart icon and the
        // downloaded state.
        favoriteStore = new DownloadStore(this);
        video = (ModelVideo) getIntent().getSerializableExtra("VideoListData");
        // prepareVideo is where videoView is looked up, so the listeners below can only be
        // attached after it.
        prepareVideo();
        // On a playback error the user gets a toast and onBackPressed runs, which in landscape
        // only switches to portrait instead of leaving.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to play video",
                        Toast.LENGTH_SHORT).show();
                onBackPressed();
                return false;
            }
        });
        // Flips orientationMode each time the angle crosses into or out of the band
        // isLandscapeAngle accepts. With mode 1 an angle of 90 sets mode 0, and with mode 0 an
        // angle of 10 sets mode 1; readings inside the current band do nothing. Either flip
        // requests SCREEN_ORIENTATION_USER.
        orientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int angle) {
                boolean isAutoRotationOn = isLandscapeAngle(angle);

                if (!isAutoRotationOn && orientationMode ==1) {
                    orientationMode = 0;
                    ActivityVideoDetail.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isAutoRotationOn && orientationMode ==0) {
                    orientationMode =1 ;
                    ActivityVideoDetail.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // After playback ends the thumbnail takes the player's place; tapping it replays through
        // the thumbnail handler set in bindButtons.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                thumbView.setVisibility(ImageView.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }
        });
    }
    @Override
    public void onDestroy() {
        videoView.release();
        // Leaving before the 15 seconds earn nothing, and the sensor is let go.
        if (coinTimer != null) {
            coinTimer.cancel();
        }
        orientationListener.disable();
        super.onDestroy();
    }

    /**
     * The home item goes through onBackPressed, so the landscape-to-portrait step applies there
     * too; super still runs and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * requestCode is the sourceId passed through checkStoragePermission. Once storage is granted,
     * the same download or share target resumes. It checks the current permission state rather
     * than grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startDownload(requestCode);
        }
    }

    /**
     * Stores the video under video_id, the key onCreate reads when a saved state is present.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("video_id", video);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Sets up playback and the page for the current video. The videoView lookup and the switch
     * from thumbnail to player happen even when video is null; everything else, including
     * bindButtons, runs only for a non-null video, so with null the buttons get no click handlers.
     */
    public void prepareVideo() {
        int categoryId = getIntent().getIntExtra("CategoryId", 0);
        int itemId = getIntent().getIntExtra("ItemId", 0);
        String categoryName = getIntent().getStringExtra("CategoryName");
        videoView = (VideoView) findViewById(R.id.video_view);
        thumbView.setVisibility(ImageView.GONE);
        videoView.setVisibility(View.VISIBLE);

        if (video != null) {
            // check is video already in favorites
            if (favoriteStore.isRecordExists(String.valueOf(video.getId()), "Favorite_Video", "video_id")) {
                favButton.setImageResource(R.drawable.ic_fav_fill);
            } else {
                favButton.setImageResource(R.drawable.ic_fav_blank);
            }

            loadThumbnail();

            viewCountText.setText(video.getViewCounter() + " views");
            nameText.setText(video.getName());
            String videoURL = video.getVideo();
            String videoTitle = video.getName();

            // A download started earlier may still be running, so the overlay is shown at once;
            // bindDownloadProgress, reached through bindButtons, then attaches the listener.
            if (VideoCacheManager.isDownloading(String.valueOf(video.getId()))) {
                // download is running
                progressLayout.setVisibility(View.VISIBLE);
            }

            File videoFile = ShareHelper.buildVideoFile(video);

            Uri videoPath;

            // Streams from the network while this video is downloading, or when the local file is
            // absent or empty; only an existing, non-empty file with no running download is played
            // through a file URI.
            if (VideoCacheManager.isDownloading(String.valueOf(video.getId())) || videoFile == null || !videoFile.exists() || videoFile.length() <= 0) {
                // Splits the URL at its last slash so only the file name is re-encoded; the URL
                // must contain a slash, or substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                String urlPath = video.getVideo().substring(video.getVideo().lastIndexOf('/') + 1);
                String finalPath = video.getVideo().substring(0, video.getVideo().lastIndexOf("/"));
                String videoPathDecoded = "";
                try {
                    // Decoding first keeps an already escaped name from being escaped twice, and
                    // URLEncoder's + for a space becomes %20 for a path. Example: a/b c.mp4 and
                    // a/b%20c.mp4 both become a/b%20c.mp4.
                    videoPathDecoded = finalPath + "/" + URLEncoder.encode(Uri.decode(urlPath), "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Falls back to the URL exactly as stored.
                    videoPathDecoded = video.getVideo();
                }
                videoPath = Uri.parse(videoPathDecoded);
                Log.d("myVideoPathDecoded", videoPathDecoded);

            } else {
                videoPath = Uri.fromFile(videoFile);
            }

            videoView.setVideoURI(videoPath);
            videoView.requestFocus();
            videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            videoView.setScaleType(ScaleType.FIT_CENTER);
            // Playback and the coin countdown start together once the player is prepared, so time
            // spent loading does not count toward the 15 seconds.
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    videoView.start();
                    startCoinTimer();
                }

            });
            // Runs only for a non-null video, since every handler it installs reads video.
            bindButtons();
        }

    }

    /**
     * Attaches to this video's entry in VideoCacheManager's downloads, if there is one, and shows
     * the overlay. Progress reaches the bar only while the overlay is visible, so callbacks after
     * a cancel hid it leave the bar at 0. On finish the overlay hides and bindButtons reruns,
     * which then finds the file and shows the completed icon.
     */
    public void bindDownloadProgress() {

        if (VideoCacheManager.getDownloads() != null && VideoCacheManager.getDownloads().size() > 0
                && VideoCacheManager.getDownloads().containsKey(String.valueOf(video.getId()))) {
            progressLayout.setVisibility(View.VISIBLE);
            VideoCacheManager.getDownload(String.valueOf(video.getId())).setListener(new ActionListener() {
                @Override
                public void onProgress(int progress) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        downloadProgressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinished() {
                    Log.d("tag", "on finish called" + progressLayout.getVisibility());
                    progressLayout.setVisibility(View.GONE);
                    bindButtons();
                }
            });
        }
    }

    /**
     * Sets the download icon from whether the video file exists and wires every action button. An
     * existing file shows the completed icon and, when the fav_video table has no row for this
     * video, hands it to addDownloadedVideo. It also registers for download changes and checks for
     * a running download, and it reruns after a download finishes or is canceled.
     */
    public void bindButtons() {

        File videoFile = ShareHelper.buildVideoFile(video);
        if (videoFile != null && videoFile.exists()) {
            Log.d("tag", "on finish called 1 ");
            if (!favoriteStore.isRecordExists(String.valueOf(video.getId()), "fav_video", "video_id")) {
                downloadButton.setImageResource(R.mipmap.ic_download_complete);
                favoriteStore.addDownloadedVideo(video);
            } else {
                downloadButton.setImageResource(R.mipmap.ic_download_complete);
            }
        } else {
            Log.d("tag", "on finish called 2 ");
            downloadButton.setImageResource(R.mipmap.ic_download);
        }
        downloadButton.setBackgroundResource(ShareHelper.getBorderlessBackgroundId(this));

        // Source ids passed to startDownload: 0 for this button, 1 for whatsappButton, 2 for
        // instaButton, 3 for facebookButton and 6 for shareButton. The same id becomes the
        // permission request code if storage has to be requested.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(0);
                    unlockClicksAfter(500);
                }
            }

        });

        whatsappButton.setBackgroundResource(ShareHelper.getBorderlessBackgroundId(this));
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(1);
                    unlockClicksAfter(2000);
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(3);
                    unlockClicksAfter(2000);
                }
            }
        });

        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(2);
                    unlockClicksAfter(2000);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(6);
                    unlockClicksAfter(2000);
                }
            }
        });

        cancelDownloadButton.setBackgroundResource(ShareHelper.getBorderlessBackgroundId(this));
        // Acts only while this video is downloading: it cancels the download, resets the overlay,
        // deletes whatever file exists at the video's path and rebinds, so bindButtons finds no
        // file and shows the plain download icon.
        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoCacheManager.isDownloading(String.valueOf(video.getId()))) {
                    VideoCacheManager.cancelDownload(String.valueOf(video.getId()));
                    progressLayout.setVisibility(View.GONE);
                    downloadProgressBar.setProgress(0);

                    // delete from sd card
                    File videoFile = ShareHelper.buildVideoFile(video);
                    if (videoFile != null && videoFile.exists()) {
                        videoFile.delete();
                    }

                    // notify UI
                    bindButtons();
                }
            }
        });

        // Replays with the same local-or-remote choice and URL encoding as prepareVideo, after
        // reset clears the previous source. This prepared listener only starts playback, so a
        // replay starts no new coin timer and adds no coins.
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                videoView.reset();
                thumbView.setVisibility(ImageView.GONE);
                videoView.setVisibility(View.VISIBLE);

                File videoFile = ShareHelper.buildVideoFile(video);
                Uri videoPath;

                if (VideoCacheManager.isDownloading(String.valueOf(video.getId())) || videoFile == null || !videoFile.exists() || videoFile.length() <= 0) {
                    String urlPath = video.getVideo().substring(video.getVideo().lastIndexOf('/') + 1);
                    String finalPath = video.getVideo().substring(0, video.getVideo().lastIndexOf("/"));
                    String videoPathDecoded = "";
                    try {
                        videoPathDecoded = finalPath + "/" + URLEncoder.encode(Uri.decode(urlPath), "UTF-8").replace("+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        videoPathDecoded = video.getVideo();
                    }
                    videoPath = Uri.parse(videoPathDecoded);
                    Log.d("myVideoPathDecoded", videoPathDecoded);

                } else {
                    videoPath = Uri.fromFile(videoFile);
                }

                videoView.setVideoURI(videoPath);
                videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
                videoView.setMeasureBasedOnAspectRatioEnabled(true);
                videoView.setScaleType(ScaleType.FIT_CENTER);
                videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        videoView.start();
                    }
                });
            }
        });

        // Any download change reported by VideoCacheManager rebinds progress for this activity's
        // video; the callback's own video argument is not used.
        VideoCacheManager.setDownloadListener(new VideoCacheManager.VideoCacheListener() {

            @Override
            public void onDownloadChanged(ModelVideo video) {
                bindDownloadProgress();
            }
        });
        // Picks up a download that was already running before this call.
        bindDownloadProgress();
    }

    /**
     * Returns true when storage can be used now: always below API 23, which has no runtime
     * permissions, otherwise only when the permission is already granted. On false it has started
     * one of three routes, and a system request reports back to onRequestPermissionsResult with
     * requestCode.
     */
    private boolean checkStoragePermission(final Activity activity, final int requestCode) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M) {
            // can use storage
            return true;
        }
        // check permission
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // can use storage
            return true;
        }

        // When the system says a rationale should be shown, a dialog explains first and its Grant
        // button issues the system request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();

        } else if (BaseActivity.permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // No rationale but storage was asked before: Grant opens this app's settings page
            // instead, which brings no permission callback, so the user must tap the action again
            // after granting.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    showMessage("Go to Permissions to Grant Storage");
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } else {
            // just request permission
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }

        // Marks storage as asked on every false path, so the first refusal goes straight to the
        // system request and later calls without a rationale take the settings route.
        BaseActivity.permissionPrefs.setBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        // can not use storage
        return false;
    }

    /**
     * Shared entry for download and share actions, checked in order: storage permission,
     * ShareHelper.isAppInstalledFor with the source id, a download already running, then an
     * existing file, which goes to ShareHelper.shareVideo with the same id. Only when none of
     * these returns early does it start a download and show the overlay.
     */
    public void startDownload(int sourceId) {
        // check storage permission
        if (!checkStoragePermission(this, sourceId)) {
            return;
        }

        // do if app is installed
        if (!ShareHelper.isAppInstalledFor(this, sourceId)) {
            return;
        }

        // check down is already running
        if (VideoCacheManager.isDownloading(String.valueOf(video.getId()))) {
            // download is running
            showMessage("Please wait until video download");
            return;
        }

        // check is video file exist in sd card
        File videoFile = ShareHelper.buildVideoFile(video);
        if (videoFile != null && videoFile.exists()) {
            // share video
            ShareHelper.shareVideo(this, sourceId, video);
            return;
        }

        ShareHelper.doNothing(this);
        // download new video
        VideoCacheManager.startDownload(video, sourceId, favoriteStore);
        // The overlay appears as soon as the download is started, and the bar is reset to 0 before
        // any progress callback arrives.
        progressLayout.setVisibility(View.VISIBLE);
        downloadProgressBar.setProgress(0);
    }

    /**
     * True within 45 degrees of angle 0, with both edges excluded: 44 and 316 count, 45 and 315 do
     * not. OrientationEventListener reports -1 when the device lies flat, and -1 also counts.
     */
    public boolean isLandscapeAngle(int angle) {
        return (angle < 45 || angle > 315);
    }



}
