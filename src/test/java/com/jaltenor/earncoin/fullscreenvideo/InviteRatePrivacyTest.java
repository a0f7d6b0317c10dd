package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_PrivacyActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_RateActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_ShareAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteRatePrivacyTest {
    private static final String STORE = "details?id=com.jaltenor.earncoin.fullscreenvideo";

    @Test
    public void inviteSharesTheTextThroughTheChooserOnceStorageIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Last_ShareAppActivity activity = Robolectric.setupActivity(Last_ShareAppActivity.class);
        activity.findViewById(R.id.lst_btninvite).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void inviteWithoutStorageAsksForIt() {
        Last_ShareAppActivity activity = Robolectric.setupActivity(Last_ShareAppActivity.class);
        activity.findViewById(R.id.lst_btninvite).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void rateOpensTheMarketPage() {
        Last_RateActivity activity = Robolectric.setupActivity(Last_RateActivity.class);
        activity.findViewById(R.id.lst_btnrate).performClick();
        assertEquals(Uri.parse("market://" + STORE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateWithoutMarketAppOpensTheWebPage() {
        Uri web = Uri.parse("http://play.google.com/store/apps/" + STORE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Last_RateActivity activity = Robolectric.setupActivity(Last_RateActivity.class);
        activity.findViewById(R.id.lst_btnrate).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyLoadsThePolicyPage() {
        Last_PrivacyActivity activity = Robolectric.setupActivity(Last_PrivacyActivity.class);
        WebView webView = activity.findViewById(R.id.lst_webView);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
