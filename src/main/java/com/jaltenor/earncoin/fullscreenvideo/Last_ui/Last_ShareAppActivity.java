/*
 * Shows an invite screen with banner and native ads whose invite button asks for external-storage
 * read and write permissions through the Permissions library, then opens the system share chooser
 * with a plain-text message. The subject is the app name from resources and the body is a fixed
 * string. Because onDenied calls onGranted, the chooser opens whatever the permission answer is.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

import java.util.ArrayList;

public class Last_ShareAppActivity extends AppCompatActivity {

    /**
     * Kept so the nested listeners can pass this activity to Permissions.check.
     */
    public Activity activity;
    /**
     * Rebuilt on every share, so it only holds the last intent handed to the chooser.
     */
    public Intent shareIntent;
    LinearLayout bannerLayout, nativeLayout;
    public TextView inviteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastactivity_share_app);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        AppPrefs.setupToolbar(activity, getResources().getString(R.string.onl_invitefrd));
        bannerLayout = (LinearLayout) findViewById(R.id.lst_linbanner);
        nativeLayout = (LinearLayout) findViewById(R.id.lst_linnative);

        new BannerLoader(this, bannerLayout);
        new NativeLoader(this, nativeLayout);
        inviteButton = (TextView) findViewById(R.id.lst_btninvite);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.playBounceClick(inviteButton);
                // Both storage permissions are requested in one check; the options only set the
                // titles of the rationale and settings dialogs the library may show.
                String[] PERMISSIONS = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                Permissions.Options options = new Permissions.Options();
                options.setRationaleDialogTitle("Warning!");
                options.setSettingsDialogTitle("Info");

                // Share the app link once the storage permissions are answered; the text needs
                // no storage, so a refusal shares it too
                Permissions.check(activity, PERMISSIONS, "storage permissions are required because...", options, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // ACTION_SEND with type text/plain lets any app that accepts text receive
                        // the subject and body; createChooser makes the user pick a target each
                        // time instead of using a default.
                        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        final String share_this = getString(R.string.app_name);
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, share_this);
                        // The body is a fixed literal; only the subject is read from resources.
                        String extra = "\u00f0\u0178\u00a4\u2018 *Hi,* *get* *100* *Rs* *Paytm* *cash.*\n" +
                                "*Why* *not* *take* *15* *seconds* *to* *get* *it?*\n" +
                                " *click* *here* *to* *get* \n" +
                                " https://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo";

                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, extra);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share with..."));
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        onGranted();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // ScreenLauncher.beforeBack runs before the activity finishes, and the slide-out animation
        // is set after super.onBackPressed.
        new ScreenLauncher(activity).beforeBack();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
