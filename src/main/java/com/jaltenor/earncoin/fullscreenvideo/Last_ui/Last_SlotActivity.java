/*
 * Runs a three-reel slot machine: each Last_WheelView gets a SlotImageAdapter of five images, and
 * the spin button scrolls all three by random distances. Only the third wheel carries the scroll
 * listener, so its finish ends the spin, scores the three stopped positions (10 points for three
 * alike, 5 for any pair) and lowers the stored "slot" count by one while raising "slotCount". A
 * spin needs the time-left label to read "Time Left : 00" and slots left; at zero a dialog offers
 * to refill them to AppPrefs.defaultSlots along with a ScreenLauncher screen. Wins start the timer
 * from AppController.createSlotTimer and open a result dialog with a native ad.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.Last_WheelView;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;

import util.app.ads.common.loaders.BannerLoader;
import util.app.ads.common.loaders.NativeLoader;
import util.app.ads.common.loaders.ScreenLauncher;
import shared.modules.app.core.wheel.BaseWheelAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class Last_SlotActivity extends AppCompatActivity {
    public Activity activity;
    /**
     * True from the third wheel's scroll start to its finish; onBackPressed ignores back presses
     * while it is set.
     */
    private boolean spinning = false;
    private TextView slotLeftText;
    public TextView walletText;
    public TextView spinButton;
    /**
     * Static, so it can be reached without the activity; the spin button allows a spin only while
     * its text is exactly "Time Left : 00", which onCreate sets.
     */
    public static TextView timeLeftText;

    public Last_WheelView.OnWheelChangedListener changedListener = new Last_WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(Last_WheelView wheel, int oldValue, int newValue) {

        }
    };
    /**
     * Attached only to the third wheel, so each spin is scored and counted once.
     */
    Last_WheelView.OnWheelScrollListener scrollingListener = new Last_WheelView.OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(Last_WheelView wheel) {
            spinning = true;
            AppPrefs.playSound(R.raw.slot_machine);

        }

        @Override
        public void onScrollingFinished(Last_WheelView wheel) {
            // Re-enables the spin button that the click disabled, then reads where each wheel
            // stopped.
            spinning = false;
            spinButton.setEnabled(true);
            int n1 = findWheel(R.id.lst_wheelview_one).getCurrentItem();
            int n2 = findWheel(R.id.lst_wheelview_two).getCurrentItem();
            int n3 = findWheel(R.id.lst_wheelview_three).getCurrentItem();

            // Three matching symbols win 10 points, any matching pair wins 5
            if ((n1 == n2) && (n1 == n3)) {
                AppPrefs.addPoints(10);
                AppController.createSlotTimer().start();
                showResultDialog(activity, "Congratulations", "You got " + 10 + " points!");
            } else if ((n1 == n2) && (n1 != n3)) {
                AppPrefs.addPoints(5);
                AppController.createSlotTimer().start();
                showResultDialog(activity, "Congratulations", "You got " + 5 + " points!");

            } else if ((n1 != n2) && (n1 == n3)) {
                AppPrefs.addPoints(5);
                AppController.createSlotTimer().start();
                showResultDialog(activity, "Congratulations", "You got " + 5 + " points!");

            } else if ((n2 == n3)) {
                AppPrefs.addPoints(5);
                AppController.createSlotTimer().start();
                showResultDialog(activity, "Congratulations", "You got " + 5 + " points!");

            } else {
                // A loss uses the AppPrefs dialog and starts no timer, unlike the wins, which use
                // this class's dialog with a native ad.
                AppPrefs.showResultDialog(activity, "Ooops", "Better luck next time!");

            }
            // Every finished spin uses one slot, win or lose; slot "5" and slotCount "2" become
            // "4" and "3". Both are decimal strings parsed with parseInt.
            int slotCount = Integer.parseInt(AppPrefs.getSlotCount());
            int slot = Integer.parseInt(AppPrefs.getSlot());
            int newValueSlot = slot - 1;
            int newValueSlotCount = slotCount + 1;

            AppPrefs.saveString("slot", String.valueOf(newValueSlot));
            AppPrefs.saveString("slotCount", String.valueOf(newValueSlotCount));

            slotLeftText.setText("Slot Left : " + AppPrefs.getSlot());
            AppPrefs.setupToolbar(activity, getResources().getString(R.string.onl_slotMachine));

            // The label only turns red here; it goes back to light gray when the dialog's watch
            // button refills the slots.
            if (AppPrefs.getSlot().equals("0")) {
                slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                slotLeftText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Looks the wheel up on every call instead of caching it; the cast expects the id to name a
     * Last_WheelView.
     */
    private Last_WheelView findWheel(int i) {
        return (Last_WheelView) findViewById(i);
    }

    /**
     * Gives the wheel its own image adapter, a random starting item and the shared change
     * listener, then makes it cyclic, disabled and five items tall.
     */
    private void setupWheel(int i) {
        Last_WheelView wheelView = findWheel(i);
        wheelView.setViewAdapter(new SlotImageAdapter(this));
        wheelView.setCurrentItem((int) (Math.random() * 10.0D));
        wheelView.addChangingListener(changedListener);
        // Only the last wheel reports when the spin has finished
        if (i == R.id.lst_wheelview_three) {
            wheelView.addScrollingListener(scrollingListener);
        }
        wheelView.setCyclic(true);
        wheelView.setEnabled(false);
        wheelView.setVisibleItems(5);
    }


    /**
     * Scrolls by -350 plus a random 0 to 49, so -350 to -301, with 7000 as the duration argument;
     * each wheel draws its own amount, so the three can stop on different items.
     */
    private void spinWheel(int i) {
        findWheel(i).scroll(-350 + (int) (Math.random() * 50.0D), 7000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastactivity_slot_machine);
        activity = this;
        AppPrefs.setupToolbar(activity, getResources().getString(R.string.onl_slotMachin));

        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.lst_linbanner);
        new BannerLoader(this, bannerLayout);

        walletText = (TextView) findViewById(R.id.txt_walletslot);
        walletText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));

        slotLeftText =  (TextView) findViewById(R.id.lst_tvslotlft);
        timeLeftText = (TextView) findViewById(R.id.lst_tvtimelft);
        spinButton = (TextView) findViewById(R.id.lst_btnSpin);

        slotLeftText.setText("Slot Left : " + AppPrefs.getSlot());
        timeLeftText.setText("Time Left : " + "00");

        if (AppPrefs.getSlot().equals("0")) {
            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            slotLeftText.setTextColor(getResources().getColor(R.color.white));

        } else {
            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            slotLeftText.setTextColor(getResources().getColor(R.color.black));

        }

        setupWheel(R.id.lst_wheelview_one);
        setupWheel(R.id.lst_wheelview_two);
        setupWheel(R.id.lst_wheelview_three);

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches treats the text as a regex, but the pattern has no special characters,
                // so only the exact text "Time Left : 00" passes.
                if (!timeLeftText.getText().toString().matches("Time Left : 00")) {

                    AppPrefs.showResultDialog(activity, "Wait", "Please wait until 30 seconds to finish.");

                } else if (AppPrefs.getSlot().equals("0")) {

                    // Out of slots: a non-cancelable dialog with a native ad offers a watch button
                    // and a skip button.
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.lastdial_outofspin,
                            (ViewGroup) activity.findViewById(android.R.id.content), false);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setView(dialogView);
                    final androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                    LinearLayout adsLayout = (LinearLayout) dialogView.findViewById(R.id.linearLayout);
                    new NativeLoader(Last_SlotActivity.this, adsLayout);

                    TextView watchButton = (TextView) dialogView.findViewById(R.id.lst_btnWatch);
                    TextView skipButton = (TextView) dialogView.findViewById(R.id.lst_btnLetter);

                    watchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Watch stores AppPrefs.defaultSlots before creating the
                            // ScreenLauncher, then repaints the label in the non-empty colours and
                            // closes the dialog.
                            AppPrefs.saveString("slot", AppPrefs.defaultSlots);
                            new ScreenLauncher(Last_SlotActivity.this, null);
                            String value = AppPrefs.getSlot();

                            slotLeftText.setText("Slot Left : " + value);
                            slotLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray),
                                    PorterDuff.Mode.SRC_ATOP);
                            slotLeftText.setTextColor(getResources().getColor(R.color.black));
                            dialog.dismiss();
                        }
                    });

                    skipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                        }
                    });

                } else {

                    // The button stays disabled until the third wheel's onScrollingFinished
                    // re-enables it, so one spin cannot start on top of another.
                    spinButton.setEnabled(false);
                    spinWheel(R.id.lst_wheelview_one);
                    spinWheel(R.id.lst_wheelview_two);
                    spinWheel(R.id.lst_wheelview_three);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reapplies the toolbar each time the screen comes back to the front.
        final String screenNameFromStrings = getResources().getString(R.string.onl_slotMachin);
        AppPrefs.setupToolbar(activity, screenNameFromStrings);
        super.onResume();
    }

    /**
     * Supplies the five reel images as 130 by 130 bitmaps held through soft references, so the
     * system may reclaim them under memory pressure and getItemView reloads any that are gone.
     */
    private class SlotImageAdapter extends BaseWheelAdapter {
        private final int[] layerIds = {R.drawable.ic_layer1, R.drawable.ic_layer2, R.drawable.ic_layer3, R.drawable.ic_layer4, R.drawable.ic_layer5};
        /**
         * One LayoutParams instance is shared by every item view this adapter returns.
         */
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);

        private Context context;
        private List<SoftReference<Bitmap>> bitmapCache;

        public SlotImageAdapter(Context context) {
            this.context = context;
            this.bitmapCache = new ArrayList<SoftReference<Bitmap>>(layerIds.length);

            for (int resId : layerIds) {
                bitmapCache.add(new SoftReference<Bitmap>(loadBitmap(resId)));
            }
        }

        /**
         * Decodes the resource at full size, scales it to 130 by 130 with filtering and recycles
         * the decoded original, so only the scaled copy is kept.
         */
        private Bitmap loadBitmap(int resId) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 130, 130, true);
            bitmap.recycle();
            return bitmapScaled;
        }

        @Override
        public int getItemCount() {
            return layerIds.length;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            layoutParams.gravity = Gravity.CENTER;
            ImageView imageView = null;
            if (convertView != null) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(context);
            }
            imageView.setLayoutParams(layoutParams);

            SoftReference<Bitmap> softRef = bitmapCache.get(index);
            Bitmap bitmap = softRef.get();
            // Reload the image if the cached bitmap was reclaimed
            if (bitmap == null) {
                bitmap = loadBitmap(layerIds[index]);
                bitmapCache.set(index, new SoftReference<Bitmap>(bitmap));
            }
            imageView.setImageBitmap(bitmap);

            return imageView;

        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the wheels scroll; otherwise beforeBack runs before the activity
        // finishes and the slide-out animation follows.
        if (!spinning) {
            new ScreenLauncher(this).beforeBack();
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }


    /**
     * The native ad is requested before the dialog is created; the dialog cannot be cancelled, and
     * OK creates a ScreenLauncher before dismissing. Any exception is printed and swallowed.
     */
    public void showResultDialog(final Activity activity, String title, String message) {
        try {
            AppPrefs.playSound(R.raw.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.lastdialog_result,
                    (ViewGroup) activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            new NativeLoader(this, adsLayout);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            TextView tvTitle = (TextView) view.findViewById(R.id.lst_tvTitle);
            TextView tvMessage = (TextView) view.findViewById(R.id.lst_tvwinpoint);
            final TextView btnOk = (TextView) view.findViewById(R.id.lst_btnok);
            tvTitle.setText(title);
            tvMessage.setText(message);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPrefs.playBounceClick(btnOk);
                    new ScreenLauncher(Last_SlotActivity.this, null);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
