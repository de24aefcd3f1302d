// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.crop.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the cropped image out of a crop result (see PlatFormUtil.startCropWithAspect).
 */
public class FarmUCrop {

    public static final String EXTRA_OUTPUT_URI = "com.global.farm.crop.OutputUri";

    public static Uri getOutput(Intent resultData) {
        return resultData == null ? null : (Uri) resultData.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
