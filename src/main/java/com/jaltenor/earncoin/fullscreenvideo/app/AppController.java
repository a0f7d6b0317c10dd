/*
 * Application class that installs multidex, starts the Audience Network and StartApp ad SDKs, and
 * keeps a static context and a static instance of itself. It also builds three 30-second countdown
 * timers for the scratch-card, slot and spin screens. Each timer writes directly into static views
 * of its activity, and each reads colors through appContext. That means onCreate must already have
 * run, and the target activity's static views must be set, before a timer ticks. Only the
 * scratch-card timer also updates the shared flag timerRunning.
 */
package com.jaltenor.earncoin.fullscreenvideo.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_ScratchCardActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_SlotActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_SpinActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.model.getLanguage.LangItem;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AppController extends MultiDexApplication {
    /**
     * Set in onCreate. It stays null until then, and every timer callback dereferences it.
     */
    private static Context appContext;
    public static Context getAppContext() {
        return AppController.appContext;
    }

    private static AppController instance;
    public ArrayList<LangItem> languageList= new ArrayList<>();
    public ArrayList<LangItem> selectedLanguages= new ArrayList<>();
    public ArrayList<LangItem> pendingLanguages= new ArrayList<>();
    /**
     * Returns the object stored by onCreate, so it returns null if called before the application
     * has been created.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Becomes true on the first tick of a scratch-card timer and false when that timer finishes.
     * The slot and spin timers leave it alone.
     */
    public static boolean timerRunning=false;
    public static CountDownTimer createScratchCardTimer() {
        // Runs for 30,000 ms and calls onTick about once per 1,000 ms. The caller must call
        // start() on the returned timer.
        return new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onFinish() {

                timerRunning=false;

                Last_ScratchCardActivity.timeLeftText.getBackground()
                        .setColorFilter(appContext.getResources()
                                .getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                Last_ScratchCardActivity.timeLeftText
                        .setTextColor(appContext.getResources()
                                .getColor(R.color.black));
                Last_ScratchCardActivity.timeLeftText.setText("Time Left : 00");
                // A scratch value of "0" keeps the message layout up with the watch-ad prompt and
                // button. Any other value hides the message and shows the card again.
                if(AppPrefs.getScratch().equals("0")) {
                    Last_ScratchCardActivity.messageText.setText("Please watch video ad to get more scratch.");
                    Last_ScratchCardActivity.mainLayout.setVisibility(View.VISIBLE);
                    Last_ScratchCardActivity.watchButton.setVisibility(View.VISIBLE);
                }else{

                    Last_ScratchCardActivity.messageLayout.setVisibility(View.GONE);
                    Last_ScratchCardActivity.mainLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            @SuppressLint({"DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                timerRunning=true;

                // On each tick the scratch area is hidden and the countdown message is shown, so
                // the card cannot be used while the timer runs.
                Last_ScratchCardActivity.mainLayout.setVisibility(View.GONE);
                Last_ScratchCardActivity.messageLayout.setVisibility(View.VISIBLE);
                Last_ScratchCardActivity.timeLeftText.getBackground()
                        .setColorFilter(appContext.getResources()
                                .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                Last_ScratchCardActivity.timeLeftText
                        .setTextColor(appContext.getResources()
                                .getColor(R.color.white));
                // Subtracting the whole minutes leaves the seconds within the current minute. For
                // example, 8,700 ms gives toSeconds 8 minus 0 × 60, which is formatted as "08".
                // Under 30 seconds the minutes term is always 0.
                String remainingTime = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Last_ScratchCardActivity.timeLeftText.setText("Time Left : "+remainingTime);

                Last_ScratchCardActivity.messageText.setText("Please wait until "+remainingTime+" seconds to finish.");
            }
        };
    }

    public static CountDownTimer createSlotTimer() {
        return new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onFinish() {
                // When the slot timer finishes, the label goes back to a white background with
                // black text reading 00. The rest of the slot screen is not touched here.
                Last_SlotActivity.timeLeftText.getBackground()
                        .setColorFilter(appContext.getResources()
                                .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Last_SlotActivity.timeLeftText
                        .setTextColor(appContext.getResources()
                                .getColor(R.color.black));
                Last_SlotActivity.timeLeftText.setText("Time Left : 00");
            }

            @Override
            @SuppressLint({"DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                Last_SlotActivity.timeLeftText.getBackground()
                        .setColorFilter(appContext.getResources()
                                .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                Last_SlotActivity.timeLeftText
                        .setTextColor(appContext.getResources()
                                .getColor(R.color.white));
                String remainingTime = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Last_SlotActivity.timeLeftText.setText("Time Left : "+remainingTime);
            }
        };
    }


    public static CountDownTimer createSpinTimer() {
        return new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onFinish() {

                // Same reset as the slot timer, applied to the spin screen's label.
                Last_SpinActivity.timeLeftText.getBackground()
                        .setColorFilter(appContext.getResources()
                                .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Last_SpinActivity.timeLeftText
                        .setTextColor(appContext.getResources()
                                .getColor(R.color.black));
                Last_SpinActivity.timeLeftText.setText("Time Left : 00");
            }

            @Override
            @SuppressLint({"DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                Last_SpinActivity.timeLeftText.getBackground()
                        .setColorFilter(appContext.getResources()
                                .getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                Last_SpinActivity.timeLeftText
                        .setTextColor(appContext.getResources()
                                .getColor(R.color.white));
                String remainingTime = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Last_SpinActivity.timeLeftText.setText("Time Left : "+remainingTime);
            }
        };
    }


    /**
     * Returns languageItems, a list kept separately from languageList, selectedLanguages and
     * pendingLanguages.
     */
    public ArrayList<LangItem> getLanguageItems() {
        return this.languageItems;
    }
    public ArrayList<LangItem> languageItems = new ArrayList<>();
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext, so the secondary dex files
        // are loaded before onCreate uses any classes stored in them.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext and instance are assigned before the ad SDKs are initialized. The StartApp id
        // string below is read through appContext.
        appContext = this;

        instance = this;
       AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, appContext.getResources().getString(R.string.StartApp), false);
    }
}
