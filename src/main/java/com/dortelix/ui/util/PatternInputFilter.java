/*
 * Input filter that accepts an edit only when the whole field text after the edit fully matches a
 * regular expression.
 */
package com.dortelix.ui.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternInputFilter implements InputFilter{
    private Pattern mPattern;

    public PatternInputFilter(String regex){
        mPattern = Pattern.compile(regex);
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // Deletions come with an empty source and are let through without checking the pattern.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        // Splices the inserted range into the current text in place of the replaced span; null
        // keeps the insertion and an empty string refuses it.
        String targetText = destText.substring(0, dstart) + sourceText.substring(start, end) + destText.substring(dend);
        Matcher matcher = mPattern.matcher(targetText);
        if(!matcher.matches()){
            return "";
        }
        return null;
    }
}
