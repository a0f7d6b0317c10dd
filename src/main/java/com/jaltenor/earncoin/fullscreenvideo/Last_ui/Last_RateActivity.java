/*
 * Rate-us screen with a banner ad and a native ad. Its button opens this app's store listing,
 * first through a market: link and, if no app handles that link, through the web store page. Back
 * calls ScreenLauncher's beforeBack and slides out to the right.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

public class Last_RateActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by onBackPressed to build the ScreenLauncher.
     */
    private Activity activity;
    public TextView rateButton;
    LinearLayout bannerLayout, nativeLayout;


    @Override
    public void onBackPressed() {
        // beforeBack runs before the screen is finished by super.onBackPressed.
        new ScreenLauncher(this.activity).beforeBack();
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lastactivity_rate_us);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        bannerLayout = findViewById(R.id.lst_linbanner);
        nativeLayout = findViewById(R.id.lst_linnative);
        new BannerLoader(this, bannerLayout);
        new NativeLoader(this, nativeLayout);
        AppPrefs.setupToolbar(Last_RateActivity.this, Last_RateActivity.this.getResources().getString(R.string.onl_rateAndReview));
        rateButton = (TextView) findViewById(R.id.lst_btnrate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.playBounceClick(rateButton);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.jaltenor.earncoin.fullscreenvideo"));
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens the store in its own task each
                // time rather than reusing an existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // fall back to the web store page when no market app is installed
                try {
                    Last_RateActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The fallback opens the same listing over the web store URL and carries none
                    // of the flags set above.
                    Last_RateActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo")));
                }
            }
        });

    }

}
