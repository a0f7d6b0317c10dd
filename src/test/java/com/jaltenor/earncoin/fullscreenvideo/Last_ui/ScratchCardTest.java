/*
 * Tests the scratch card screen by dispatching real touch strokes. With cards left, a stroke must
 * credit the shown points once, lower the count, show one win dialog and start a wait that hides
 * the card and later brings it back. With none left, a stroke pays nothing and Watch refills the
 * count; a screen reopened during the wait with none left pays nothing more. The state lives in
 * AppPrefs and in static fields of Last_ScratchCardActivity and AppController, and open resets the
 * timer flag before each activity.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import scratch.widget.view.ScratchCardView;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {
    @Before
    public void soundsPlay() {
        // Gives every media source a duration of 100 ms and a preparation delay of 0, so sound
        // playback under Robolectric has media info to use.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static Last_ScratchCardActivity open(String left) {
        // Resets the static timer flag before each open so that an earlier wait does not carry
        // into this one.
        AppController.timerRunning = false;
        AppPrefs.getPrefs();
        // The cards left are stored as a string under key "scratch".
        AppPrefs.saveString("scratch", left);
        return Robolectric.setupActivity(Last_ScratchCardActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** One finger stroke through the window, as a user drags: down, across the whole card, up. */
    private static void stroke(Last_ScratchCardActivity activity) {
        View card = Last_ScratchCardActivity.mainLayout;
        int[] at = new int[2];
        // Window coordinates are used because the events go through the activity's
        // dispatchTouchEvent.
        card.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // All events share one down time, so together they form a single gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Moves on a 40-pixel grid over the card's full width and height; a 400 by 300 card gets
        // 10 by 8 = 80 move events.
        for (int x = 0; x < card.getWidth(); x += 40) {
            for (int y = 0; y < card.getHeight(); y += 40) {
                activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y, 0));
            }
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void oneStrokeCreditsTheCardOnceAndStartsTheTimer() {
        Last_ScratchCardActivity activity = open("3");
        // The scratch overlay is the last child of the main layout.
        ScratchCardView card = (ScratchCardView) Last_ScratchCardActivity.mainLayout.getChildAt(Last_ScratchCardActivity.mainLayout.getChildCount() - 1);
        String shown = text(activity.getWindow().getDecorView(), R.id.tvPoint);
        stroke(activity);
        assertEquals(View.GONE, card.getVisibility());
        // Strips " Pt" from the label shown before scratching, so "7 Pt" gives 7 points that the
        // stroke must credit.
        int points = Integer.parseInt(shown.replace(" Pt", ""));
        assertEquals("You got " + points + " points!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lst_tvwinpoint));
        // Exactly one dialog across the whole stroke shows that the card paid only once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(points, Integer.parseInt(AppPrefs.getPoints()));
        // Cards left drops from 3 to 2, and the scratched count reads 1.
        assertEquals("2", AppPrefs.getScratch());
        assertEquals("1", AppPrefs.getScratchCount());
        assertEquals("Scratch Left : 2", text(activity.getWindow().getDecorView(), R.id.lst_tvScratchLeft));

        // After 5 seconds of main-looper time, the card is hidden and the message layout is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, Last_ScratchCardActivity.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, Last_ScratchCardActivity.messageLayout.getVisibility());
        // Another 30 seconds runs the countdown down to "00" and brings the card back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Time Left : 00", Last_ScratchCardActivity.timeLeftText.getText().toString());
        assertEquals(View.VISIBLE, Last_ScratchCardActivity.mainLayout.getVisibility());
        assertEquals(View.GONE, Last_ScratchCardActivity.messageLayout.getVisibility());
    }

    @Test
    public void withNoneLeftTheCardDoesNotPayAndWatchRefillsIt() {
        Last_ScratchCardActivity activity = open("0");
        // With "0" left, the Watch button is visible right away.
        assertEquals(View.VISIBLE, Last_ScratchCardActivity.watchButton.getVisibility());
        stroke(activity);
        assertEquals(0, Integer.parseInt(AppPrefs.getPoints()));
        assertEquals("0", AppPrefs.getScratch());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        Last_ScratchCardActivity.watchButton.performClick();
        // Watching refills the count to AppPrefs.defaultScratches and hides the message.
        assertEquals(AppPrefs.defaultScratches, AppPrefs.getScratch());
        assertEquals(View.GONE, Last_ScratchCardActivity.messageLayout.getVisibility());
    }

    @Test
    public void reopenedDuringTheWaitWithNoneLeftTheCardDoesNotPay() {
        // One card left: the first stroke uses it, then 500 ms into the wait the screen is
        // finished and opened again.
        Last_ScratchCardActivity first = open("1");
        stroke(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        first.finish();
        Last_ScratchCardActivity again = Robolectric.setupActivity(Last_ScratchCardActivity.class);
        stroke(again);
        assertEquals("0", AppPrefs.getScratch());
        // The only dialog is still the one from the first stroke.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
