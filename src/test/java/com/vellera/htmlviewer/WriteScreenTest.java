/*
 * Exercises the Write screen: tag completion, the symbol bar, the line number gutter, save, load
 * and undo, export to external storage, the rating prompt, and the stored font, size and theme.
 * The static helpers write and read files in the app's files directory, click views and drain the
 * main looper, and OtherScreensTest imports them. Each test seeds its files or preferences before
 * setupActivity, because the Write fragment reads them when it is created.
 */
package com.vellera.htmlviewer;

import static com.vellera.htmlviewer.MainActivityTest.back;
import static com.vellera.htmlviewer.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WriteScreenTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes UTF-8 text into the app's private files, where Write and Settings keep MyFile.html,
     * Type.txt and Theme.txt.
     */
    static void store(String name, String text) throws IOException {
        try (FileOutputStream out = app().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static String stored(String name) throws IOException {
        return read(new File(app().getFilesDir(), name));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks are followed by idle so that posted work, such as showing a snackbar, runs before the
     * test checks it.
     */
    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads the text of the snackbar on screen through the design library's view id.
     */
    static String snackbarText(MainActivity activity) {
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    static MultiAutoCompleteTextView code(MainActivity activity) {
        return (MultiAutoCompleteTextView) activity.findViewById(R.id.htmlCode);
    }

    static String gutter(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.lineNumbers)).getText().toString();
    }

    @Test
    public void typingAfterLessThanOffersTagsAndClosesTheChosenOne() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MultiAutoCompleteTextView code = code(activity);
        code.requestFocus();
        code.append("<di");
        // the adapter filters on a worker thread and reports back on the main looper
        int allTags = activity.getResources().getStringArray(R.array.htmlTags).length;
        // Filtering has finished once the count drops below the full tag list; the loop waits at
        // most about two seconds.
        for (int i = 0; i < 100 && code.getAdapter().getCount() == allTags; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("div", code.getAdapter().getItem(0));

        // Completing "<di" with the first match is expected to insert the tag together with its
        // closing tag.
        code.showDropDown();
        idle();
        code.setListSelection(0);
        code.performCompletion();
        assertEquals("<div></div>", code.getText().toString());
    }

    @Test
    public void symbolBarInsertsAtCursorAndOverSelection() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText code = code(activity);
        int[] buttons = {R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h, R.id.i,
                R.id.j, R.id.k, R.id.l, R.id.m, R.id.n, R.id.o, R.id.p, R.id.q, R.id.r};
        for (int id : buttons) {
            click(activity, id);
        }
        // The eighteen buttons are clicked in order, each inserting its symbol at the cursor,
        // which moves after it.
        assertEquals("<></=\"'&,/{}:()[];-", code.getText().toString());

        code.setText("ab");
        code.setSelection(1);
        click(activity, R.id.tabButton);
        // The tab button inserts three spaces at the cursor, between a and b.
        assertEquals("a   b", code.getText().toString());

        // a selection made backwards, from 4 back to 1, is replaced too
        Selection.setSelection(code.getText(), 4, 1);
        click(activity, R.id.a);
        // The selection from 4 back to 1 covers the three spaces, so inserting < gives "a<b".
        assertEquals("a<b", code.getText().toString());
    }

    @Test
    public void gutterHasOneNumberPerLineForLoadedTextAndEachEdit() throws IOException {
        store("MyFile.html", "<p>\n</p>\n");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The gutter shows one more number than there are newlines: "<p>\n</p>\n" has two
        // newlines, so it shows three numbers, each ending in a newline.
        assertEquals("1\n2\n3\n", gutter(activity));

        code(activity).setText("one line");
        assertEquals("1\n", gutter(activity));
        code(activity).setText("a\n");
        assertEquals("1\n2\n", gutter(activity));
        code(activity).setText("");
        // Empty text still counts as one line.
        assertEquals("1\n", gutter(activity));
    }

    @Test
    public void saveLoadWithUndoAndAutosaveKeepTheText() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        code(activity).setText("<p>café</p>");
        // The é checks that the text is saved and read back as UTF-8.
        click(activity, R.id.saveButton);
        assertEquals("<p>café</p>", stored("MyFile.html"));
        assertEquals("HTML Code Saved", snackbarText(activity));

        code(activity).setText("draft");
        click(activity, R.id.loadButton);
        assertEquals("<p>café</p>", code(activity).getText().toString());
        // The snackbar action after a load brings back the text that the load replaced.
        click(activity, android.support.design.R.id.snackbar_action);
        assertEquals("draft", code(activity).getText().toString());

        // leaving Write saves; coming back reads the file again
        code(activity).setText("<p>né</p>");
        open(activity, "View");
        assertEquals("<p>né</p>", stored("MyFile.html"));
        back(activity);
        assertEquals("<p>né</p>", code(activity).getText().toString());
    }

    /**
     * Fills in the export dialog's file name, picks the extension button and confirms, then idles
     * so the file is written and the snackbar shown.
     */
    static void export(MainActivity activity, String name, int extension) {
        click(activity, R.id.export);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fileNameOp)).setText(name);
        dialog.findViewById(extension).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void exportWritesNumberedFilesToExternalStorage() throws IOException {
        // Robolectric's external storage state decides whether export may write files or must show
        // an error.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        code(activity).setText("body {}");
        File dir = new File(Environment.getExternalStorageDirectory(), "HTML_Files");

        // Spaces are dropped from the name; the third export of the same name is expected to be
        // numbered mypage2.css. A name with no letters left, such as "" or "!!!", becomes HTML,
        // and "a_b[c]" keeps only "abc".
        export(activity, "my page", R.id.cssExBut);
        assertEquals("body {}", read(new File(dir, "mypage.css")));
        export(activity, "my page", R.id.cssExBut);
        export(activity, "my page", R.id.cssExBut);
        assertTrue(new File(dir, "mypage2.css").exists());
        assertEquals("mypage2.css saved to external memory in HTML_Files folder.", snackbarText(activity));

        export(activity, "", R.id.txtExBut);
        assertTrue(new File(dir, "HTML.txt").exists());
        export(activity, "!!!", R.id.htmlExBut);
        assertTrue(new File(dir, "HTML.html").exists());
        export(activity, "a_b[c]", R.id.htmlExBut);
        assertTrue(new File(dir, "abc.html").exists());
    }

    @Test
    public void exportWithoutStorageShowsTheError() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.export);
        // With storage unmounted, no dialog opens and only the error snackbar appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Sorry, there was a problem accessing external storage.", snackbarText(activity));
    }

    @Test
    public void everyHundredthOpeningAsksForARating() {
        // With the stored count at 98 the launch shows no dialog, but opening Write again shows
        // the rating prompt. Its positive button opens the app's store page.
        app().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).edit().putInt("viewcount", 98).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        open(activity, "Write");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.vellera.htmlviewer", intent.getDataString());
    }

    @Test
    public void storedSizeFontAndThemeAreApplied() throws IOException {
        app().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).edit().putInt("fontsize", 30).commit();
        store("Type.txt", "inconsolata");
        store("Theme.txt", "dark");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView code = code(activity);
        TextView numbers = (TextView) activity.findViewById(R.id.lineNumbers);
        // The stored size 30 and the Inconsolata font apply to both the code and the gutter, so
        // their lines stay level.
        assertEquals(30f, code.getTextSize(), 0f);
        assertEquals(30f, numbers.getTextSize(), 0f);
        assertEquals("fonts/Inconsolata-Bold.ttf", shadowOf(code.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(code.getTypeface(), numbers.getTypeface());
        // The dark theme gives white text on an rgb(32, 32, 32) gutter.
        assertEquals(Color.WHITE, code.getCurrentTextColor());
        assertEquals(Color.rgb(32, 32, 32), ((ColorDrawable) numbers.getBackground()).getColor());

        store("Theme.txt", "light");
        open(activity, "Write");
        // Theme.txt is read again each time Write opens, so the light theme's black text shows
        // without restarting.
        assertEquals(Color.BLACK, code(activity).getCurrentTextColor());
    }
}
