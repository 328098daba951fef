/*
 * Drives MainActivity under Robolectric through its action bar menu and Back, reading the activity
 * title after each step to tell which screen is showing. The open and back helpers are also used
 * by the other screen tests.
 */
package com.vellera.htmlviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Picks the action bar menu's item of that title, as a tap on it does. */
    static void open(MainActivity activity, String title) {
        // A fresh menu is inflated on each call, so titles must match exactly and a title with no
        // match selects nothing.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Fragment transactions commit asynchronously, so the main looper is drained before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnWriteAndMenuOpensEveryScreenAndBackReturns() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Write", activity.getTitle().toString());

        open(activity, "View");
        assertEquals("View", activity.getTitle().toString());
        open(activity, "Settings");
        assertEquals("Settings", activity.getTitle().toString());
        open(activity, "Send Feedback");
        assertEquals("Send Feedback", activity.getTitle().toString());
        open(activity, "Write");
        assertEquals("Write", activity.getTitle().toString());

        // Each menu choice went onto the back stack, so Back steps from Write to Send Feedback,
        // then to Settings.
        back(activity);
        assertEquals("Send Feedback", activity.getTitle().toString());
        back(activity);
        assertEquals("Settings", activity.getTitle().toString());
    }
}
