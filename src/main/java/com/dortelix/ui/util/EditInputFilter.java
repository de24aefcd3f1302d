/*
 * Input filter that checks each insertion against a list of regular expressions and then caps the
 * field at a maximum length. In blocking mode a source that matches any pattern is dropped;
 * otherwise every pattern has to accept it. The length cap trims an insertion rather than
 * rejecting it, in the manner of the platform length filter.
 */
package com.dortelix.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {
    private String[] pattenStyle;
    private int length;
    private Pattern mPattern;
    /**
     * True selects blocking mode, where the patterns list what is refused.
     */
    private boolean filter = false;

    public EditInputFilter(int length, boolean filter, String... pattenStyle) {
        this.length = length;
        this.pattenStyle = pattenStyle;
        this.filter = filter;
    }

    public EditInputFilter(int length, String... pattenStyle) {
        this(length, false, pattenStyle);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(this.pattenStyle != null && pattenStyle.length > 0){
            Matcher matcher;
            for(int i = 0; i < pattenStyle.length; i ++){
                // Compiles each pattern again on every call and leaves the last one in mPattern.
                mPattern = Pattern.compile(pattenStyle[i]);
                matcher = mPattern.matcher(source);
                if (filter) {
                    if(matcher.matches()){
                        return "";
                    }
                }else {
                    // A source exactly as long as the limit must match a pattern in full; a
                    // shorter or longer source only needs a match starting at the start index.
                    if(source.length() == length){
                        if (!matcher.matches()) {
                            return "";
                        }
                    }else {
                        if (!matcher.find(start)) {
                            return "";
                        }
                    }
                }
            }
        }
        // Room left once the replaced span is removed: with limit 10, 8 chars in the field and
        // nothing replaced, keep is 2, so a 5-char paste keeps its first 2 chars; null accepts the
        // source unchanged.
        int keep = length - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            keep += start;
            // Dropping a trailing high surrogate keeps a surrogate pair from being split; if
            // nothing remains after that, the insertion is refused.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
