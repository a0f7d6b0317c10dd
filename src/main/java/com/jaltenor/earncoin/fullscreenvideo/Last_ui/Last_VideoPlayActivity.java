package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;

import es.dmoji.toasty.Toasty;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Last_VideoPlayActivity extends AppCompatActivity {
    /**
     * Built in onCreate. The prepared listener and onRestart start it, and back, the dialog's
     * Close button, onStop and onDestroy cancel it.
     */
    public CountDownTimer countDownTimer;
    public ProgressBar countProgressBar;
    public ProgressBar downloadProgressBar;
    public ImageView downloadButton;
    public LinearLayout downloadProgressLayout;
    /**
     * Set true on every tick and cleared only in onFinish, so it is still true after onStop
     * cancels the timer; that is what lets onRestart start it again.
     */
    public boolean isTimerRunning;
    public LinearLayout nativeAdLayout;
    public TextView percentageText;
    public TextView pointsText;
    public RelativeLayout timeCountLayout;
    /**
     * Also serves as state: it reads "Done!" only after onFinish, and onBackPressed uses that to
     * decide whether the reward has been earned.
     */
    public TextView timeCountText;
    public VideoView videoView;
    private String thumbUrl;
    public Activity activity;
    /**
     * videoTitle and fileExtension are derived from the raw URL by AppPrefs helpers, and
     * videoTitle + fileExtension is the local file name used for download, the existence check and
     * sharing.
     */
    public String videoTitle, videoUrl, fileExtension;
    ImageView facebookButton, instagramButton, moreButton, whatsappButton;
    private GridLayoutManager gridLayoutManager;

    /**
     * Starts two downloads of the same url: one enqueued with the system DownloadManager, which
     * shows its own completion notification, and one through PRDownloader into the app folder,
     * whose listeners update this screen. Only Resources.NotFoundException is caught here;
     * anything else propagates to the click handler.
     */
    public void downloadVideo(String url, String fileName) {
        try {
            ((DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(url))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setVisibleInDownloadsUi(true));
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            String folder = getResources().getString(R.string.app_name);
            // The target directory matches folderPath in onCreate, so once this file exists the
            // share buttons' checks pass and the download button is hidden on the next launch.
            DownloadRequest downloadRequest = PRDownloader.download(url, new File(path + "/" + folder).getAbsolutePath(), fileName).build();
            downloadRequest.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                public void onStartOrResume() {
                    Last_VideoPlayActivity.this.downloadButton.setVisibility(View.GONE);
                    Last_VideoPlayActivity.this.downloadProgressLayout.setVisibility(View.VISIBLE);
                    // Resets the bar for a new download: with max 100, the progress value set by
                    // the progress listener is read directly as a percentage.
                    Drawable progressDrawable = Last_VideoPlayActivity.this.activity.getResources().getDrawable(R.drawable.ic_dprogress);
                    Last_VideoPlayActivity.this.downloadProgressBar.setProgress(0);
                    Last_VideoPlayActivity.this.downloadProgressBar.setSecondaryProgress(100);
                    Last_VideoPlayActivity.this.downloadProgressBar.setMax(100);
                    Last_VideoPlayActivity.this.downloadProgressBar.setProgressDrawable(progressDrawable);
                }
            });
            downloadRequest.setOnPauseListener(new OnPauseListener() {
                public void onPause() {
                }
            });
            downloadRequest.setOnCancelListener(new OnCancelListener() {
                public void onCancel() {
                }
            });
            downloadRequest.setOnProgressListener(new OnProgressListener() {
                public void onProgress(Progress progressInfo) {
                    // Multiplies in long before dividing so partial progress is not truncated to
                    // 0; e.g. 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                    // Relies on totalBytes being positive.
                    int progress = (int) ((progressInfo.currentBytes * 100L) / progressInfo.totalBytes);
                    Last_VideoPlayActivity.this.downloadProgressBar.setProgress(progress);
                    Last_VideoPlayActivity.this.percentageText.setText(progress + "%");
                }
            });
            downloadRequest.start(new OnDownloadListener() {
                // Only the progress layout is hidden; the download button stays gone because
                // onStartOrResume hid it and the file now exists.
                public void onDownloadComplete() {
                    Last_VideoPlayActivity.this.downloadProgressLayout.setVisibility(View.GONE);
                    Toasty.success(Last_VideoPlayActivity.this.activity.getApplicationContext(), "Download Completed.", Toast.LENGTH_SHORT, true).show();
                }

                // Shows the button again so the user can retry.
                public void onError(Error error) {
                    Last_VideoPlayActivity.this.downloadProgressLayout.setVisibility(View.GONE);
                    Last_VideoPlayActivity.this.downloadButton.setVisibility(View.VISIBLE);
                    Toasty.error(Last_VideoPlayActivity.this.activity, "Download Failed.", Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog carrying a native ad that cannot be dismissed by back or an outside touch, so
     * the user must pick Continue, which resumes playback, or Close, which releases the player,
     * cancels a running countdown and leaves. Any exception while building it is only logged.
     */
    public void showResumeDialog() {
        try {
            TextView btnClose, btnContinue;
            LinearLayout linearLayout;
            // Inflated against the content view for layout params but not attached;
            // builder.setView attaches it to the dialog.
            View view = LayoutInflater.from(this).inflate(R.layout.lastdial_resumevideo, (ViewGroup) findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            // A transparent window lets the layout's own background shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            btnContinue = view.findViewById(R.id.lst_btnContinue);
            linearLayout = view.findViewById(R.id.linearLayout);
            new NativeLoader(this, linearLayout);
            btnClose = view.findViewById(R.id.lst_btnclosevideo);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.playBounceClick(btnContinue);
                    // Only the video is resumed; the countdown was never stopped because
                    // onBackPressed pauses just the player.
                    Last_VideoPlayActivity.this.videoView.start();
                    dialog.dismiss();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.playBounceClick(btnClose);
                    // Released here before finishing; onDestroy calls release again afterwards.
                    Last_VideoPlayActivity.this.videoView.release();
                    dialog.dismiss();
                    if (Last_VideoPlayActivity.this.isTimerRunning) {
                        Last_VideoPlayActivity.this.countDownTimer.cancel();
                    }
                    Last_VideoPlayActivity.this.finish();
                    Last_VideoPlayActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so leaving is done by hand with finish and the slide animation. Until
     * the countdown text reads "Done!", back only pauses the video and opens the resume dialog;
     * afterwards it cancels a running timer and exits. The toolbar's navigation button routes here
     * too.
     */
    public void onBackPressed() {
        videoView.pause();
        if (!timeCountText.getText().toString().equals("Done!")) {
            showResumeDialog();
            return;
        }
        if (isTimerRunning) {
            countDownTimer.cancel();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lastactivity_video_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Allows sharing file:// URIs with other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The activity alias is what the anonymous listeners, the dialog builder and downloadVideo
        // use as their context.
        this.activity = this;
        // Both the videoUrl and thumbUrl extras must be present, since replaceAll is called on
        // them directly.
        String rawVideoUrl = getIntent().getStringExtra("videoUrl");
        // Spaces are encoded so Uri.parse yields a fetchable URL, e.g. "my clip.mp4" becomes
        // "my%20clip.mp4". The raw URL is kept for the title and extension below.
        videoUrl = rawVideoUrl.replaceAll(" ", "%20");
        thumbUrl = getIntent().getStringExtra("thumbUrl");
        thumbUrl = thumbUrl.replaceAll(" ", "%20");
        videoTitle = AppPrefs.getFileName(rawVideoUrl);
        fileExtension = AppPrefs.getExtension(rawVideoUrl);
        Toolbar toolbar = (Toolbar) this.activity.findViewById(R.id.lst_toolbar);
        TextView tvTitle = findViewById(R.id.lst_tvTitle);
        TextView tvVideoTitle = findViewById(R.id.lsttxt_videotitle);
        nativeAdLayout = findViewById(R.id.lst_linnative);
        new BannerLoader(this, nativeAdLayout);
        // The points view lives inside the toolbar, so it is looked up there rather than on the
        // activity.
        pointsText = toolbar.findViewById(R.id.lst_txtpointvidplay);
        tvTitle.setText(videoTitle);
        tvVideoTitle.setText(videoTitle);
        pointsText.setText(AppPrefs.getPoints() + "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Routes the toolbar's up arrow through onBackPressed so it gets the same resume-dialog
        // gate as the hardware back key.
        getSupportActionBar().setDisplayShowHomeEnabled(true);toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Last_VideoPlayActivity.this.onBackPressed();
            }
        });

        View rootView = Last_VideoPlayActivity.this.findViewById(android.R.id.content);

        TextView tvView = rootView.findViewById(R.id.tvView);
        // nextInt(351) returns 0 to 350, so the shown count ranges from 150 to 500, followed by "K
        // Views".
        String viewCount = String.valueOf(new Random().nextInt(351) + 150);
        tvView.setText(viewCount + "K Views");

        TextView likeView = rootView.findViewById(R.id.tvLike);
        // Likes range from 20 to 90 (nextInt(71) gives 0 to 70).
        String likeCount = String.valueOf(new Random().nextInt(71) + 20);
        likeView.setText(likeCount);

        TextView tvDownloadCount = rootView.findViewById(R.id.lst_tvDownload);
        // Downloads range from 20 to 120 (nextInt(101) gives 0 to 100), shown with a "k" suffix.
        String downloadCount = String.valueOf(new Random().nextInt(101) + 20);
        tvDownloadCount.setText(downloadCount + "k");

        CardView linearLayout = findViewById(R.id.lst_linvideoplayer);
        videoView = (VideoView) findViewById(R.id.lst_videoView);
        timeCountLayout = (RelativeLayout) findViewById(R.id.lst_rlTimeCount);
        countProgressBar = (ProgressBar) findViewById(R.id.lst_progresscount);
        timeCountText = (TextView) findViewById(R.id.lst_tvtimecount);
        downloadButton = (ImageView) findViewById(R.id.lst_Download);
        whatsappButton = (ImageView) findViewById(R.id.lst_whatsapp);
        facebookButton = (ImageView) findViewById(R.id.lst_facebook);
        instagramButton = (ImageView) findViewById(R.id.lst_Instagram);
        moreButton = (ImageView) findViewById(R.id.lst_More);
        downloadProgressLayout = (LinearLayout) findViewById(R.id.lst_lindownloadprogress);
        downloadProgressBar = (ProgressBar) findViewById(R.id.lst_pbDownload);
        percentageText = (TextView) findViewById(R.id.tvPercentage);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Pausing and resetting first leaves the player with no source before the preview image
        // and URI are set.
        videoView.reset();
        // The player is kept when the view detaches; release is called explicitly in onDestroy and
        // by the dialog's Close button.
        videoView.setReleaseOnDetachFromWindow(false);

        videoView.setPreviewImage(Uri.parse(thumbUrl));
        videoView.setVideoURI(Uri.parse(videoUrl));

        videoView.setRepeatMode(1);
        // Runs 15,000 ms with 1,000 ms ticks; the count bar's max of 15 in onPrepared matches the
        // number of seconds.
        countDownTimer = new CountDownTimer(15000, 1000) {
            public void onFinish() {
                // "Done!" is written first because onBackPressed compares against this exact text
                // to let the user leave without the dialog.
                Last_VideoPlayActivity.this.timeCountText.setText("Done!");
                Last_VideoPlayActivity.this.isTimerRunning = false;
                Last_VideoPlayActivity.this.countProgressBar.setProgress(0);
                // The stored count and rewardPoints are both kept as strings and parsed here; a
                // non-numeric value would throw NumberFormatException inside the timer callback.
                int videoCount = Integer.parseInt(AppPrefs.getVideoCount()) + 1;

                AppPrefs.addPoints(Integer.parseInt(AppPrefs.rewardPoints));

                AppPrefs.saveString("videoCount", String.valueOf(videoCount));
                Last_VideoPlayActivity.this.pointsText.setText(AppPrefs.getPoints() + "");
                Last_VideoPlayActivity.this.timeCountLayout.setVisibility(View.GONE);
                Toast.makeText(Last_VideoPlayActivity.this.activity, AppPrefs.rewardPoints + " points credited to your wallet", Toast.LENGTH_SHORT).show();
            }

            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and leftover seconds; e.g. 14,300 ms
                // gives 0 minutes and 14 s, so the text reads "Wait 00:14 Minute for Get Credit
                // Point".
                Last_VideoPlayActivity.this.timeCountText.setText("Wait " + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " Minute for Get Credit Point");
                // Shows the seconds remaining, falling from about 15 toward 0 against the max of
                // 15.
                Last_VideoPlayActivity.this.countProgressBar.setProgress((int) (millisUntilFinished / 1000));
                Last_VideoPlayActivity.this.isTimerRunning = true;
            }
        };

        videoView.setOnPreparedListener(new OnPreparedListener() {
                                            @Override
                                            public void onPrepared() {
                                                // Playback and the countdown start only once the
                                                // media is ready, so the wait is measured against a
                                                // playing video; each call restarts the countdown
                                                // from 15 seconds.
                                                videoView.start();
                                                timeCountLayout.setVisibility(View.VISIBLE);
                                                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_download_progress);
                                                countProgressBar.setProgress(0);
                                                countProgressBar.setSecondaryProgress(100);
                                                countProgressBar.setMax(15);
                                                countProgressBar.setProgressDrawable(drawable);
                                                countDownTimer.start();
                                            }
                                        }
        );
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folder = getResources().getString(R.string.app_name);
        // The same folder is built in downloadVideo; it is created up front so the existence
        // checks below have a real directory.
        final File folderPath = new File(path + "/" + folder);
        if (!folderPath.exists()) {
            folderPath.mkdirs();
        }
        // Hides the download button when the file is already saved from an earlier visit.
        if (new File(folderPath + "/" + videoTitle+fileExtension).exists()) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
        }
        // The click only starts the download; visibility and progress changes come from the
        // PRDownloader listeners.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(Last_VideoPlayActivity.this, "Downloading started", Toast.LENGTH_SHORT).show();
                Last_VideoPlayActivity.this.downloadVideo(videoUrl, videoTitle + fileExtension);
            }
        });
        // A final StringBuilder lets the anonymous listeners capture the path; each click turns it
        // into a String and checks the file again.
        final StringBuilder videoPath = new StringBuilder();

        videoPath.append(folderPath);
        videoPath.append("/");
        videoPath.append(videoTitle);
        videoPath.append(fileExtension);

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The check runs at click time, so sharing works as soon as the download finishes,
                // without reopening the screen.
                if (!new File(videoPath.toString()).exists()) {
                    Toast.makeText(Last_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else if (Last_VideoPlayActivity.this.isAppInstalled("com.whatsapp")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("video/*");
                    // Unlike the other targets, WhatsApp receives only the video stream, with no
                    // subject, text or read grant, and goes through a chooser.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath.toString())));
                    Last_VideoPlayActivity.this.startActivity(Intent.createChooser(intent, "Share Video!"));
                } else {
                    Toasty.error(Last_VideoPlayActivity.this.activity, "Please install Whatsapp.", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Sends straight to the Facebook package with the share subject and text, and only after
        // checking that the file exists and the app is installed.
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!new File(videoPath.toString()).exists()) {
                    Toast.makeText(Last_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else if (!Last_VideoPlayActivity.this.isAppInstalled("com.facebook.katana")) {
                    Toasty.error(Last_VideoPlayActivity.this.activity, "Please install Facebook.", Toast.LENGTH_SHORT, true).show();
                } else {
                    Uri fileUri = Uri.fromFile(new File(videoPath.toString()));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    Last_VideoPlayActivity.this.activity.startActivity(intent);
                }
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!new File(videoPath.toString()).exists()) {
                    Toast.makeText(Last_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else if (!Last_VideoPlayActivity.this.isAppInstalled("com.instagram.android")) {
                    Toasty.error(Last_VideoPlayActivity.this.activity, "Please install Instagram.", Toast.LENGTH_SHORT, true).show();
                } else {
                    Uri fileUri = Uri.fromFile(new File(videoPath.toString()));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    Last_VideoPlayActivity.this.activity.startActivity(intent);
                }
            }
        });
        // With no package set, any app that accepts video can be chosen; only the file's existence
        // is checked.
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!new File(videoPath.toString()).exists()) {
                    Toast.makeText(Last_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri fileUri = Uri.fromFile(new File(videoPath.toString()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                Last_VideoPlayActivity.this.activity.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });

        gridLayoutManager = new GridLayoutManager(activity, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position % 7 == 6 ? 8 : 4;
            }
        });

    }

    /**
     * Cancels the countdown only if it is running, so a finished timer is not cancelled a second
     * time, then releases the player.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.isTimerRunning) {
            this.countDownTimer.cancel();
        }
        videoView.release();
    }

    /**
     * Pauses playback and cancels the countdown. isTimerRunning stays true after the cancel, which
     * is what onRestart checks.
     */
    public void onStop() {
        super.onStop();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // The reward counts only while the video plays: onRestart plays it and counts again.
        if (this.isTimerRunning) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * CountDownTimer.start after a cancel counts the full 15 s again, so leaving with 5 s left
     * means a fresh 15 s wait on return.
     */
    public void onRestart() {
        super.onRestart();
        if (this.isTimerRunning) {
            videoView.start();
            this.countDownTimer.start();
        }
    }

    /**
     * A package counts as installed when its package info can be looked up; NameNotFoundException
     * means it is absent.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            this.activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The subject and text are attached by the Facebook, Instagram and More share buttons, not by
     * WhatsApp.
     */
    public String shareSubject = "Watch Video Daily Earn";
    public String shareText = "Earn Money Online  (1 Video - RS.30) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.30). Download the app now from below link...\n"
            + "https://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo";


}
