/*
 * Home screen. It can show a StartApp splash ad, titles the toolbar with the app name and loads a
 * banner. It wires eight tiles: wallet, privacy, share, rate, videos, spin, scratch card and slot
 * machine. Each tile plays a bounce animation, hands an intent for its screen to ScreenLauncher
 * and sets a slide-in transition. Only the video tile checks connectivity first and shows a toast
 * when offline. Back opens an exit dialog carrying a native ad instead of leaving at once.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.fragment.video.FragmentVideos;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

public class Last_MainActivity extends AppCompatActivity {
    /**
     * Set to this screen in onCreate. The video tile uses it as the Toast context.
     */
    public Activity activity;
    /**
     * Each tile click reassigns this field just before handing it to ScreenLauncher. It therefore
     * holds the last screen requested.
     */
    Intent intent;
    LinearLayout walletLayout, policyLayout, bannerLayout,
            shareLayout, rateLayout, watchVideoLayout, spinnerLayout, scratchLayout, slotLayout;
    /**
     * The false default is always replaced in onCreate by the "Splash" extra, which defaults to
     * true. The splash therefore shows unless the caller explicitly passes false, and the login
     * screen starts this activity without the extra.
     */
    Boolean splashEnabled = false;
    CardView walletCard;

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives a null NetworkInfo and therefore false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press. Cancel only dismisses it, so nothing leaves
        // the screen unless Exit is tapped.
        final Dialog dialog = new Dialog(Last_MainActivity.this);
        dialog.setContentView(R.layout. lastdialog_exit);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView buttonCancel = dialog.findViewById(R.id.lst_btnCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView buttonExit = dialog.findViewById(R.id.lst_btnExit);
        buttonExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAffinity closes this screen together with the screens beneath it in its
                // task that share its affinity. Exit therefore clears the app's stack rather than
                // only this screen.
                Last_MainActivity.this.finishAffinity();
                Last_MainActivity.this.finish();
            }
        });
        LinearLayout nativeLayout = dialog.findViewById(R.id.lst_linnative);
        // The native ad is attached to the dialog's container before the dialog is shown.
        new NativeLoader(this, nativeLayout);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R. layout. lastactivity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra yields true, so a plain launch shows the splash ad.
        splashEnabled = getIntent().getBooleanExtra("Splash", true);
        if (splashEnabled)
        {
            StartAppAd.disableAutoInterstitial();
            StartAppAd.showSplash(this,savedInstanceState,new SplashConfig().setTheme(SplashConfig.Theme.OCEAN).setAppName(this.getResources().getString(R.string.app_name)).setLogo(R.drawable.logo).setOrientation(SplashConfig.Orientation.PORTRAIT));}
        PreferenceManager.getDefaultSharedPreferences(Last_MainActivity.this);
        activity = Last_MainActivity.this;
        // The toolbar title is set here and again in onResume, because other screens give the
        // shared toolbar setup their own titles.
        AppPrefs.setupToolbar(Last_MainActivity.this, Last_MainActivity.this.getResources().getString(R.string.app_name));
        policyLayout = findViewById(R.id.lst_Policy);
        bannerLayout = findViewById(R.id.linearLayout);
        shareLayout = findViewById(R.id.lst_Share);
        rateLayout = findViewById(R.id.lst_Rate);
        watchVideoLayout = findViewById(R.id.lst_Watchvideo);
        spinnerLayout = findViewById(R.id.lst_Spinner);
        scratchLayout = findViewById(R.id.lst_Scratchcard);
        slotLayout = findViewById(R.id.lst_Slotmachin);
        walletLayout = findViewById(R.id.lst_Wallet);
        walletCard = findViewById(R.id.lst_wallet_card);

        new BannerLoader(Last_MainActivity.this, bannerLayout);
        walletLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bounce plays on the tapped tile itself. The same pattern of bounce, intent,
                // ScreenLauncher and slide animation repeats for each tile below.
                AppPrefs.playBounceClick(walletLayout);
                intent = new Intent(Last_MainActivity.this, Last_WalletActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });

        policyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(policyLayout);
                intent = new Intent(Last_MainActivity.this, Last_PrivacyActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(shareLayout);
                intent = new Intent(Last_MainActivity.this, Last_ShareAppActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        });
        rateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(rateLayout);
                intent = new Intent(Last_MainActivity.this, Last_RateActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        watchVideoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the only tile that checks the network. When offline, neither the bounce
                // nor the launch happens, only the toast.
                if (isNetworkConnected()) {
                    AppPrefs.playBounceClick(watchVideoLayout);
                    intent = new Intent(Last_MainActivity.this, FragmentVideos.class);
                    new ScreenLauncher(Last_MainActivity.this, intent);
                    Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    // The activity field is used here because "this" inside the listener is the
                    // anonymous listener, not a Context.
                    Toast.makeText(activity, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        spinnerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(spinnerLayout);
                intent = new Intent(Last_MainActivity.this, Last_SpinActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


        scratchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(scratchLayout);
                intent = new Intent(Last_MainActivity.this, Last_ScratchCardActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        slotLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(slotLayout);
                intent = new Intent(Last_MainActivity.this, Last_SlotActivity.class);
                new ScreenLauncher(Last_MainActivity.this, intent);
                Last_MainActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // The blink animation is started once on the wallet card when the screen is created.
        // Whether it repeats is set by the blink resource.
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
        walletCard.startAnimation(animation);


    }

    @Override
    protected void onResume() {
        // Other screens set their own titles through setupToolbar, so the app name is set again
        // each time this screen comes back.
        AppPrefs.setupToolbar(Last_MainActivity.this, Last_MainActivity.this.getResources().getString(R.string.app_name));
        super.onResume();
    }

}
