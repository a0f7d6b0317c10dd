/*
 * Checks the wallet screen's redeem flow: the balance is seeded in AppPrefs under "point" before
 * the activity is built, the redeem button checks the coins field and opens a dialog only when it
 * passes, and the dialog's payment button checks the number before a toast confirms and the shown
 * balance drops.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_WalletActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Last_WalletActivity open(String points) {
        AppPrefs.getPrefs();
        // Stored as text before setupActivity, since the screen shows the balance straight after
        // creation, as the first assertion checks.
        AppPrefs.saveString("point", points);
        return Robolectric.setupActivity(Last_WalletActivity.class);
    }

    private static CharSequence error(Last_WalletActivity activity) {
        return ((EditText) activity.findViewById(R.id.lst_edtCoins)).getError();
    }

    @Test
    public void redeemWithEnoughPointsPaysOutAfterAValidNumber() {
        Last_WalletActivity activity = open("350");
        assertEquals("350 Points", ((TextView) activity.findViewById(R.id.lst_tvPoint)).getText().toString());
        ((EditText) activity.findViewById(R.id.lst_edtCoins)).setText("400");
        activity.findViewById(R.id.lst_btnRedeem).performClick();
        // 400 coins against 350 points is refused with a field error and no dialog.
        assertEquals("You Have not enough Coins", error(activity).toString());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) activity.findViewById(R.id.lst_edtCoins)).setText("300");
        // 300 of 350 passes and opens the dialog that the next lines fill in.
        activity.findViewById(R.id.lst_btnRedeem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.lst_edtnumber);
        number.setText("98765");
        dialog.findViewById(R.id.lst_tvpayment).performClick();
        // A five-digit number is refused; the ten-digit one below is accepted.
        assertEquals("Enter Valid Number", number.getError().toString());
        number.setText("9876543210");
        dialog.findViewById(R.id.lst_tvpayment).performClick();
        assertEquals("Your Request is sucessfully submitted. you got payment in 24 hours.", ShadowToast.getTextOfLatestToast());
        // The balance drops by the redeemed coins: 350 - 300 = 50.
        assertEquals("50 Points", ((TextView) activity.findViewById(R.id.lst_tvPoint)).getText().toString());
    }

    @Test
    public void emptyCoinsAndTooFewPointsAreRefused() {
        Last_WalletActivity activity = open("299");
        activity.findViewById(R.id.lst_btnRedeem).performClick();
        // With the field empty, the empty-field message wins over the balance one.
        assertEquals("Enter Coins", error(activity).toString());
        ((EditText) activity.findViewById(R.id.lst_edtCoins)).setText("100");
        activity.findViewById(R.id.lst_btnRedeem).performClick();
        // 100 coins are refused with 299 points although 300 of 350 passed above, so the balance
        // itself must be high enough, not only cover the request.
        assertEquals("You Have not enough Coins", error(activity).toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
