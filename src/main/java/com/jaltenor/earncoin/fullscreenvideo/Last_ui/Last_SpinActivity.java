/*
 * Runs a lucky-spin wheel screen that turns the wheel image by a random angle, converts the angle
 * where it stops into a point value, and stores the points and spin counters through AppPrefs. A
 * tap on the spin button goes through three checks in order: the spinning flag, the "Time Left :
 * 00" label, and the remaining spin count. When spins are left, a RotateAnimation runs, and its
 * end listener does all the bookkeeping. That bookkeeping includes the result dialog and starting
 * AppController's spin timer. The label state and the spinning flag are shared between these
 * handlers.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

import java.util.Random;

public class Last_SpinActivity extends AppCompatActivity {
    /**
     * Static, so a single generator serves every instance of the screen.
     */
    public static final Random random = new Random();
    /**
     * Static, so code outside this activity can reach the label whose exact text gates spinning.
     */
    public static TextView timeLeftText;
    /**
     * Twelve segment values. Entry i covers wheel angles from (2i+1)*15 up to, but not including,
     * (2i+3)*15. For example, entry 0 "02" covers 15 to 44 and entry 11 "01" covers 345 to 374.
     */
    private static final String[] pointValues = {"02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "01"};
    public Activity activity;

    /**
     * Set in onAnimationStart and cleared at the end of onAnimationEnd, after the counters have
     * been saved.
     */
    public boolean spinning;
    /**
     * Holds the end angle of the last spin across taps, so the next spin can start from where the
     * wheel rests.
     */
    public int targetRotation = 0;
    public int startRotation = 0;

    public TextView spinButton;
    public TextView spinLeftText;
    public TextView walletSpinText;
    public ImageView wheelImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.lastactivity_play_spin);
        activity = this;
        AppPrefs.setupToolbar(activity, AppController.getAppContext().getResources().getString(R.string.onl_luckySpin));
        LinearLayout linearLayout = findViewById(R.id.lst_linbanner);

        new BannerLoader(Last_SpinActivity.this, linearLayout);


        wheelImage = findViewById(R.id.lst_imgWheel);
        walletSpinText = findViewById(R.id.lst_txt_walletspin);

        Animation blingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        walletSpinText.startAnimation(blingAnimation);

        spinButton = findViewById(R.id.lst_btnSpin);
        spinLeftText = findViewById(R.id.lst_tvSpinLeft);
        timeLeftText = findViewById(R.id.lst_tvtimelft);


        AppPrefs.playBounceClick(spinButton);

        // AppPrefs.getSpin() returns a numeric string, which onAnimationEnd later parses with
        // Integer.parseInt.
        spinLeftText.setText("Spin Left : " + AppPrefs.getSpin());

        timeLeftText.setText("Time Left : 00");


        // A red background marks that no spins are left, and light gray marks that some remain.
        // onAnimationEnd and the watch button repaint this later.
        if (AppPrefs.getSpin().equals("0")) {
            spinLeftText.getBackground().setColorFilter(AppController.getAppContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.white));
        } else {
            spinLeftText.getBackground().setColorFilter(AppController.getAppContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }


        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the wheel still turns is ignored.
                if (spinning) {
                    return;
                }

                // Only this exact label text allows a spin. Any other text makes the tap fall
                // through to the "Wait" dialog.
                if (timeLeftText.getText().toString().matches("Time Left : 00")) {

                    if (AppPrefs.getSpin().equals("0")) {

                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.lastdial_outofspin, (ViewGroup) activity.findViewById(android.R.id.content), false);

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                        builder1.setView(dialogView);

                        final AlertDialog dialog = builder1.create();
                        // The dialog is not cancelable, so only the watch or skip buttons close
                        // it.
                        dialog.setCancelable(false);
                        dialog.show();

                        LinearLayout linearLayout = dialogView.findViewById(R.id.linearLayout);

                        new NativeLoader(Last_SpinActivity.this, linearLayout);


                        TextView watchButton = dialogView.findViewById(R.id.lst_btnWatch);
                        TextView skipButton = dialogView.findViewById(R.id.lst_btnLetter);


                        watchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ScreenLauncher(Last_SpinActivity.this, null);

                                // Writes AppPrefs.defaultSpin straight into the "spin" key,
                                // replacing the current count rather than adding to it. The label
                                // is then refreshed from the stored value.
                                AppPrefs.saveString("spin", AppPrefs.defaultSpin);


                                String spins = AppPrefs.getSpin();
                                spinLeftText.setText("Spin Left : " + spins);

                                spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                                spinLeftText.setTextColor(getResources().getColor(R.color.black));

                                dialog.dismiss();

                            }
                        });


                        skipButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });


                    } else {

                        // fillAfter keeps the wheel at its last end angle, so starting from that
                        // angle mod 360 avoids a visible jump back to zero. The result is always
                        // between 0 and 359.
                        startRotation = targetRotation % 360;
                        int randomRotation = random.nextInt(360);

                        // The end angle falls between 7000 and 7359. Over 7 seconds this gives the
                        // wheel about nineteen full turns before it settles on the random
                        // remainder.
                        targetRotation = 7000 + randomRotation;


                        Animation rotateAnimation = new RotateAnimation(startRotation, targetRotation,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                        rotateAnimation.setDuration(7000L);
                        rotateAnimation.setFillAfter(true);


                        // Decelerates so the wheel slows toward the final angle instead of
                        // stopping abruptly.
                        rotateAnimation.setInterpolator(new DecelerateInterpolator());

                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                spinning = true;
                                AppPrefs.playSound(R.raw.spin_wheel);

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // Angles without a matching segment fall back to 1 point
                                int points = 1;
                                try {
                                    // Converts the stop angle into a point value. For example, a
                                    // random value of 350 gives a target of 7350. 7350 % 360 is
                                    // 150, and 360 - 150 = 210. That angle falls in index 6's
                                    // range of 195 to 224, so the spin earns "08", which is 8
                                    // points. Angles 1 to 14 match no segment, so null is
                                    // returned, parseInt throws, and the default is kept.
                                    points = Integer.parseInt(getPointForAngle(360 - (targetRotation % 360)));
                                } catch (NumberFormatException e) {
                                }


                                // Both counters are read again from AppPrefs at this point rather
                                // than cached from the tap, so the saved values reflect the stored
                                // state when the spin ends.
                                int spinLeft = Integer.parseInt(AppPrefs.getSpin()) - 1;

                                int spinCount = Integer.parseInt(AppPrefs.getSpinCount()) + 1;

                                AppPrefs.addPoints(points);
                                AppPrefs.saveString("spin", String.valueOf(spinLeft));
                                AppPrefs.saveString("spinCount", String.valueOf(spinCount));

                                // The toolbar is rebuilt after addPoints so that it reads the
                                // newly saved values.
                                AppPrefs.setupToolbar(activity,getResources().getString(R.string.onl_luckySpin));
                                String spins = AppPrefs.getSpin();
                                spinLeftText.setText("Spin Left : " + spins);

                                // Only the red state is applied here. The label cannot need light
                                // gray at this point, because a spin could only start while the
                                // count was not "0".
                                if (AppPrefs.getSpin().equals("0")) {
                                    spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                    spinLeftText.setTextColor(getResources().getColor(R.color.white));
                                }


                                showResultDialog(activity, "Congratulations", "You got " + points + " points!");

                                // The spin timer starts only after a completed spin, and the flag
                                // is cleared last. This keeps taps ignored until every save and
                                // update above has finished.
                                AppController.createSpinTimer().start();
                                spinning = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        wheelImage.startAnimation(rotateAnimation);

                    }
                } else {
                    AppPrefs.showResultDialog(activity, "Wait", "Please wait until 30 seconds to finish.");

                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        // ScreenLauncher.beforeBack runs before the activity finishes. The slide-out transition
        // then replaces the default exit animation.
        new ScreenLauncher(Last_SpinActivity.this).beforeBack();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    // Each wheel segment spans 30 degrees, starting at 15 degrees
    private String getPointForAngle(int targetRotation) {
        String rotate = null;

        for (int index = 0; index < pointValues.length; index++) {
            // Example: for angle 100, index 2 matches because 75 ≤ 100 < 105, so the method
            // returns "04".
            if (targetRotation >= (2 * index + 1) * 15 && targetRotation < (2 * index + 3) * 15) {
                try {
                    rotate = pointValues[index];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return rotate;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();


        // Refreshes the toolbar again after resume has fully finished, so that changes made while
        // another screen was shown appear here.
        AppPrefs.setupToolbar(activity,getResources().getString(R.string.onl_luckySpin));

    }


    @Override
    protected void onResume() {
        // The toolbar is set up before super.onResume(), using the application context to look up
        // the title string.
        AppPrefs.setupToolbar(activity,AppController.getAppContext().getResources().getString(R.string.onl_luckySpin));

        super.onResume();
    }

    /**
     * Shows a custom result dialog with a sound, a native ad area, a title and a message. Any
     * exception while building or showing the dialog is printed, and the spin flow continues.
     */
    public void showResultDialog(Activity activity, String title, String msg) {
        try {

            AppPrefs.playSound(R.raw.dialog);
            // The dialog uses this activity as its context, not the activity parameter.
            Dialog resultDialog = new Dialog(this, R.style.custom_dialog_theme);
            resultDialog.setContentView(R.layout.lastdialog_result);
            resultDialog.setCancelable(true);
            LinearLayout linearLayout = resultDialog.findViewById(R.id.linearLayout);

            new NativeLoader(Last_SpinActivity.this, linearLayout);

            // The dialog is shown before its views are looked up and filled. findViewById works
            // here because setContentView has already inflated the layout.
            resultDialog.show();
            TextView titleText = resultDialog.findViewById(R.id.lst_tvTitle);
            TextView msgText = resultDialog.findViewById(R.id.lst_tvwinpoint);
            TextView btnOk = resultDialog.findViewById(R.id.lst_btnok);
            titleText.setText(title);
            msgText.setText(msg);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppPrefs.playBounceClick(btnOk);

                    // Pressing OK hands off to ScreenLauncher with a null second argument before
                    // dismissing the dialog.
                    new ScreenLauncher(Last_SpinActivity.this, null);
                    resultDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
