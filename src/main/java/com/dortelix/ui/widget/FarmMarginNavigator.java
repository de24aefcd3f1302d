/*
 * Pads the navigator's title container once it is attached, converting the margin from dp and
 * choosing the sides from the enum.
 */
package com.dortelix.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A CommonNavigator whose row of titles keeps a margin (in dp) on the side(s) its MARGIN_TYPE
 * names.
 */
public class FarmMarginNavigator extends CommonNavigator {

    public enum MARGIN_TYPE {
        MARGIN_LEFT, MARGIN_RIGHT, MARGIN_LEFT_RIGHT
    }

    private MARGIN_TYPE mMarginType = MARGIN_TYPE.MARGIN_LEFT_RIGHT;
    private int mMarginValue;

    public FarmMarginNavigator(Context context) {
        super(context);
    }

    public void setMarginEnum(MARGIN_TYPE marginType) {
        mMarginType = marginType;
    }

    public void setMarginValue(int marginDp) {
        mMarginValue = marginDp;
    }

    /**
     * Padding is applied only here, so setMarginEnum and setMarginValue must be called before
     * attachment.
     */
    @Override
    public void onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator();
        // Converts dp to px: 16 dp at density 2.0 gives 32 px, and any fraction is truncated.
        int px = (int) (mMarginValue * getResources().getDisplayMetrics().density);
        // MARGIN_LEFT_RIGHT pads both sides; each one-sided type sets the other side to 0.
        int left = mMarginType == MARGIN_TYPE.MARGIN_RIGHT ? 0 : px;
        int right = mMarginType == MARGIN_TYPE.MARGIN_LEFT ? 0 : px;
        if (getTitleContainer() != null) {
            getTitleContainer().setPadding(left, 0, right, 0);
        }
    }
}
