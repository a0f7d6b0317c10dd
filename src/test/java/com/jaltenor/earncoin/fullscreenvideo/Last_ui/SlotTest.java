/*
 * Tests the slot screen. A spin must disable the button while the three Last_WheelViews turn,
 * count one play and show a result dialog. The payout is 10 for three alike, 5 for any matching
 * pair and 0 otherwise. With no slots left, Watch in the dialog refills them; slots left are
 * stored as a string under key "slot".
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.Last_WheelView;
import com.jaltenor.earncoin.fullscreenvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {
    @Before
    public void soundsPlay() {
        // Gives every media source a duration of 100 ms, so the sounds have media info to play
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static Last_SlotActivity open(String left) {
        AppPrefs.getPrefs();
        AppPrefs.saveString("slot", left);
        return Robolectric.setupActivity(Last_SlotActivity.class);
    }

    private static Last_WheelView wheel(Last_SlotActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_tvwinpoint)).getText().toString();
    }

    @Test
    public void spinTurnsTheWheelsAndCountsThePlay() {
        Last_SlotActivity activity = open("3");
        // A one-element array lets the lambda count changes, because captured locals must be
        // effectively final.
        int[] changes = {0};
        wheel(activity, R.id.lst_wheelview_one).addChangingListener((wheel, oldValue, newValue) -> changes[0]++);
        activity.spinButton.performClick();
        assertFalse(activity.spinButton.isEnabled());
        // Eight seconds of looper time must be enough for the spin to finish and the button to be
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(activity.spinButton.isEnabled());
        assertTrue(changes[0] > 0);
        assertEquals("2", AppPrefs.getSlot());
        assertEquals("1", AppPrefs.getSlotCount());
        String points = AppPrefs.getPoints();
        // A points value of "00" means nothing was won; otherwise the dialog must name the parsed
        // points.
        assertEquals(points.equals("00") ? "Better luck next time!" : "You got " + Integer.parseInt(points) + " points!", message());
    }

    @Test
    public void threeAlikeWinTenAnyPairFiveElseNothing() {
        Last_SlotActivity activity = open("9");
        // Rows pair with won by index: {1,1,1} pays 10; {1,1,2}, {1,2,1} and {2,1,1} each pay 5
        // whichever two wheels match; {0,1,2} pays 0.
        int[][] reels = {{1, 1, 1}, {1, 1, 2}, {1, 2, 1}, {2, 1, 1}, {0, 1, 2}};
        int[] won = {10, 5, 5, 5, 0};
        for (int i = 0; i < reels.length; i++) {
            int before = Integer.parseInt(AppPrefs.getPoints());
            wheel(activity, R.id.lst_wheelview_one).setCurrentItem(reels[i][0]);
            wheel(activity, R.id.lst_wheelview_two).setCurrentItem(reels[i][1]);
            wheel(activity, R.id.lst_wheelview_three).setCurrentItem(reels[i][2]);
            // Calls the finish callback directly on the third wheel, skipping both the button and
            // the spin animation.
            activity.scrollingListener.onScrollingFinished(wheel(activity, R.id.lst_wheelview_three));
            assertEquals(before + won[i], Integer.parseInt(AppPrefs.getPoints()));
        }
        assertEquals("Better luck next time!", message());
        // Five settled results from 9 slots leave 4, so each one uses a slot even though the
        // button was never pressed.
        assertEquals("4", AppPrefs.getSlot());
    }

    @Test
    public void withNoneLeftWatchRefillsTheSlots() {
        Last_SlotActivity activity = open("0");
        // Pressing spin with "0" left opens the dialog with a Watch button instead of spinning.
        activity.spinButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lst_btnWatch).performClick();
        assertEquals(AppPrefs.defaultSlots, AppPrefs.getSlot());
    }
}
