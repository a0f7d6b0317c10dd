/*
 * Checks launch routing within one test. The first login screen shows the sign-up form and starts
 * nothing. A second one, created afterwards with the preferences the first left, starts
 * Last_MainActivity at once.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_LoginActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsSignUpAndLaterLaunchesOpenHome() {
        Last_LoginActivity first = Robolectric.setupActivity(Last_LoginActivity.class);
        assertNotNull(first.findViewById(R.id.lst_etName));
        assertNull(shadowOf(first).getNextStartedActivity());

        // Nothing is typed or submitted between the two launches, so opening the first screen
        // alone is what sends the second one home.
        Last_LoginActivity second = Robolectric.setupActivity(Last_LoginActivity.class);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(Last_MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
