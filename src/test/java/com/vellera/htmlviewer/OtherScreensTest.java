/*
 * Checks the View, Settings and Send Feedback screens, reusing the Write test helpers to read app
 * files and click views. View is checked against the file that Write saves. Settings is checked by
 * what it stores (files and the MYPREFS preferences) and by showing those values again in a new
 * fragment. Feedback is checked by the mail intent it starts.
 */
package com.vellera.htmlviewer;

import static com.vellera.htmlviewer.MainActivityTest.open;
import static com.vellera.htmlviewer.WriteScreenTest.app;
import static com.vellera.htmlviewer.WriteScreenTest.click;
import static com.vellera.htmlviewer.WriteScreenTest.code;
import static com.vellera.htmlviewer.WriteScreenTest.idle;
import static com.vellera.htmlviewer.WriteScreenTest.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void viewShowsTheTextTypedInWrite() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        code(activity).setText("<h1>Hi</h1>");
        open(activity, "View");
        assertEquals("<h1>Hi</h1>", stored("MyFile.html"));
        WebView page = (WebView) activity.findViewById(R.id.htmlView);
        assertEquals("file:///" + new File(app().getFilesDir(), "MyFile.html"), shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Reads a view's plain colour background, which the theme buttons use to mark the chosen
     * theme.
     */
    static int background(MainActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** Types a size and moves the focus away, which is when the field is stored. */
    static void typeSize(EditText size, String text) {
        size.requestFocus();
        size.setText(text);
        // Clearing the focus is what makes the field store its value, so without it nothing would
        // be saved.
        size.clearFocus();
    }

    @Test
    public void settingsStoreThemeFontAndSizeAndShowThemAgain() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        open(activity, "Settings");
        TextView themeShow = (TextView) activity.findViewById(R.id.themeShow);

        click(activity, R.id.darkSee);
        assertEquals("dark", stored("Theme.txt"));
        assertEquals("Theme: Night", themeShow.getText().toString());
        // The chosen theme button is shaded rgb(177, 180, 180) and the other goes back to rgb(222,
        // 223, 223).
        assertEquals(Color.rgb(177, 180, 180), background(activity, R.id.darkSee));
        click(activity, R.id.lightSee);
        assertEquals("light", stored("Theme.txt"));
        assertEquals("Theme: Day", themeShow.getText().toString());
        assertEquals(Color.rgb(177, 180, 180), background(activity, R.id.lightSee));
        assertEquals(Color.rgb(222, 223, 223), background(activity, R.id.darkSee));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(5);
        // The spinner reports a selection through the main looper, so it must be idled before
        // Type.txt holds the font of position 5.
        idle();
        assertEquals("consolas", stored("Type.txt"));

        EditText size = (EditText) activity.findViewById(R.id.textSizeSelect);
        typeSize(size, "60");
        // Both 60 and an entry too large for an int are expected to leave 45 in the field, and 45
        // is the stored size. An empty field is expected to store 20 instead.
        assertEquals("45", size.getText().toString());
        typeSize(size, "99999999999");
        assertEquals("45", size.getText().toString());
        assertEquals(45, app().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getInt("fontsize", 0));
        typeSize(size, "");
        assertEquals(20, app().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getInt("fontsize", 0));
        typeSize(size, "31");

        // Reopening Settings creates a new fragment, so the day theme, spinner position 5 and size
        // 31 must come back from storage.
        open(activity, "Settings");
        assertEquals("Theme: Day", ((TextView) activity.findViewById(R.id.themeShow)).getText().toString());
        assertEquals(5, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("31", ((EditText) activity.findViewById(R.id.textSizeSelect)).getText().toString());
    }

    @Test
    public void sendFeedbackOpensAPercentEncodedMail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        open(activity, "Send Feedback");
        ((EditText) activity.findViewById(R.id.subjectLine)).setText("a&b");
        ((EditText) activity.findViewById(R.id.bodyLine)).setText("hi there?");
        click(activity, R.id.sendFeedbackButton);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Subject and body are percent-encoded, so the & in "a&b" becomes %26 and cannot split the
        // query, and the space and ? in the body become %20 and %3F.
        assertEquals("mailto:feedback@mailhost.example?subject=a%26b&body=hi%20there%3F", intent.getDataString());
    }
}
