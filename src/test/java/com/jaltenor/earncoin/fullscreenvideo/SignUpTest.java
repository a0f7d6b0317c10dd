/*
 * Drives Last_LoginActivity's sign-up form: fields are typed into, the verify button is clicked,
 * and the toast, field errors and wallet are read. A complete form credits AppPrefs.signupBonus.
 * Empty fields are reported one at a time: name, then DOB, number and email. A bad number or email
 * sets errors on both fields without a toast, and tapping the DOB field opens a date picker.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.widget.EditText;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_LoginActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Set up fresh for each test with empty preferences, so the form is shown rather than the home
     * screen.
     */
    private final Last_LoginActivity activity = Robolectric.setupActivity(Last_LoginActivity.class);

    private void submitExpecting(String toast) {
        activity.findViewById(R.id.lst_btnVerifyDetails).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void fullFormRegistersAndAddsTheSignUpBonus() {
        type(R.id.lst_etName, "Asha");
        type(R.id.lst_etDOB, "5-3-2000");
        type(R.id.lst_etNumber, "9876543210");
        type(R.id.lst_etEmail, "asha@example.com");
        submitExpecting("Registration Successfully");
        // The wallet starts at "00", so after registration it equals the bonus.
        assertEquals(Integer.parseInt(AppPrefs.signupBonus), Integer.parseInt(AppPrefs.getPoints()));
    }

    @Test
    public void eachEmptyFieldInTurnGivesItsToast() {
        submitExpecting("Please Enter Name");
        type(R.id.lst_etName, "Asha");
        submitExpecting("Please Enter DOB");
        type(R.id.lst_etDOB, "5-3-2000");
        submitExpecting("Please Enter Number");
        type(R.id.lst_etNumber, "9876543210");
        submitExpecting("Please Enter Email");
        // Stopping at each empty field credits nothing, so the wallet is still "00".
        assertEquals("00", AppPrefs.getPoints());
    }

    @Test
    public void aMalformedEmailOrNumberIsMarkedAndNotRegistered() {
        type(R.id.lst_etName, "Asha");
        type(R.id.lst_etDOB, "5-3-2000");
        type(R.id.lst_etNumber, "1234567890");
        type(R.id.lst_etEmail, "asha@");
        activity.findViewById(R.id.lst_btnVerifyDetails).performClick();
        assertEquals("Enter a valid mobile number", ((EditText) activity.findViewById(R.id.lst_etNumber)).getError().toString());
        // Both errors come from one click, so the number check does not stop before the email
        // check runs.
        assertEquals("Enter a valid email", ((EditText) activity.findViewById(R.id.lst_etEmail)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("00", AppPrefs.getPoints());
    }

    @Test
    public void dateOfBirthFieldFillsFromTheDatePicker() {
        activity.findViewById(R.id.lst_etDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March. The field shows day-month-year
        // without padding: "5-3-2000".
        picker.updateDate(2000, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("5-3-2000", ((EditText) activity.findViewById(R.id.lst_etDOB)).getText().toString());
    }
}
