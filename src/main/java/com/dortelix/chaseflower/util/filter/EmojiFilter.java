package com.dortelix.chaseflower.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops emoji and other pictographs (surrogate pairs and the symbol blocks
 * U+2600..U+27BF) from what is typed; other input passes unchanged.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= '\u2600' && c <= '\u27bf') || c == '\ufe0f' || c == '\u200d') {
                continue;
            }
            kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    }
}
