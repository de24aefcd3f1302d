/*
 * Numeric input filter that lets a field hold only digits and one decimal point, limits the digits
 * after the point, blocks leading zeros, and keeps the resulting value within a maximum and,
 * optionally, a minimum. Each check either refuses the insertion with an empty string or returns
 * the replaced text, which leaves the field unchanged.
 */
package com.dortelix.ui.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private double mMinValue,mMaxValue;
    private int mPointerLength;
    private Pattern mPattern;

    public NumberInputFilter(double maxValue,int precision) {
        this.mMaxValue = maxValue;
        // The precision counts the characters allowed after the point and is checked against the
        // point's position below.
        this.mPointerLength = precision;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public void setMinValue(double minValue){
        this.mMinValue = minValue;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // Deletions arrive with an empty source, so returning an empty string here lets them go
        // through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);

        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // A second point is refused when the field already has one.
                if (POINTER.equals(source)) {
                    return "";
                }
            }
            int index = destText.indexOf(POINTER);
            int length = destText.length() - index;
            // Counts from the point itself: with precision 2, "1.2" gives 2 and accepts a digit
            // typed at the end, while "1.23" gives 3 and refuses it; typing before the point is
            // not limited.
            if (length > mPointerLength && index < dstart) {
                return "";
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point typed into an empty field is refused, so the input cannot start with
                // ".".
                if (POINTER.equals(source) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }

        int posi1 = dest.toString().indexOf(".");
        if (start < end && posi1 > 1) {
            if (dest.toString().equals("0.") && source.equals("0")) {
                return "";
            }
        }

        if (start < end && posi1 < 0) {
            // A lone "0" may be followed only by a point, so typing "5" after "0" is refused.
            if (dest.toString().equals("0") && !sourceText.contains(".")) {
                return "";
            }
        }

        // Refuses a zero typed at the front of existing text, such as turning "5" into "05".
        if(start < end && dstart ==  0 && destText.length() > 0 && source.equals("0")){
            return "";
        }

        try {
            // Builds the text as it would read after the edit and parses it; for example "1.25."
            // does not parse and is refused by the catch below.
            String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
            double mTotal = Double.parseDouble(result);
            if(mMinValue > 0){
                String str2 = "" + mMinValue;
                // The minimum is checked only once the text is as long as the minimum's string, so
                // with a minimum of 1.5 (string "1.5") a partial entry such as "1" is not blocked
                // early.
                if(result.length() == str2.length()){
                    if(mTotal < mMinValue){
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
            if ( mTotal > mMaxValue){
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException nfe) {
            return dest.subSequence(dstart, dend);
        }
        // Returns the whole source, not only the range from start to end.
        return sourceText;
    }
}
