/*
 * Attaches one TextWatcher that edits the text after each change and leaves the other two
 * callbacks empty.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A count field: an EditText that drops the leading zeros of what is typed ("007" becomes "7",
 * a lone "0" stays).
 */
public class ZeroEdittextView extends AppCompatEditText {

    public ZeroEdittextView(Context context) {
        this(context, null);
    }

    public ZeroEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a 0 followed by a digit is removed, so "0" and "0.5" stay. Deleting changes
                // the text and runs this check again, so "007" goes to "07" and then to "7".
                if (s.length() > 1 && s.charAt(0) == '0' && Character.isDigit(s.charAt(1))) {
                    s.delete(0, 1);
                }
            }
        });
    }
}
