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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static Last_ScratchCardActivity open(String left) {
        AppController.timerRunning = false;
        AppPrefs.getPrefs();
        AppPrefs.saveString("scratch", left);
        return Robolectric.setupActivity(Last_ScratchCardActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scratchingOffACardCreditsItsPointsAndStartsTheTimer() {
        Last_ScratchCardActivity activity = open("3");
        ScratchCardView card = (ScratchCardView) Last_ScratchCardActivity.mainLayout.getChildAt(Last_ScratchCardActivity.mainLayout.getChildCount() - 1);
        String shown = text(activity.getWindow().getDecorView(), R.id.tvPoint);
        for (int x = 0; x <= card.getWidth() && card.getVisibility() == View.VISIBLE; x += 40) {
            for (int y = 0; y <= card.getHeight() && card.getVisibility() == View.VISIBLE; y += 40) {
                card.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        assertEquals(View.GONE, card.getVisibility());
        int points = Integer.parseInt(shown.replace(" Pt", ""));
        assertEquals("You got " + points + " points!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lst_tvwinpoint));
        assertEquals(points, Integer.parseInt(AppPrefs.getPoints()));
        assertEquals("2", AppPrefs.getScratch());
        assertEquals("1", AppPrefs.getScratchCount());
        assertEquals("Scratch Left : 2", text(activity.getWindow().getDecorView(), R.id.lst_tvScratchLeft));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, Last_ScratchCardActivity.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, Last_ScratchCardActivity.messageLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Time Left : 00", Last_ScratchCardActivity.timeLeftText.getText().toString());
        assertEquals(View.VISIBLE, Last_ScratchCardActivity.mainLayout.getVisibility());
        assertEquals(View.GONE, Last_ScratchCardActivity.messageLayout.getVisibility());
    }

    @Test
    public void withNoneLeftWatchRefillsTheScratches() {
        open("0");
        assertEquals(View.VISIBLE, Last_ScratchCardActivity.watchButton.getVisibility());
        Last_ScratchCardActivity.watchButton.performClick();
        assertEquals(AppPrefs.defaultScratches, AppPrefs.getScratch());
        assertEquals(View.GONE, Last_ScratchCardActivity.messageLayout.getVisibility());
    }
}
