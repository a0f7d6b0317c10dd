/*
 * Runs a scratch-card screen: a ScratchCardView covers a random reward of 1 to 20 points, and once
 * more than 30% of it is uncovered the points are added through AppPrefs, the stored
 * scratches-left count drops by one and a result dialog opens. Counts live in AppPrefs as decimal
 * strings under "scratch" and "scratchCount", and the scratches-left label turns red when none are
 * left. With none left and no AppController timer running, a watch button appears that resets the
 * count to AppPrefs.defaultScratches. Each reveal also starts the timer from
 * AppController.createScratchCardTimer, and banner, native and ScreenLauncher ad loaders are
 * attached along the way.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;

import scratch.widget.view.ScratchCardView;
import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

import java.util.Random;

public class Last_ScratchCardActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners and AppPrefs helpers can receive it as their
     * Activity argument.
     */
    Activity activity;

    /**
     * Public static views point at the widgets of the most recently created instance, so they can
     * be reached without a reference to the activity; each onCreate overwrites them.
     */
    public static Button watchButton;
    public static LinearLayout messageLayout;
    public static TextView messageText;
    LinearLayout bannerLayout;
    TextView pointText;
    public static TextView timeLeftText;
    TextView scratchLeftText;

    /**
     * Reward currently shown on the card; randomPoints sets it and the reveal handler awards it,
     * so the label and the award are the same number.
     */
    int points;
    public static RelativeLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastactivity_scratch_card);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        AppPrefs.setupToolbar(activity, getResources().getString(R.string.onl_scratch));

        pointText = (TextView) findViewById(R.id.tvPoint);
        watchButton = (Button) findViewById(R.id.btnWatch);
        messageLayout = (LinearLayout) findViewById(R.id.llMessage);
       bannerLayout = (LinearLayout) findViewById(R.id.lst_linbanner);
        new BannerLoader(this, bannerLayout);
        messageText = (TextView) findViewById(R.id.tvMessage);
        scratchLeftText = (TextView) findViewById(R.id.lst_tvScratchLeft);
        timeLeftText = (TextView) findViewById(R.id.lst_tvtimelft);
        initScratchCard();

        // randomPoints also stores the value in points, so the amount shown here is the amount a
        // reveal pays.
        pointText.setText(randomPoints() + " Pt");
        scratchLeftText.setText("Scratch Left : " + AppPrefs.getScratch());
        timeLeftText.setText("Time Left : " + "00");

        // The stored count is a string, so an empty supply is detected by comparing with "0"; the
        // watch prompt is shown only while no AppController timer is running.
        if (AppPrefs.getScratch().equals("0")) {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.white));

            if (!AppController.timerRunning) {
                messageText.setText("Please watch video ad to get more scratch.");
                watchButton.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }

        } else {
            scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchLeftText.setTextColor(getResources().getColor(R.color.black));
        }

        // The click creates a ScreenLauncher and then, in the same click, refills the stored count
        // to AppPrefs.defaultScratches, repaints the label and hides the prompt.
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ScreenLauncher(Last_ScratchCardActivity.this, null);
                AppPrefs.saveString("scratch", AppPrefs.defaultScratches);
                String value = AppPrefs.getScratch();
                scratchLeftText.setText("Scratch Left : " + value);
                updateScratchColors();
                watchButton.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onResume() {
        // Reads the title through the application context and reapplies the toolbar each time the
        // screen comes back to the front.
        final String screenNameFromStrings = AppController.getAppContext().getResources().getString(R.string.onl_scratch);
        AppPrefs.setupToolbar(activity, screenNameFromStrings);
        super.onResume();
    }

    /**
     * Draws 1 to 20: nextInt(20) yields 0 to 19 and one is added, so 0 gives 1 and 19 gives 20.
     * The value is kept in points and returned as a string for the label.
     */
    public String randomPoints() {
        Random random = new Random();
        points = random.nextInt(20) + 1;
        String randomValue = String.valueOf(points);
        return randomValue;

    }

    /**
     * Inflates the result layout into a non-cancelable dialog with a transparent window
     * background, fills title and message and loads a native ad into it; OK is the only way out
     * and creates a ScreenLauncher before dismissing. Any exception is printed and swallowed, so a
     * failed dialog does not end the activity.
     */
    public void showResultDialog(final Activity activity, String title, String message) {
        try {
            AppPrefs.playSound(R.raw.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.lastdialog_result,
                    (ViewGroup) activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();
            TextView tvTitle = (TextView) view.findViewById(R.id.lst_tvTitle) ;
            TextView tvMessage = (TextView) view.findViewById(R.id.lst_tvwinpoint) ;
            final TextView btnOk = (TextView) view.findViewById(R.id.lst_btnok) ;
            LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            new NativeLoader(this, adsLayout);

            tvTitle.setText(title);
            tvMessage.setText(message);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPrefs.playBounceClick(btnOk);
                    new ScreenLauncher(Last_ScratchCardActivity.this, null);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolours the scratches-left label from the stored count: red with white text at "0",
     * otherwise white with black text. A missing colour resource is printed and ignored.
     */
    public void updateScratchColors() {
        try {
            if (AppPrefs.getScratch().equals("0")) {
                scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                scratchLeftText.setTextColor(getResources().getColor(R.color.white));

            } else {
                scratchLeftText.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                scratchLeftText.setTextColor(getResources().getColor(R.color.black));

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the scratch overlay in code, adds it to the main layout over the reward, and pays out
     * from its progress callback.
     */
    private void initScratchCard() {
        mainLayout = (RelativeLayout) findViewById(R.id.mainreal);
        final ScratchCardView scratchView = new ScratchCardView(this);

        mainLayout.addView(scratchView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setScratchDrawable(ContextCompat.getDrawable(this,R.drawable.scratch_draw));

        scratchView.setOnScratchListener(new ScratchCardView.OnScratchListener() {
            @Override
            public void onScratch(ScratchCardView view, float visiblePercent) {
                // The card counts as revealed once more than 30% is scratched off, and pays only
                // while scratches are left
                if (visiblePercent > 0.3 && !AppPrefs.getScratch().equals("0")) {
                    scratchView.setVisibility(View.GONE);

                    // Counts are stored as decimal strings, so each is parsed, moved by one and
                    // written back; scratch "3" and scratchCount "7" become "2" and "8". A
                    // non-numeric stored value would make parseInt throw here.
                    int scratchesLeft = Integer.parseInt(AppPrefs.getScratch());
                    int scratches = scratchesLeft - 1;
                    int countValue = Integer.parseInt(AppPrefs.getScratchCount());
                    int scratchCountValue = countValue + 1;

                    AppPrefs.addPoints(points);
                    AppPrefs.saveString("scratch", String.valueOf(scratches));
                    AppPrefs.saveString("scratchCount", String.valueOf(scratchCountValue));

                    String value = AppPrefs.getScratch();
                    scratchLeftText.setText("Scratch Left : " + value);
                    // The toolbar is set up again after the points are added, here with the
                    // scratchCard title rather than the onl_scratch title used in onCreate and
                    // onResume.
                    AppPrefs.setupToolbar(activity, getResources().getString(R.string.scratchCard));

                    updateScratchColors();

                    showResultDialog(activity, "Congratulations","You got " + points + " points!");

                    // After 2000 ms a new reward is drawn and shown, so the next card pays a fresh
                    // amount; the result dialog is already open by then.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String result = randomPoints();
                            pointText.setText(result + " Pt");
                        }
                    }, 2000);

                    // A new timer from AppController is created and started on every reveal.
                    AppController.createScratchCardTimer().start();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // ScreenLauncher.beforeBack runs before the activity finishes, and the slide-out animation
        // is set after super.onBackPressed.
        new ScreenLauncher(this).beforeBack();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

}
