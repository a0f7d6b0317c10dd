/*
 * Checks three screens. Invite must share text ending in the app's store path through a chooser,
 * whether storage is already granted, granted after a prompt or refused. Rate must open the market
 * URI, or the web store page when only a browser can handle the link. Privacy must load a bundled
 * HTML page into its WebView.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteRatePrivacyTest {
    /**
     * Store path shared by the market URI, the web URL and the end of the shared text.
     */
    private static final String STORE = "details?id=com.jaltenor.earncoin.fullscreenvideo";

    /**
     * Both storage permissions in the order the screen is expected to request them, because
     * assertArrayEquals compares the order too.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Removes the next started intent, so call it once per share.
     */
    private static void assertSharesTheStoreLink(Last_ShareAppActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void inviteSharesTheTextThroughTheChooserOnceStorageIsGranted() {
        // Granted before the activity starts, so the click shares at once with no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Last_ShareAppActivity activity = Robolectric.setupActivity(Last_ShareAppActivity.class);
        activity.findViewById(R.id.lst_btninvite).performClick();
        assertSharesTheStoreLink(activity);
    }

    @Test
    public void inviteWithoutStorageAsksForItAndSharesOnceTheUserAllows() {
        Last_ShareAppActivity activity = Robolectric.setupActivity(Last_ShareAppActivity.class);
        activity.findViewById(R.id.lst_btninvite).performClick();
        // Robolectric records a permission request as a started intent with this action; reading
        // it here also removes it before the chooser is checked.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Granting the permissions and then delivering the result acts as the user allowing them;
        // the share must follow from this callback.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSharesTheStoreLink(activity);
    }

    @Test
    public void inviteSharesTheTextEvenWhenStorageIsRefused() {
        Last_ShareAppActivity activity = Robolectric.setupActivity(Last_ShareAppActivity.class);
        activity.findViewById(R.id.lst_btninvite).performClick();
        // Discards the permission request's intent so that the next intent read is the chooser.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are refused, yet the share must still happen.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSharesTheStoreLink(activity);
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
        // Only a browser is registered, for the http store URL.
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
