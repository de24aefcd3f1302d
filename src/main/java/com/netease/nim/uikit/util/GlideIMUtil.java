/*
 * Loads a URL into an ImageView with Glide, always center-cropped, with rounded corners in
 * LoadRoundPic.
 */
package com.netease.nim.uikit.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideIMUtil {
    public static void LoadRoundPic(Context context, ImageView imageView, String url, int roundValue) {
        // roundValue is taken as dp and scaled by display density, so 4 dp on a density-2 screen
        // gives 8 px, and the cast drops any fraction.
        int pic_round_pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, roundValue, context.getResources().getDisplayMetrics());
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(pic_round_pixel)))
                .into(imageView);
    }

    public static void LoadPic(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop()))
                .into(imageView);
    }
}
