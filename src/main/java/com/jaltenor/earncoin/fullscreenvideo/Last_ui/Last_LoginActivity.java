/*
 * Collects a name, date of birth, phone number and email, and validates them. On success it shows
 * a message, starts this same login screen again and grants a one-time signup bonus through
 * AppPrefs. The "first" preference file holds two values: a launch counter that sends every launch
 * after the first on to the main screen, and a "registered" flag that limits the bonus to one
 * payment. The date field opens a date picker instead of taking typed text.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import util.app.ads.common.loaders.BannerLoader;

import java.util.Calendar;

public class Last_LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * These hold today's date, refreshed on every click so the picker opens on the current day
     * rather than on a previously chosen one.
     */
    private int year, month, day;
    private AwesomeValidation validation;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Button verifyButton;
    EditText etNumber, etEmail, etName, etDOB;
    String name, dob, email, phone;
    LinearLayout bannerLayout;

    /**
     * The DOB field is the only view given this listener in onCreate, so every call here opens the
     * date picker.
     */
    @Override
    public void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based, hence the +1. Picking 5 March 2000 gives
                // monthOfYear 2 and the text "5-3-2000", with no leading zeros.
                etDOB.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            }
        }, year, month, day);
        datePickerDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_login);
        bannerLayout = findViewById(R.id.linearLayout);
        new BannerLoader(this, bannerLayout);
        validation = new AwesomeValidation(ValidationStyle.UNDERLABEL);
        prefs = getSharedPreferences("first", MODE_PRIVATE);
        editor = prefs.edit();
        // the first launch is remembered, later launches also open the main screen
        int x = prefs.getInt("x", 0);
        if (x == 0) {
            editor.putInt("x", ++x);
            // commit() writes synchronously, so the counter is stored before the rest of the setup
            // runs.
            editor.commit();
        } else {
            Intent intent = new Intent(this, Last_MainActivity.class);
            startActivity(intent);
        }
        etNumber = findViewById(R.id.lst_etNumber);
        etEmail = findViewById(R.id.lst_etEmail);
        etName = findViewById(R.id.lst_etName);
        etDOB = findViewById(R.id.lst_etDOB);
        etDOB.setOnClickListener(this);
        verifyButton = findViewById(R.id.lst_btnVerifyDetails);

        // The email rule uses the platform's EMAIL_ADDRESS pattern and shows R.string.emailerror
        // under the field when the address does not match.
        validation.addValidation(this, R.id.lst_etEmail, android.util.Patterns.EMAIL_ADDRESS, R.string.emailerror);
        // The value must be exactly ten digits, with the first two between 2 and 9. For example,
        // "9876543210" passes, while "1234567890" and "98765" fail.
        validation.addValidation(this, R.id.lst_etNumber, "^[2-9]{2}[0-9]{8}$", R.string.mobileerror);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name = etName.getText().toString();
                dob = etDOB.getText().toString();
                phone = etNumber.getText().toString();
                email = etEmail.getText().toString();

                // Fields are checked in order: name, DOB, number, email. Only the first empty one
                // is reported; then the email and number rules mark each field that fails.
                if (name.isEmpty()) {
                    Toast.makeText(Last_LoginActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();

                } else if (dob.isEmpty()) {
                    Toast.makeText(Last_LoginActivity.this, "Please Enter" + " DOB", Toast.LENGTH_SHORT).show();

                } else if (phone.isEmpty()) {
                    Toast.makeText(Last_LoginActivity.this, "Please Enter Number", Toast.LENGTH_SHORT).show();

                } else if (email.isEmpty()) {
                    Toast.makeText(Last_LoginActivity.this, "Please Enter Email", Toast.LENGTH_SHORT).show();

                } else if (validation.validate()) {
                    Toast.makeText(Last_LoginActivity.this, "Registration Successfully", Toast.LENGTH_SHORT).show();
                    // On success, a new instance of this login screen is started, not the main
                    // screen. The bonus check below still runs in this instance.
                    startActivity(new Intent(Last_LoginActivity.this, Last_LoginActivity.class));
                    // parseInt throws NumberFormatException unless signupBonus holds only digits.
                    // The bonus is added on the first successful submit only.
                    if (!prefs.getBoolean("registered", false)) {
                        // The flag is stored before the points are added. If parseInt throws, the
                        // flag is already set and no bonus is added on later submits.
                        editor.putBoolean("registered", true).commit();
                        AppPrefs.addPoints(Integer.parseInt(AppPrefs.signupBonus));
                    }

                }

            }
        });
    }
}
