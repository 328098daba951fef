/*
 * Splits text in an auto-complete field so that each token is the run of characters between one
 * '<' and the next, and turns a chosen token into a matching open and close tag pair. The widget
 * finds the token around the cursor with findTokenStart and findTokenEnd, then replaces it with
 * terminateToken's result.
 */
package com.vellera.htmlviewer;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

// Tokenizer that starts each token right after the last '<' character
public class LessTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {

        // Walks back to just after the nearest '<', or to 0 if there is none; e.g. "<di" with
        // cursor 3 gives 1, so the token is "di".
        int i = cursor;

        while (i > 0 && text.charAt(i - 1) != '<') {
            i--;
        }
        while (i < cursor && text.charAt(i) == '<') {
            i++;
        }

        return i;
    }



    @Override
    public int findTokenEnd(CharSequence text, int cursor) {

        int i = cursor;
        int len = text.length();

        while (i < len) {
            if (text.charAt(i) == '<') {
                return i;
            } else {
                i++;
            }
        }
        return i;

    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        while (i > 0 && text.charAt(i - 1) == '<') {
            i--;
        }
        if (i > 0 && text.charAt(i - 1) == '<') {
            return text;
        } else {
            if (text instanceof Spanned) {
                // A chosen "div" becomes "div></div>"; spans are copied to the same offsets, so
                // they cover only the first copy of the name.
                SpannableString sp = new SpannableString(text + "></" + text + ">");

                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + "></" + text + ">";
            }
        }
    }
}
