/*
 * Wraps text in SpannableStrings for display. It can color every occurrence of a substring, color
 * and bold a city name inside a formatted resource string, color the one or two counts inside an
 * apiary message, or set an absolute pixel size on a range. Each method builds a new
 * SpannableString from the final text and attaches its spans with SPAN_INCLUSIVE_EXCLUSIVE, so
 * text inserted at a span's start joins the span and text inserted at its end does not.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;

public class SpanUtil {


    /**
     * Empty source text gives an empty span, and an empty match gives the source text uncolored.
     * The search start moves forward one character per pass rather than past the found match, so a
     * match is found again until the start passes it. For "abab" with "ab" the passes find 0, 2
     * and 2, then stop at start 3, which gives three spans over two ranges.
     */
    public static SpannableString getMatchTextColorSpan(String sourceText, String matchText, int colorValue) {
        if (TextUtils.isEmpty(sourceText)){
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(matchText)) {
            return new SpannableString(sourceText) ;
        }
        SpannableString spannableString = new SpannableString(sourceText);
        int indexOf = 0;
        while (sourceText.indexOf(matchText,indexOf)!=-1) {
            int start = sourceText.indexOf(matchText, indexOf);
            spannableString.setSpan(new ForegroundColorSpan(colorValue), start, start + matchText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            indexOf++;
        }
        return spannableString;
    }



    /**
     * Formats the confirmation string with the city name, then colors with color_c1 and bolds the
     * first occurrence of that name. This requires the formatted text to contain the name exactly
     * as getName returns it.
     */
    public static SpannableString getChooseAddressSpan(Context context, City city){
        String sText = context.getString(R.string.confirm_choose_address_tip,city.getName());
        SpannableString spannableString = new SpannableString(sText);
        int textColorValue = context.getResources().getColor(R.color.color_c1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColorValue);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        int start = sText.indexOf(city.getName());
        int end = start + city.getName().length();

        spannableString.setSpan(colorSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * With illNum above zero the two-number format is used; with zero or below, the one-number
     * format. The first occurrence of the total's digits is colored. The second count is searched
     * from the end: with num 13 and illNum 3, indexOf would land on the "3" inside "13", while
     * lastIndexOf reaches a count placed after the total.
     */
    public static SpannableString getMineApiarySpan(Context context,int num,int illNum){
        String numStr = String.valueOf(num);
        String illNumStr = String.valueOf(illNum);
        String sText = "";
        if (illNum>0){
            sText = context.getString(R.string.apiary_info_format_2,num,illNum);
        }else{
            sText = context.getString(R.string.apiary_info_format_1,num);
        }
        SpannableString spannableString = new SpannableString(sText);
        int textColorValue = context.getResources().getColor(R.color.color_c1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColorValue);

        int start = sText.indexOf(numStr);
        int end = start + String.valueOf(num).length();
        spannableString.setSpan(colorSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (illNum>0){
            start = sText.lastIndexOf(illNumStr);
            end = start + String.valueOf(illNum).length();
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(textColorValue);
            spannableString.setSpan(colorSpan1,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    /**
     * fontEx is a size in pixels. start and end are character offsets into text and must lie
     * within it, with start not after end.
     */
    public static SpannableString setTvFontSize(String text, int start, int end, int fontEx) {
        SpannableString mSpannableString = new SpannableString(text);
        AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(fontEx); //字体大小，单位为像素
        mSpannableString.setSpan(mAbsoluteSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }
}
