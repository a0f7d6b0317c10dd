/*
 * Static helpers shared by the app's screens: a points balance and game counters stored as strings
 * in a private SharedPreferences file, sound playback, bounce animations, file-name parsing, a
 * result dialog and toolbar setup. Every read goes through getPrefs, which reloads the preference
 * file and stores it in the shared prefs field. saveString writes through that field, so a read
 * must come before any write. addPoints and subtractPoints read and then write both the point and
 * tempPoint keys. The toolbar shows the stored balance, while the dialog shows whatever text the
 * caller passes.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;

import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

public class AppPrefs {
    //Default Parameter
    public static String defaultScratches = "10";
    public static String defaultSpin = "10";
    public static String defaultSlots = "10";
    public static String rewardPoints = "10";
    public static String signupBonus = "10";
    //Get Parameter
    public static String getTempPoint() { return getPrefs().getString("tempPoint", "0"); }
    /**
     * These getters return the stored string, or "0" when the key was never written, without
     * parsing it.
     */
    public static String getVideoCount() { return getPrefs().getString("videoCount", "0"); }
    public static String getSpin() { return getPrefs().getString("spin", "0"); }
    public static String getSpinCount() { return getPrefs().getString("spinCount", "0"); }
    public static String getSlot() { return getPrefs().getString("slot", "0"); }
    public static String getSlotCount() { return getPrefs().getString("slotCount", "0"); }
    public static String getScratch() { return getPrefs().getString("scratch", "0"); }
    public static String getScratchCount() { return getPrefs().getString("scratchCount", "0"); }
    /**
     * Parses the stored point string and zero-pads it to two digits, so "7" becomes "07" and "123"
     * stays "123"; a non-numeric stored value throws NumberFormatException.
     */
    public static String getPoints() { return String.format("%02d", Integer.parseInt(getPrefs().getString("point", "0"))); }
    //Logic Parameter
    public static void addPoints(int count) {
        // getPoints runs first, which also assigns prefs so the saveString calls have a file to
        // write; example: point "7" and count 5 read back as "07", parse to 7, and store "12", and
        // tempPoint gets its own +5.
        AppPrefs.saveString("point", String.valueOf(Integer.parseInt(getPoints()) + count));
        AppPrefs.saveString("tempPoint", String.valueOf(Integer.parseInt(getTempPoint()) + count));
    }
    public static void subtractPoints(int count) {
        // Same read-then-write as addPoints with the opposite sign; a balance of 3 minus 5 is
        // stored as "-2".
        AppPrefs.saveString("point", String.valueOf(Integer.parseInt(getPoints()) - count));
        AppPrefs.saveString("tempPoint", String.valueOf(Integer.parseInt(getTempPoint()) - count));
    }
    //Save Parameter
    public static SharedPreferences prefs;
    public static SharedPreferences getPrefs() {
        // Fetches the named preferences file on each call and caches it in the public field that
        // saveString writes through.
        prefs = AppController.getAppContext().getSharedPreferences("Funny4Earn", Context.MODE_PRIVATE);
        return prefs;
    }
    public static SharedPreferences.Editor saveString(String parameter, String value) {
        // Uses prefs as left by the last getPrefs call; before any getPrefs call the field is
        // null.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(parameter, value);
        // commit writes synchronously, so a read straight after sees the new value.
        editor.commit();
        return editor;
    }
    //MediaPlayer Parameter
    public static void playSound(int name) {
        try {
            // Each call makes a new player, so quick repeated calls play overlapping sounds; the
            // completion listener stops and releases each one when it finishes.
            final MediaPlayer mp = MediaPlayer.create(AppController.getAppContext(), name);
            mp.setLooping(false);
            mp.setVolume(100, 100);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    //Bounce Effect Parameter
    public static void playBounceClick(View AButton) {
        Animation myAnim = AnimationUtils.loadAnimation(AppController.getAppContext(), R.anim.bounce_click);
        // An ElasticInterpolator with damping 0.1 and frequency 10 replaces the resource's timing,
        // giving a springy overshoot that settles near the end value.
        ElasticInterpolator interpolator = new ElasticInterpolator(0.1,10);
        myAnim.setInterpolator(interpolator);
        AButton.startAnimation(myAnim);
    }
    public static void playBounceContinue(View AButton) {
        // No interpolator is set here, so the timing comes from the animation resource alone.
        Animation myAnim = AnimationUtils.loadAnimation(AppController.getAppContext(), R.anim.bounce_click_continue);
        AButton.startAnimation(myAnim);
    }
    //File Parameter
    public static String getFileName(String str) {
        // Keeps the text after the last '/' (the whole string if there is none), turns %20 and
        // underscores into spaces, and drops the last extension, so "a/My_song%20one.mp3" gives
        // "My song one"; a name with no dot makes substring throw.
        String substring = str.substring(str.lastIndexOf('/') + 1);
        substring = substring.replaceAll("%20", " ");
        substring = substring.replaceAll("_", " ");
        return substring.substring(0, substring.lastIndexOf("."));
    }
    public static String getExtension(String str) {
        // Returns the extension including its dot, so "a/b.mp4" gives ".mp4"; a string with no dot
        // throws.
        return str.substring(str.lastIndexOf("."));
    }
    //Dialog Result
    public static void showResultDialog(final Activity activity, String title, String winPoint) {
        AppPrefs.playSound(R.raw.dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflates against the content view only for layout params without attaching it, because
        // the dialog takes the view through setView.
        View v = inflater.inflate(R.layout.lastdialog_result, (ViewGroup) activity.findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled, back presses and outside taps leave the dialog open, so only the
        // OK button closes it.
        dialog.setCancelable(false);
        dialog.show();
        final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        // The loader instance is not stored; it is handed the dialog's linearLayout container.
        new NativeLoader(activity, linearLayout);
        final TextView tvTitle = (TextView) v.findViewById(R.id.lst_tvTitle);
        final TextView mTvWinPoint = (TextView) v.findViewById(R.id.lst_tvwinpoint);
        final TextView mTvOk = (TextView) v.findViewById(R.id.lst_btnok);
        tvTitle.setText(title);
        mTvWinPoint.setText(winPoint);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playBounceClick(mTvOk);
                new ScreenLauncher(activity, null);
                dialog.dismiss();
            }
        });
    }
    //Toolbar
    public static void setupToolbar(final Activity activity, String title){
        // The activity must be an AppCompatActivity, or these casts throw.
        Toolbar ToolbarLayout = (Toolbar) ((AppCompatActivity) activity).findViewById(R.id.lst_toolbar);
        // Both text views are looked up inside the toolbar rather than in the whole activity.
        TextView TvToolbarPoint = (TextView) ToolbarLayout.findViewById(R.id.lst_PointToolbar);
        TextView TvToolbarTitle = (TextView) ToolbarLayout.findViewById(R.id.lst_TitleToolbar);
        TvToolbarTitle.setText(title);
        // Shows the zero-padded balance as it stands at setup time; this method does not refresh
        // it later.
        TvToolbarPoint.setText(""+getPoints());
        ((AppCompatActivity) activity).setSupportActionBar(ToolbarLayout);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow acts like back and then applies a slide-out-to-the-right transition.
        ToolbarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }
}
