package com.dortelix.chaseflower.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops emoji as they are typed: surrogate pairs (the supplementary planes) and
 * the symbol and dingbat blocks; other characters pass.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!isEmoji(c)) {
                kept.append(c);
            }
        }
        // null keeps the source as typed when nothing had to be dropped.
        return kept.length() == end - start ? null : kept.toString();
    }

    private static boolean isEmoji(char c) {
        return Character.isSurrogate(c)
                || (c >= '\u2600' && c <= '\u27BF')
                || (c >= '\u2B00' && c <= '\u2BFF')
                || c == '\uFE0F' || c == '\u200D';
    }
}
