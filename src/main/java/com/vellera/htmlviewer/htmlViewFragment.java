/*
 * Shows the file MyFile.html from the app's private files directory in a WebView titled "View".
 * The file is loaded each time the view is created, so later changes to it appear only when the
 * fragment's view is rebuilt.
 */
package com.vellera.htmlviewer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

public class htmlViewFragment extends Fragment {
    View myView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.htmlview, container, false);

        getActivity().setTitle("View");



        WebView showCode = myView.findViewById(R.id.htmlView);
        File file = new File(getContext().getFilesDir(), "MyFile.html");
        showCode.loadUrl("file:///" + file);

        return myView;
    }
}
