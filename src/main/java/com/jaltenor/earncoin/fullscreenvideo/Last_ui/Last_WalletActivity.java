/*
 * Shows the stored point balance and lets the user redeem points. onClick checks the entered
 * amount against a 300 minimum and the current balance, then showPaymentDialog asks for a
 * 10-character number and on submit subtracts the amount through AppPrefs and refreshes the
 * balance text. onCreate binds the views, loads a banner ad and starts the same blink animation on
 * both wallet labels.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;

public class Last_WalletActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;

    EditText coinsInput;
    private TextView redeemButton;
    public TextView pointsText;

    private TextView wallet1Text, wallet2Text;

    LinearLayout bannerLayout;

    /**
     * Expects coins already validated by onClick. The dialog can be cancelled, and cancelling
     * leaves the balance untouched.
     */
    private void showPaymentDialog(int coins) {
        final Dialog dialog = new Dialog(Last_WalletActivity.this, R.style.custom_dialog_theme);
        dialog.setContentView(R.layout.lastdialog_payment);
        dialog.setCancelable(true);
        dialog.show();

        final EditText numberInput = (EditText) dialog.findViewById(R.id.lst_edtnumber);
        LinearLayout bannerLayout = findViewById(R.id.lst_linbanner);
        new NativeLoader(this, bannerLayout);
        ((TextView) dialog.findViewById(R.id.lst_tvpayment)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (numberInput.getText() == null) {
                    numberInput.setError("Enter Number");
                } else if (numberInput.getText().length() < 10 || numberInput.getText().length() > 10) {
                    numberInput.setError("Enter Valid Number");
                } else {
                    // This is the only place points are deducted, and it runs only after the
                    // number passes the length check.
                    AppPrefs.subtractPoints(coins);
                    Toast.makeText(Last_WalletActivity.this.activity, "Your Request is sucessfully submitted. you got payment in 24 hours.", Toast.LENGTH_SHORT).show();
                    Last_WalletActivity.this.pointsText.setText(AppPrefs.getPoints() + " Points");
                    AppPrefs.setupToolbar(Last_WalletActivity.this, Last_WalletActivity.this.getResources().getString(R.string.onl_withdraw));
                    dialog.dismiss();
                }
            }
        });
    }

    public void onBackPressed() {
        // beforeBack runs before super.onBackPressed, which finishes the activity.
        new ScreenLauncher(this).beforeBack();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * A non-numeric or int-overflowing entry, e.g. "99999999999", throws NumberFormatException,
     * which is only logged, so nothing happens. With a balance of 450, entering 500 or 250 shows
     * the same error, while 300 opens the payment dialog.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.lst_btnRedeem) {
            try {
                AppPrefs.playBounceClick(this.redeemButton);
                int points = Integer.parseInt(AppPrefs.getPoints());
                String coins = this.coinsInput.getText().toString();
                if (TextUtils.isEmpty(coins)) {
                    this.coinsInput.setError("Enter Coins");
                } else if (Integer.parseInt(coins) < 300 || Integer.parseInt(coins) > points) {
                    this.coinsInput.setError("You Have not enough Coins");
                } else {
                    showPaymentDialog(Integer.parseInt(coins));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lastactivity_wallet);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity = this;
        AppPrefs.setupToolbar(this.activity, getResources().getString(R.string.onl_withdraw));

        this.pointsText = (TextView) findViewById(R.id.lst_tvPoint);
        this.coinsInput = (EditText) findViewById(R.id.lst_edtCoins);
        this.wallet1Text = (TextView) findViewById(R.id.lsttxt_wallet1);
        this.wallet2Text = (TextView) findViewById(R.id.lsttxt_wallet2);
        this.redeemButton = (TextView) findViewById(R.id.lst_btnRedeem);
        this.bannerLayout = (LinearLayout) findViewById(R.id.lst_linbanner);
        new BannerLoader(this, this.bannerLayout);
        this.pointsText.setText(AppPrefs.getPoints() + " Points");
        this.redeemButton.setOnClickListener(this);
        // Both labels share one Animation instance, so they blink in step.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        this.wallet1Text.startAnimation(animation);
        this.wallet2Text.startAnimation(animation);
    }
}
