/*
 * Accepts an edit only if the field's resulting text is a 1 followed by at most ten more digits;
 * otherwise it returns "" and the inserted text is dropped.
 */
package com.dortelix.chaseflower.util.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneFilter implements InputFilter {
    private String patternStr = "^1\\d{0,10}$";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive with an empty source, and returning "" lets them go through.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Rebuilds the text as it would be after the edit: "138" plus a typed "5" gives "1385",
        // which matches, while a twelfth digit fails.
        StringBuilder builder = new StringBuilder()
                .append(dest.subSequence(0, dstart))
                .append(source)
                .append(dest.subSequence(dend, dest.length()));
        Pattern pattern = Pattern.compile(patternStr);
        if (!pattern.matcher(builder.toString()).matches()) {
            return "";
        }
        return source;
    }
}
