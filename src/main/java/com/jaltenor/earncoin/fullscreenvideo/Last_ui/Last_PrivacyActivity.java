/*
 * Shows the privacy policy page in a full-screen WebView with JavaScript enabled. The page URL is
 * read from the onl_strprivacy string and the toolbar title from onl_privacyPolicy. Back first
 * calls ScreenLauncher's beforeBack, then closes the screen with a slide-out-to-the-right
 * transition.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import util.app.ads.common.loaders.ScreenLauncher;

public class Last_PrivacyActivity extends AppCompatActivity {
    public Activity activity;
    private WebView webView;

    @Override
    public void onBackPressed() {
        // The activity field is set in onCreate. beforeBack runs before super.onBackPressed
        // finishes the screen.
        new ScreenLauncher(this.activity).beforeBack();
        super.onBackPressed();
        // Called after the finish so that the closing transition uses the right-hand slide
        // animations.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView( R. layout. lastactivity_privacy_policy);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        AppPrefs.setupToolbar(Last_PrivacyActivity.this, Last_PrivacyActivity.this.getResources().getString(R.string.onl_privacyPolicy));
        webView = (WebView)this.findViewById(R.id.lst_webView);
        webView.loadUrl(this.getResources().getString(R.string.onl_strprivacy));
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to another app. Both callbacks are empty.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }
}
