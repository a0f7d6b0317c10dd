/*
 * Checks the home screen. The toolbar must show the title and the saved point balance, and each of
 * eight tiles must start its own screen. Watch Video with no network must only show a toast. Back
 * must open an exit dialog whose Cancel button dismisses it and whose Exit button finishes the
 * activity.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_MainActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_PrivacyActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_RateActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_ScratchCardActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_ShareAppActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_SlotActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_SpinActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_WalletActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.fragment.video.FragmentVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void toolbarShowsTitleAndPointsAndEveryTileOpensItsScreen() {
        AppPrefs.getPrefs();
        // The balance is stored as the string "42" under key "point" before the activity starts,
        // so the toolbar can show it on creation.
        AppPrefs.saveString("point", "42");
        Last_MainActivity activity = Robolectric.setupActivity(Last_MainActivity.class);
        assertEquals("Earn Coin", ((TextView) activity.findViewById(R.id.lst_TitleToolbar)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.lst_PointToolbar)).getText().toString());
        // tiles and screens are parallel arrays: the tile at index i must start the class at index
        // i, so both must keep the same length and order.
        int[] tiles = {R.id.lst_Wallet, R.id.lst_Watchvideo, R.id.lst_Spinner, R.id.lst_Scratchcard, R.id.lst_Slotmachin, R.id.lst_Share, R.id.lst_Rate, R.id.lst_Policy};
        Class<?>[] screens = {Last_WalletActivity.class, FragmentVideos.class, Last_SpinActivity.class, Last_ScratchCardActivity.class, Last_SlotActivity.class, Last_ShareAppActivity.class, Last_RateActivity.class, Last_PrivacyActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes each intent it returns, so each click is checked only
            // against the intent it started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void watchVideoWithoutConnectionToastsAndOpensNothing() {
        Last_MainActivity activity = Robolectric.setupActivity(Last_MainActivity.class);
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.lst_Watchvideo).performClick();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so there is no started intent to return.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backOpensExitDialogWhereCancelClosesAndExitFinishes() {
        Last_MainActivity activity = Robolectric.setupActivity(Last_MainActivity.class);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lst_btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second back press opens a new dialog, and Exit there finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.lst_btnExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
