package com.dortelix.chaseflower.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for names: with setOnlyChina(true) every inserted character that is not a Chinese
 * character (U+4E00..U+9FA5) is dropped; otherwise input passes unchanged.
 */
public class ChinaFilter implements InputFilter {

    private boolean onlyChina;

    public void setOnlyChina(boolean onlyChina) {
        this.onlyChina = onlyChina;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!onlyChina) {
            return null;
        }
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                kept.append(c);
            }
        }
        // null keeps the source as typed when nothing had to be dropped.
        return kept.length() == end - start ? null : kept.toString();
    }
}
