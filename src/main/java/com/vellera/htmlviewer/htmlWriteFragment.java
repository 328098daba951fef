/*
 * An HTML editor screen as an Android Fragment: onCreateView inflates the layout, counts visits in
 * shared preferences, configures tag autocompletion, and applies the font size, font and theme
 * that are read from private files. It then loads MyFile.html into the editor and wires Save, Load
 * (with undo) and Export, where Export copies the text into a folder on external storage. A text
 * watcher rebuilds the line-number gutter after each edit, and onDestroyView writes the editor
 * text back to MyFile.html. handleInsertCode and onDestroyView find their views through myView, so
 * they depend on onCreateView having inflated it first.
 */
package com.vellera.htmlviewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StringReader;

/**
 * Persists one editable buffer in the app's private MyFile.html, which both startup and Load read
 * and both Save and onDestroyView overwrite.
 */
public class htmlWriteFragment extends Fragment {

    /**
     * Assigned in onCreateView and read by every listener created there, so those listeners always
     * act on the current view's editor.
     */
    public MultiAutoCompleteTextView htmlCode;
    /**
     * Root of the inflated layout, set once per onCreateView; snackbars anchor to it and view
     * lookups go through it.
     */
    View myView;






    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment returns this view and the framework attaches
        // it to container itself.
        myView = inflater.inflate(R.layout.htmlwrite, container, false);


        //This changes the title
        getActivity().setTitle("Write");

        // The visit counter and the font size live in the same "MYPREFS" file; a missing counter
        // starts at 0.
        SharedPreferences settingsCount = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        int current = settingsCount.getInt("viewcount", 0);

        // Increment count in SharedPreferences
        int currentPlus = current + 1;
        // The counter is stored incremented before the check below, so the first visit is 1 and
        // the dialog cannot fire on a fresh install.
        SharedPreferences.Editor editor = settingsCount.edit();
        editor.putInt("viewcount", currentPlus);
        // commit writes synchronously, so the re-read in the next condition sees the new value;
        // for example, a stored 99 becomes 100, and 100 % 100 == 0 shows the dialog, while 101
        // does not.
        editor.commit();

        // Every 100th view asks for a rating
        if (settingsCount.getInt("viewcount", 0) % 100 == 0) {
            // The dialog is built from getContext() and shown right away; it is modal only
            // visually and does not stop the rest of the setup below.
            new AlertDialog.Builder(getContext())
                    .setTitle("Rate us on the Google Play Store!")
                    .setMessage("Would you like to rate HTML Editor and Viewer on the Google Play Store?")
                    .setIcon(R.mipmap.icon)
                    .setPositiveButton("Yes!", new DialogInterface.OnClickListener()
                    {
                        // Opens the app's store listing through a market: URI using ACTION_VIEW,
                        // which leaves it to the system to pick a handler.
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            Uri uri = Uri.parse("market://details?id=com.vellera.htmlviewer");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }

                    })
                    .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                        // Left empty because the dialog dismisses itself after any button press;
                        // nothing else needs to happen.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        }

        // Captured as final so the Save and Load listeners can hide the soft keyboard after they
        // finish.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The suggestion list comes from a string-array resource, and each entry becomes one row
        // of the dropdown.
        final String[] htmlTags = getResources().getStringArray(R.array.htmlTags);
        htmlCode = myView.findViewById(R.id.htmlCode);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(myView.getContext(), android.R.layout.simple_list_item_1, htmlTags);
        htmlCode.setAdapter(adapter);
        // A threshold of 1 means one typed character after a token boundary is enough to show
        // matches.
        htmlCode.setThreshold(1); //will start working from first character
        // The tokenizer decides where each completable token starts and ends inside the multi-line
        // text, so completion works mid-document and not only on the whole field.
        htmlCode.setTokenizer(new LessTokenizer());

        // The gutter receives the same size, font and colours as the editor so that each number
        // lines up with its code line.
        final TextView lineNums = myView.findViewById(R.id.lineNumbers);


        //This sets the text size
        SharedPreferences settings = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        // Defaults to 20 when no size was ever stored.
        int fontSize = settings.getInt("fontsize", 20);

        // A stored 0 would make the text invisible, so it is treated like an absent value and
        // replaced with 20.
        if (fontSize != 0) {
            htmlCode.setTextSize(fontSize);
            lineNums.setTextSize(fontSize);

        } else { //If the stored size is 0, it sets the text size to 20
            htmlCode.setTextSize(20);
            lineNums.setTextSize(20);
        }

        // Must run after inflation above, because handleInsertCode finds every button through
        // myView.
        handleInsertCode();

        //This reads the font chosen and sets up the view based on that
        Typeface InconsolataBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Inconsolata-Bold.ttf");
        // All five typefaces are created from assets up front, even though at most one is applied;
        // a missing asset file would fail here rather than later.
        Typeface Courier = Typeface.createFromAsset(getContext().getAssets(), "fonts/Courrier.ttf");
        Typeface OpenSans = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface Times = Typeface.createFromAsset(getContext().getAssets(), "fonts/TimesNewRoman.ttf");
        Typeface Consolas = Typeface.createFromAsset(getContext().getAssets(), "fonts/Consolas.ttf");

        // Stays empty when Theme.txt is missing or unreadable, and then neither theme branch below
        // matches, so the layout's own colours remain.
        String themePref = "";

        // Reads raw bytes and turns each byte into one char; that is enough for the short ASCII
        // keywords compared below.
        try {
            FileInputStream fileInputStream = getActivity().openFileInput("Theme.txt");
            int c;
            String temp = "";

            while( (c = fileInputStream.read()) != -1){
                temp = temp + Character.toString((char)c);
            }
            fileInputStream.close();

            // Any exception, including the file not existing, is swallowed and leaves themePref at
            // "".
            themePref = temp;
        } catch(Exception e) {
        }

        //Open the file with the font stored in it
        String typePref = "";

        try {
            // Same byte-per-char read as for the theme; an absent Type.txt leaves typePref empty.
            FileInputStream fileInputStream = getActivity().openFileInput("Type.txt");
            int c;
            String temp = "";

            while( (c = fileInputStream.read()) != -1){
                temp = temp + Character.toString((char)c);
            }
            fileInputStream.close();

            typePref = temp;
        } catch(Exception e) {
        }


        // Matches are exact and case-sensitive; the keywords are distinct, so at most one of these
        // branches applies, and an unknown value keeps the layout's default font.
        if(typePref.equals("roboto")) {
            htmlCode.setTypeface(Typeface.DEFAULT);
            lineNums.setTypeface(Typeface.DEFAULT);
        }

        if(typePref.equals("inconsolata")) {
            htmlCode.setTypeface(InconsolataBold);
            lineNums.setTypeface(InconsolataBold);
        }

        // The keyword "courrier" and the asset name are used exactly as spelled here, so any file
        // that writes Type.txt must spell it the same way.
        if(typePref.equals("courrier")) {
            htmlCode.setTypeface(Courier);
            lineNums.setTypeface(Courier);
        }

        if(typePref.equals("opensans")) {
            htmlCode.setTypeface(OpenSans);
            lineNums.setTypeface(OpenSans);
        }

        if(typePref.equals("times")) {
            htmlCode.setTypeface(Times);
            lineNums.setTypeface(Times);
        }

        if(typePref.equals("consolas")) {
            htmlCode.setTypeface(Consolas);
            lineNums.setTypeface(Consolas);
        }

        // Dark theme colours the editor, the gutter, and the two containers scrollBack and
        // buttonBack, with grey numbers on the same dark background.
        if(themePref.equals("dark")) {
            htmlCode.setTextColor(Color.WHITE);
            htmlCode.setBackgroundColor(Color.rgb(32, 32, 32));
            myView.findViewById(R.id.scrollBack).setBackgroundColor(Color.rgb(32, 32, 32));
            myView.findViewById(R.id.buttonBack).setBackgroundColor(Color.rgb(32, 32, 32));

            lineNums.setBackgroundColor(Color.rgb(32, 32, 32));
            lineNums.setTextColor(Color.rgb(140, 140, 140));
        }

        // Light theme mirrors the dark branch with a white background, black code and grey
        // numbers.
        if(themePref.equals("light")) {
            htmlCode.setTextColor(Color.BLACK);
            htmlCode.setBackgroundColor(Color.WHITE);
            myView.findViewById(R.id.buttonBack).setBackgroundColor(Color.WHITE);
            myView.findViewById(R.id.scrollBack).setBackgroundColor(Color.WHITE);

            lineNums.setBackgroundColor(Color.WHITE);
            lineNums.setTextColor(Color.GRAY);
        }



        //Set up the layout
        final Button saveButton = myView.findViewById(R.id.saveButton);
        // These buttons are captured as final only for the listener registrations that follow.
        final Button loadButton = myView.findViewById(R.id.loadButton);
        final Button exportButton = myView.findViewById(R.id.export);

        //Load the saved code at creation
        String codeData = "";

        try {
            // Startup load decodes MyFile.html as UTF-8, one char at a time; on any failure the
            // editor starts empty.
            FileInputStream fileInputStream = getActivity().openFileInput("MyFile.html");
            InputStreamReader reader = new InputStreamReader(fileInputStream, "UTF-8");
            int c;
            String temp = "";

            while( (c = reader.read()) != -1){
                temp = temp + Character.toString((char)c);
            }
            reader.close();

            codeData = temp;
        } catch(Exception e) {
        }

        // This setText runs before the TextWatcher is attached further down, so it does not update
        // the gutter; the gutter for this initial text is built by hand below.
        htmlCode.setText(codeData);


        //When the save button is pressed
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes a snapshot of the whole buffer; MODE_PRIVATE replaces the file's previous
                // contents instead of appending, and getBytes uses the platform default charset.
                String codeData = htmlCode.getText().toString();
                try {
                    FileOutputStream fileOutputStream = getActivity().openFileOutput("MyFile.html", Context.MODE_PRIVATE);
                    fileOutputStream.write(codeData.getBytes());
                    fileOutputStream.close();
                } catch(Exception e) {
                    // Returns early on failure, so the keyboard stays open and the success message
                    // is never shown.
                    Snackbar.make(myView, "Sorry, the HTML code could not be saved.", Snackbar.LENGTH_LONG).show();
                    return;
                }

                // Hides the keyboard using the container's window token, because the buttons share
                // that window.
                imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
                Snackbar snackbar = Snackbar.make(myView, "HTML Code Saved", Snackbar.LENGTH_SHORT);
                snackbar.show();

            }
        });


        //When the load button is pressed
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String codeData = "";
                // The current text is captured before it is overwritten so that the snackbar's
                // UNDO action can put it back.
                final String oldData = htmlCode.getText().toString();

                try {
                    FileInputStream fileInputStream = getActivity().openFileInput("MyFile.html");
                    InputStreamReader reader = new InputStreamReader(fileInputStream, "UTF-8");
                    int c;
                    String temp = "";

                    while( (c = reader.read()) != -1){
                        temp = temp + Character.toString((char)c);
                    }
                    reader.close();

                    // If the file cannot be read, codeData stays "" and the editor is cleared,
                    // though UNDO can still restore oldData.
                    codeData = temp;
                } catch(Exception e) {
                }

                // Unlike the startup load, this setText fires the TextWatcher, which rebuilds the
                // gutter.
                htmlCode.setText(codeData);

                imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
                Snackbar snackbar = Snackbar.make(myView, "HTML Code Loaded", Snackbar.LENGTH_LONG)
                        .setAction("UNDO", new View.OnClickListener() {
                            // Restores the text from before this Load; the watcher renumbers the
                            // gutter again.
                            @Override
                            public void onClick(View view) {
                                // Undo the loading of the file
                                htmlCode.setText(oldData);

                                Snackbar snackbar = Snackbar.make(myView, "Load Code Undone", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }
                        });
                // Colours the UNDO action label; the RGB value is the app's accent used on other
                // snackbars too.
                snackbar.setActionTextColor(Color.rgb(9,167,242));
                snackbar.show();
            }
        });

        //SAVE .HTML TO EXTERNAL STORAGE

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Checks to make sure that the application can access the external storage
                String state = Environment.getExternalStorageState();

                // Export only continues when storage is mounted read-write; a read-only mount or a
                // missing card falls to the else branch.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    AlertDialog.Builder exportAlert = new AlertDialog.Builder(getContext());

                    // The alert gets its own inflated copy of export_layout. The button handler
                    // finds its views through the dialog it is passed.
                    exportAlert.setView(getActivity().getLayoutInflater().inflate(R.layout.export_layout, null));
                    // The dialog's view is inflated with a null parent, so the layout's root
                    // layout params are not applied against any container.
                    exportAlert.setIcon(R.drawable.ic_file_download_black_24dp);

                    // Runs when "Download File" is pressed, builds a sanitised unique file name,
                    // and writes a snapshot of the editor text into the HTML_Files folder.
                    exportAlert.setPositiveButton("Download File", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            String extension = ".html";

                            // The DialogInterface is the shown AlertDialog, and casting it to
                            // Dialog gives access to findViewById for the fields inside the
                            // inflated layout.
                            Dialog alertDialog = (Dialog) dialog;

                            EditText filenameInput = alertDialog.findViewById(R.id.fileNameOp);
                            // Stored in the exportName field rather than a local variable, and
                            // overwritten on every export.
                            exportName = filenameInput.getText().toString();

                            final RadioButton htmlEx = alertDialog.findViewById(R.id.htmlExBut);
                            final RadioButton cssEx = alertDialog.findViewById(R.id.cssExBut);
                            final RadioButton txtEx = alertDialog.findViewById(R.id.txtExBut);

                            // The extension is the checked radio button's own label text; if none
                            // is checked it stays ".html", and if several were checked the later
                            // test would win, in the order html, css, txt.
                            if (htmlEx.isChecked()) {
                                extension = htmlEx.getText().toString();
                            }
                            if (cssEx.isChecked()) {
                                extension = cssEx.getText().toString();
                            }
                            if (txtEx.isChecked()) {
                                extension = txtEx.getText().toString();
                            }

                            // Keeps only ASCII letters and digits: "my page-v2" becomes
                            // "mypagev2", and spaces, dots and non-Latin characters are removed.
                            exportName = exportName.replaceAll("[^A-Za-z0-9]", "");

                            // A name that is empty once stripped, such as "!!!", gets the default.
                            if (exportName.equals("")) {
                                // Using "HTML" means the shortest possible export is "HTML" plus
                                // the chosen extension.
                                exportName = "HTML";
                            }

                    /*
						* Get the filename and the required sdcard path and create the directories and then store the
					 	* data into a file
                    	*/
                            String root = Environment.getExternalStorageDirectory().toString();
                            // The target folder sits directly under the external storage root, and
                            // the same folder is used for every export.
                            root = root + "/HTML_Files/";

                            File myDir = new File(root);
                            // The result of mkdirs is ignored; it returns false both when the
                            // folder already exists and when creation fails, and in the failure
                            // case the write below reports the error.
                            myDir.mkdirs();
                            // The first candidate name has no number, for example "HTML.html".
                            String fname = exportName + extension;

                            File file = new File(myDir, fname);
                            String content = htmlCode.getText().toString();

                            // The counter starts at 1, so collisions give "HTML1.html", then
                            // "HTML2.html", and so on until a free name is found; existing files
                            // are never overwritten.
                            int i = 1;
                            while (file.exists ()) //This makes new filenames if a name already exists in downloads
                            {
                                fname = exportName + i + extension;
                                file = new File (myDir, fname);
                                i++;
                            }

                            // Save the existing data in the editfield into the file
                            try {
                                // A failure to open or write the file prints the stack trace,
                                // shows the storage error snackbar, and skips the success message.
                                FileOutputStream output = new FileOutputStream(file);
                                output.write(content.getBytes());
                                output.flush();
                                output.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Snackbar.make(myView, "Sorry, there was a problem accessing external storage.", Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            // The message reports fname, which includes any collision number the
                            // loop added.
                            Snackbar snackbar = Snackbar.make(myView, fname + " saved to external memory in HTML_Files folder.", Snackbar.LENGTH_LONG);
                            // Sets an action colour for consistency, although this snackbar has no
                            // action.
                            snackbar.setActionTextColor(Color.rgb(9, 167, 242));
                            snackbar.show();
                        }
                    }); //OK BUTTON

                    exportAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                    }); //CANCEL BUTTON

                    // The title is set last, but Builder calls can come in any order before
                    // show().
                    exportAlert.setTitle("Download File");
                    exportAlert.show();

                } else {
                    // Shown when storage is not mounted read-write; no dialog is opened in this
                    // case.
                    Snackbar snackbar = Snackbar.make(myView, "Sorry, there was a problem accessing external storage.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.rgb(9, 167, 242));
                    snackbar.show();
                }
            } //End Export Button Click
        });


        // Builds the gutter for the initially loaded text. LineNumberReader counts the lines
        // returned: "a\nb" gives 2 and an empty buffer gives 0; a trailing newline starts one
        // more line, so "a\n" gives 2.
        String lineNumFiller = "";
        // Counts the lines of the text that was just loaded, using the same algorithm as the
        // watcher below.
        StringReader sr = new StringReader(htmlCode.getText().toString());
        LineNumberReader lnr = new LineNumberReader(sr);

        int nbLines = 0;
        try {
            while (lnr.readLine() != null){};
            // getLineNumber after the reader is exhausted equals the number of lines that readLine
            // returned.
            nbLines = lnr.getLineNumber();
            if (htmlCode.getText().toString().endsWith("\n")) nbLines++;
            lnr.close();
        } catch(IOException e) {
            // A StringReader practically never throws, but if it did, the view's own layout line
            // count is used instead.
            nbLines = htmlCode.getLineCount();

        } finally {
            sr.close();
        }

        int lineCount = nbLines;
        // Example: an empty buffer gives 0 lines, which is raised to 1, so the gutter shows "1".
        if (lineCount == 0) lineCount = 1; //always show at least one line number

        //Add all of the lines with proper line returns
        for (int i = 0; i < lineCount; i++)
            lineNumFiller = lineNumFiller + (i + 1) + "\n";

        // The gutter text is "1\n2\n...n\n", one number per row, with each row matched to a code
        // line by the shared size and font.
        lineNums.setText(lineNumFiller);


        //Event Listener to automatically update numbers when required
        htmlCode.addTextChangedListener(new TextWatcher() {

            // Left empty because the TextWatcher interface requires all three callbacks; only
            // onTextChanged does any work.
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Rebuilds the whole gutter after every change by rescanning the full text, so the
            // work grows with document length; this covers typing, pasting, the insert buttons,
            // Load and UNDO.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String lineNumFiller = "";
                // Reads the editor directly rather than s; both hold the same text at this point.
                StringReader sr = new StringReader(htmlCode.getText().toString());
                LineNumberReader lnr = new LineNumberReader(sr);

                int nbLines = 0;
                try {
                    while (lnr.readLine() != null){};
                    nbLines = lnr.getLineNumber();
                    // Repeats the startup adjustment for a trailing newline, so pressing Enter at
                    // the end immediately adds the next number.
                    if (htmlCode.getText().toString().endsWith("\n")) nbLines++;
                    lnr.close();
                } catch(IOException e) {
                    nbLines = htmlCode.getLineCount();

                } finally {
                    sr.close();
                }

                int lineCount = nbLines;
                // Keeps "1" visible after the editor is cleared.
                if (lineCount == 0) lineCount = 1; //always show at least one line number

                //Add all of the lines with proper line returns
                for (int i = 0; i < lineCount; i++)
                    lineNumFiller = lineNumFiller + (i + 1) + "\n";

                // Replaces the gutter text wholesale instead of appending, so deleting lines
                // shrinks the numbering too.
                lineNums.setText(lineNumFiller);
            }

        });

        // Without horizontal scrolling, long lines would wrap onto extra rows and the gutter
        // numbers, which count only real newlines, would drift out of line.
        htmlCode.setHorizontallyScrolling(true);



        return myView;
    }


    @Override
    public void onDestroyView() {
        // The super call comes first; myView is still referenced here, so the editor's text
        // remains readable.
        super.onDestroyView();
        // A local EditText that shadows the htmlCode field, found again through myView.
        final EditText htmlCode = myView.findViewById(R.id.htmlCode);
        String codeData = htmlCode.getText().toString();

        // Autosaves on every view teardown, such as a screen switch or recreation, overwriting
        // MyFile.html and silently ignoring failures; the next onCreateView loads this text.
        try {
            FileOutputStream fileOutputStream = getActivity().openFileOutput("MyFile.html", Context.MODE_PRIVATE);
            fileOutputStream.write(codeData.getBytes());
            fileOutputStream.close();
        } catch(Exception e) {
        }
    }


    /**
     * Written only by the export dialog's handler, where it holds the typed, then sanitised, base
     * name of the file.
     */
    private String exportName = "";

    /**
     * Registers one listener per toolbar button; each listener replaces the current selection, or
     * inserts at the cursor, with a fixed string.
     */
    public void handleInsertCode() {

        // Found through myView, so calling this before onCreateView has inflated the layout would
        // fail on a null view.
        final EditText htmlCode = myView.findViewById(R.id.htmlCode);

        final ImageButton tab = myView.findViewById(R.id.tabButton);
        final Button ltButton = myView.findViewById(R.id.a);
        final Button gtButton = myView.findViewById(R.id.b);
        final Button closeTagButton = myView.findViewById(R.id.c);
        final Button equalsButton = myView.findViewById(R.id.d);
        final Button quoteButton = myView.findViewById(R.id.e);
        final Button apostropheButton = myView.findViewById(R.id.f);
        final Button ampersandButton = myView.findViewById(R.id.g);
        final Button commaButton = myView.findViewById(R.id.h);
        final Button slashButton = myView.findViewById(R.id.i);
        final Button openBraceButton = myView.findViewById(R.id.j);
        final Button closeBraceButton = myView.findViewById(R.id.k);
        final Button colonButton = myView.findViewById(R.id.l);
        final Button openParenButton = myView.findViewById(R.id.m);
        final Button closeParenButton = myView.findViewById(R.id.n);
        final Button openBracketButton = myView.findViewById(R.id.o);
        final Button closeBracketButton = myView.findViewById(R.id.p);
        final Button semicolonButton = myView.findViewById(R.id.q);
        final Button dashButton = myView.findViewById(R.id.r);


        // The tab button inserts three spaces rather than a tab character.
        tab.setOnClickListener(new View.OnClickListener(){
            //Insert three spaces as a tab
            public void onClick(View v) {
                String textToInsert = "   ";
                // getSelectionStart returns -1 when there is no selection, so both ends are
                // clamped to 0.
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                // min and max put the range in order for a backward selection: start 7 and end 3
                // replace characters 3 to 7 with the new text.
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        // The same replace-selection pattern as the tab button, here inserting "<"; typed text
        // replaces any highlighted span.
        ltButton.setOnClickListener(new View.OnClickListener(){
            //Insert a <
            public void onClick(View v) {
                String textToInsert = "<";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        gtButton.setOnClickListener(new View.OnClickListener(){
            //Insert a >
            public void onClick(View v) {
                String textToInsert = ">";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        // Inserts the two-character closing-tag prefix "</" in one edit, so the watcher runs only
        // once.
        closeTagButton.setOnClickListener(new View.OnClickListener(){
            //Insert a </
            public void onClick(View v) {
                String textToInsert = "</";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        equalsButton.setOnClickListener(new View.OnClickListener(){
            //Insert an =
            public void onClick(View v) {
                String textToInsert = "=";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        quoteButton.setOnClickListener(new View.OnClickListener(){
            //Insert a "
            public void onClick(View v) {
                // The string is an escaped double quote, which is one character once inserted.
                String textToInsert = "\"";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        apostropheButton.setOnClickListener(new View.OnClickListener(){
            //Insert an '
            public void onClick(View v) {
                String textToInsert = "'";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        ampersandButton.setOnClickListener(new View.OnClickListener(){
            //Insert an &
            public void onClick(View v) {
                String textToInsert = "&";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        commaButton.setOnClickListener(new View.OnClickListener(){
            //Insert a ,
            public void onClick(View v) {
                String textToInsert = ",";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        slashButton.setOnClickListener(new View.OnClickListener(){
            //Insert a /
            public void onClick(View v) {
                String textToInsert = "/";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        openBraceButton.setOnClickListener(new View.OnClickListener(){
            //Insert a {
            public void onClick(View v) {
                String textToInsert = "{";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        // Like all the insert buttons, it inserts only the single character and adds no matching
        // pair.
        closeBraceButton.setOnClickListener(new View.OnClickListener(){
            //Insert a }
            public void onClick(View v) {
                String textToInsert = "}";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        colonButton.setOnClickListener(new View.OnClickListener(){
            //Insert a :
            public void onClick(View v) {
                String textToInsert = ":";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        openParenButton.setOnClickListener(new View.OnClickListener(){
            //Insert a (
            public void onClick(View v) {
                String textToInsert = "(";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        closeParenButton.setOnClickListener(new View.OnClickListener(){
            //Insert a )
            public void onClick(View v) {
                String textToInsert = ")";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        openBracketButton.setOnClickListener(new View.OnClickListener(){
            //Insert a [
            public void onClick(View v) {
                String textToInsert = "[";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        closeBracketButton.setOnClickListener(new View.OnClickListener(){
            //Insert a ]
            public void onClick(View v) {
                String textToInsert = "]";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        semicolonButton.setOnClickListener(new View.OnClickListener(){
            //Insert a ;
            public void onClick(View v) {
                String textToInsert = ";";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });

        // The last button uses the same pattern; every insert is a plain Editable.replace, so it
        // also fires the gutter watcher.
        dashButton.setOnClickListener(new View.OnClickListener(){
            //Insert a -
            public void onClick(View v) {
                String textToInsert = "-";
                int start = Math.max(htmlCode.getSelectionStart(), 0);
                int end = Math.max(htmlCode.getSelectionEnd(), 0);
                htmlCode.getText().replace(Math.min(start, end), Math.max(start, end),
                        textToInsert, 0, textToInsert.length());
            }
        });
    }
}
