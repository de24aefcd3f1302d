package com.dortelix.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.global.farm.scaffold.util.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A CommonNavigator whose row of titles keeps a margin (in dp) on the sides the margin type names.
 */
public class FarmMarginNavigator extends CommonNavigator {

    public enum MARGIN_TYPE {
        MARGIN_LEFT_RIGHT
    }

    private MARGIN_TYPE marginEnum;
    private int marginValue;

    public FarmMarginNavigator(Context context) {
        super(context);
    }

    public void setMarginEnum(MARGIN_TYPE marginEnum) {
        this.marginEnum = marginEnum;
    }

    public void setMarginValue(int marginValue) {
        this.marginValue = marginValue;
    }

    @Override
    public void onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator();
        LinearLayout titles = getTitleContainer();
        if (marginEnum == MARGIN_TYPE.MARGIN_LEFT_RIGHT && titles != null) {
            int margin = UIUtil.dp2px(marginValue);
            titles.setPadding(margin, titles.getPaddingTop(), margin, titles.getPaddingBottom());
        }
    }
}
