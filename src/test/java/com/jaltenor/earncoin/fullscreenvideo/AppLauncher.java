/*
 * Builds the login activity through its full create, start and resume cycle under Robolectric and
 * prints its class name. It then walks the view tree depth-first from the decor view and prints
 * every visible TextView with its text, or its hint in brackets when the text is empty, indenting
 * two spaces per level. It asserts nothing.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the launcher activity in Robolectric and prints what its screen shows
 * (README: mvn test -Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        Activity activity = Robolectric.setupActivity(Last_LoginActivity.class);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view ends the walk for its whole subtree, so children of a hidden
        // container are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so they are printed here too.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
