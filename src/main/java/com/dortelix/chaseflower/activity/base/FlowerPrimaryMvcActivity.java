/*
 * Gives the title-bar screen a colored theme: initView paints the status bar and title bar with
 * color_c1 and switches the back icon and title text to white.
 */
package com.dortelix.chaseflower.activity.base;

import android.os.Bundle;

import com.dortelix.chaseflower.R;
import com.jaeger.library.StatusBarUtil;

public abstract class FlowerPrimaryMvcActivity extends FlowerMvcActivity{

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_c1), 0);
        setBackImageSource(R.mipmap.icon_back_white);
        setTitleColor(getResources().getColor(R.color.white));
        setTitleBgColor(getResources().getColor(R.color.color_c1));
    }

    @Override
    protected boolean getStatusbarWhite() {
        return false;
    }



}
