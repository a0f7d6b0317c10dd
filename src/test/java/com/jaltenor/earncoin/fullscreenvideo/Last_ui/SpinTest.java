/*
 * Drives the spin screen under Robolectric. Each test seeds the remaining-spin count, opens the
 * activity and taps the spin button, then advances the main looper's clock. It then checks the
 * result dialog, the stored counters and the on-screen labels. The last test reaches the private
 * angle-to-points table by reflection.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {
    @Before
    public void soundsPlay() {
        // Every media source reports a 100 ms length and no preparation delay, so sounds the
        // screen plays can be prepared inside the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Writes the count as the "spin" string before creating, starting and resuming the activity,
     * so the screen reads the seeded value from its first frame.
     */
    private static Last_SpinActivity open(String left) {
        AppPrefs.getPrefs();
        AppPrefs.saveString("spin", left);
        return Robolectric.setupActivity(Last_SpinActivity.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void spinningCreditsTheAngleAndWaitsForTheTimer() {
        Last_SpinActivity activity = open("3");
        activity.spinButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Eight seconds of looper time let the wheel stop and its result dialog appear. The wallet
        // is empty when the test starts, so the dialog's amount equals the whole wallet.
        String won = text(ShadowDialog.getLatestDialog(), R.id.lst_tvwinpoint);
        assertEquals("You got " + Integer.parseInt(AppPrefs.getPoints()) + " points!", won);
        assertEquals("2", AppPrefs.getSpin());
        assertEquals("1", AppPrefs.getSpinCount());
        assertEquals("Spin Left : 2", activity.spinLeftText.getText().toString());

        // A second tap inside the cooldown shows the wait message instead of spinning. After 30
        // more seconds the static countdown label reads 00.
        activity.spinButton.performClick();
        assertEquals("Please wait until 30 seconds to finish.", text(ShadowDialog.getLatestDialog(), R.id.lst_tvwinpoint));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Time Left : 00", Last_SpinActivity.timeLeftText.getText().toString());
    }

    @Test
    public void aTapWhileTheWheelTurnsStartsNoSecondSpin() {
        Last_SpinActivity activity = open("3");
        activity.spinButton.performClick();
        // Runs at most ten queued tasks until the spinning flag is set, so the loop ends even if
        // the flag never turns on.
        for (int frame = 0; frame < 10 && !activity.spinning; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Animation turning = activity.wheelImage.getAnimation();
        activity.spinButton.performClick();
        // The same animation object still on the wheel means the second tap started no new turn.
        // The count falls only from 3 to 2, and only one dialog is ever shown.
        assertSame(turning, activity.wheelImage.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("2", AppPrefs.getSpin());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withNoneLeftWatchRefillsTheSpins() {
        Last_SpinActivity activity = open("0");
        activity.spinButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lst_btnWatch).performClick();
        assertEquals(AppPrefs.defaultSpin, AppPrefs.getSpin());
        assertEquals("Spin Left : " + AppPrefs.defaultSpin, activity.spinLeftText.getText().toString());
    }

    @Test
    public void angleTablePaysEachThirtyDegreeSegmentFromFifteen() throws Exception {
        Last_SpinActivity activity = open("1");
        Method points = Last_SpinActivity.class.getDeclaredMethod("getPointForAngle", int.class);
        points.setAccessible(true);
        // Angles below 15 pay nothing. From 15 on, each 30-degree step moves one prize: 15 to 44
        // gives "02", 45 starts "03", 344 still gives "12", and 345 through 360 wrap to "01".
        assertNull(points.invoke(activity, 14));
        assertEquals("02", points.invoke(activity, 15));
        assertEquals("02", points.invoke(activity, 44));
        assertEquals("03", points.invoke(activity, 45));
        assertEquals("12", points.invoke(activity, 344));
        assertEquals("01", points.invoke(activity, 345));
        assertEquals("01", points.invoke(activity, 360));
    }
}
