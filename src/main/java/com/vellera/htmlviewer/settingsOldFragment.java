/*
 * Lets the user pick a theme, a typeface and a font size, and keeps them across visits. Theme and
 * typeface are stored as single words in the private files Theme.txt and Type.txt, each write
 * replacing the previous word, while the size is an int under "fontsize" in the "MYPREFS"
 * preferences. onCreateView reads both files back, passes them to initiateAll to set the label,
 * button shades, spinner and size field, then attaches the theme and spinner listeners that save
 * new choices. The word lists in onItemSelected and initiateAll must match position for position,
 * or a saved typeface restores to another spinner entry.
 */
package com.vellera.htmlviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class settingsOldFragment extends Fragment {
    /**
     * Kept as a field because the theme click handlers and initiateAll look up the two theme
     * buttons through it after onCreateView has returned.
     */
    View myView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        myView = inflater.inflate(R.layout.settingsview, container, false);
        getActivity().setTitle("Settings");
        // Both start empty so that a missing or unreadable file leaves a value matching none of
        // the checks in initiateAll, which leaves the layout's defaults shown.
        String typeNow = "";
        String themeNow = "";
        Button darkTheme = myView.findViewById(R.id.darkSee);
        Button lightTheme = myView.findViewById(R.id.lightSee);
        final TextView themeShow = myView.findViewById(R.id.themeShow);
        final EditText fontSelect = myView.findViewById(R.id.textSizeSelect);



        // The size is saved only when the field loses focus, not on each keystroke.
        fontSelect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (!fontSelect.getText().toString().equals("")) {
                        // Only an upper bound of 45 applies. The field is rewritten first so the
                        // stored value and the shown text agree, e.g. "60" stores 45; the bound is
                        // checked as a double so digits beyond int range also clamp.
                        if (Double.parseDouble(fontSelect.getText().toString()) > 45){
                            fontSelect.setText(String.valueOf(45));
                        }
                        SharedPreferences settings = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("fontsize", Integer.parseInt(fontSelect.getText().toString()));


                        editor.commit();
                    }

                    // Runs only for an empty field, since the clamp above never empties it; an
                    // empty field stores 20 but stays blank until the screen is rebuilt, when
                    // initiateAll shows "20".
                    if (fontSelect.getText().toString().equals("")) {
                        SharedPreferences settings = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("fontsize", 20);
                        editor.commit();
                    }

                }
            }
        });

        Spinner spinner = myView.findViewById(R.id.spinner);

        // planets_array supplies the spinner entries; its order defines the positions 0 to 5 that
        // onItemSelected writes and initiateAll restores.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.planets_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setMinimumHeight(3);


        // Reads Type.txt one byte at a time, turning each byte into one char; the words this class
        // writes are plain ASCII, so they read back exactly. Any exception, including the file not
        // yet existing, is swallowed and leaves typeNow empty.
        try {
            FileInputStream fileInputStream = getActivity().openFileInput("Type.txt");
            String temp = "";
            while (true) {
                int c = fileInputStream.read();
                if (c == -1) {
                    break;
                }

                temp = temp + Character.toString((char) c);
            }
            fileInputStream.close();

            typeNow = temp; // should retrieve it.


        } catch (Exception e2) {
        }

        // Same read for Theme.txt, giving "dark", "light" or the empty default.
        try {
            FileInputStream fileInputStream = getActivity().openFileInput("Theme.txt");
            String temp = "";
            while (true) {
                int c = fileInputStream.read();
                if (c == -1) {
                    break;
                }

                temp = temp + Character.toString((char) c);
            }
            fileInputStream.close();

            themeNow = temp; // should retrieve it.

        } catch (Exception e2) {
            }


        // Must come after both files are read, since it sees only the two strings passed in and
        // sets the widgets from them.
        initiateAll(themeNow, typeNow, themeShow, spinner ,fontSelect);

        darkTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // openFileOutput with MODE_PRIVATE truncates the file, so "dark" replaces any
                    // earlier word rather than being appended.
                    FileOutputStream fileOutputStream = getActivity().openFileOutput("Theme.txt", Context.MODE_PRIVATE);
                    fileOutputStream.write("dark".getBytes());

                    fileOutputStream.close(); // Don't forget to close


                } catch (Exception e) {
                    }

                // Same label and shading as initiateAll uses for "dark": the chosen button gets
                // the darker grey (177,180,180) and the other the lighter (222,223,223).
                themeShow.setText("Theme: Night");
                myView.findViewById(R.id.lightSee).setBackgroundColor(Color.rgb(222, 223, 223));
                myView.findViewById(R.id.darkSee).setBackgroundColor(Color.rgb(177, 180, 180));
            }
        });

        lightTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    FileOutputStream fileOutputStream = getActivity().openFileOutput("Theme.txt", Context.MODE_PRIVATE);
                    fileOutputStream.write("light".getBytes());

                    fileOutputStream.close(); // Don't forget to close


                } catch (Exception e) {
                    }


                // Mirror of the dark case, with the two shades swapped.
                themeShow.setText("Theme: Day");
                myView.findViewById(R.id.darkSee).setBackgroundColor(Color.rgb(222, 223, 223));
                myView.findViewById(R.id.lightSee).setBackgroundColor(Color.rgb(177, 180, 180));

            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Each position writes a fixed word to Type.txt; a position above 5 writes nothing
                // and keeps the previous word.
                if (position == 0) {

                    try {
                        FileOutputStream fileOutputStream = getActivity().openFileOutput("Type.txt", Context.MODE_PRIVATE);
                        fileOutputStream.write("roboto".getBytes());

                        fileOutputStream.close(); // Don't forget to close


                    } catch (Exception e) {
                        }


                }

                if (position == 1) {


                    try {
                        FileOutputStream fileOutputStream = getActivity().openFileOutput("Type.txt", Context.MODE_PRIVATE);
                        fileOutputStream.write("inconsolata".getBytes());

                        fileOutputStream.close(); // Don't forget to close


                    } catch (Exception e) {
                        }


                }
                if (position == 2) {


                    try {
                        FileOutputStream fileOutputStream = getActivity().openFileOutput("Type.txt", Context.MODE_PRIVATE);
                        fileOutputStream.write("courrier".getBytes());

                        fileOutputStream.close(); // Don't forget to close


                    } catch (Exception e) {
                        }


                }

                if (position == 3) {


                    try {
                        FileOutputStream fileOutputStream = getActivity().openFileOutput("Type.txt", Context.MODE_PRIVATE);
                        fileOutputStream.write("opensans".getBytes());

                        fileOutputStream.close(); // Don't forget to close


                    } catch (Exception e) {
                        }


                }

                if (position == 4) {


                    try {
                        FileOutputStream fileOutputStream = getActivity().openFileOutput("Type.txt", Context.MODE_PRIVATE);
                        fileOutputStream.write("times".getBytes());

                        fileOutputStream.close(); // Don't forget to close


                    } catch (Exception e) {
                        }


                }
                if (position == 5) {


                    try {
                        FileOutputStream fileOutputStream = getActivity().openFileOutput("Type.txt", Context.MODE_PRIVATE);
                        fileOutputStream.write("consolas".getBytes());

                        fileOutputStream.close(); // Don't forget to close


                    } catch (Exception e) {
                        }


                }
            }

            // With nothing selected, the stored typeface is left as it was.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        return myView;
    }

    /**
     * Words other than the recognised ones, including the empty string, change nothing, so the
     * layout's default label, shading and spinner position remain.
     */
    public void initiateAll(String themeFromFile, String typeFromFile, TextView themeShow, Spinner typeShow, EditText textSizeSelect) {
        if (themeFromFile.equals("dark")) {
            themeShow.setText("Theme: Night");
            myView.findViewById(R.id.lightSee).setBackgroundColor(Color.rgb(222, 223, 223));
            myView.findViewById(R.id.darkSee).setBackgroundColor(Color.rgb(177, 180, 180));
        }

        if (themeFromFile.equals("light")) {
            themeShow.setText("Theme: Day");
            myView.findViewById(R.id.darkSee).setBackgroundColor(Color.rgb(222, 223, 223));
            myView.findViewById(R.id.lightSee).setBackgroundColor(Color.rgb(177, 180, 180));
        }
        // Maps each word back to the spinner position that onItemSelected wrote it from, e.g.
        // "opensans" selects position 3.
        if (typeFromFile.equals("roboto")) {
            typeShow.setSelection(0);
        }

        if (typeFromFile.equals("inconsolata")) {
            typeShow.setSelection(1);
        }
        if (typeFromFile.equals("courrier")) {
            typeShow.setSelection(2);
        }
        if (typeFromFile.equals("opensans")) {
            typeShow.setSelection(3);
        }
        if (typeFromFile.equals("times")) {
            typeShow.setSelection(4);
        }

        if (typeFromFile.equals("consolas")) {
            typeShow.setSelection(5);
        }

        // Falls back to 20 when no size has been saved; a stored 0, which the focus handler saves
        // for the input "0", also shows as "20".
        int fontSize = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getInt("fontsize", 20);
        if (fontSize != 0) {
            textSizeSelect.setText(Integer.toString(fontSize));
        } else {
            textSizeSelect.setText("20");
        }

    }
}
