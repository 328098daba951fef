/*
 * Builds a feedback screen whose button turns the subject and body fields into a mailto URI and
 * hands it to whichever app handles viewing that URI. The fields are read when the button is
 * pressed, so each press sends their current text.
 */
package com.vellera.htmlviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class feedbackFragment extends Fragment {
    View myView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        myView = inflater.inflate(R.layout.sendfeedback, container, false);
        getActivity().setTitle("Send Feedback");
        Button sendButton = myView.findViewById(R.id.sendFeedbackButton);
        final EditText subLine = myView.findViewById(R.id.subjectLine);
        final EditText bodyLine = myView.findViewById(R.id.bodyLine);


        sendButton.setOnClickListener(new View.OnClickListener() {  // Email intent
            @Override
            public void onClick(View view) {
                String subLineText = subLine.getText().toString();
                String bodyLineText = bodyLine.getText().toString();
                // If encoding throws, these empty defaults go into the URI, so the mail opens with
                // a blank subject and body.
                String subEncode = "";
                String bodyEncode = "";

                try {

                    // Uri.encode percent-escapes characters such as spaces, "&" and "?", so text
                    // like "a&b" becomes "a%26b" and cannot end the subject early or start a new
                    // query parameter.
                    subEncode = Uri.encode(subLineText);
                    bodyEncode = Uri.encode(bodyLineText);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Uri uri = Uri.parse("mailto:feedback@mailhost.example" + "?subject=" + subEncode + "&body=" + bodyEncode);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        return myView;
    }
}
