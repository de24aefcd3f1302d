/*
 * Gives the title-bar screens a primary colour scheme once the parent's view setup is done. The
 * status bar and title background take color_c1, and the back icon and title text turn white.
 * getStatusbarWhite is overridden to return false for these screens.
 */
package com.dortelix.chaseflower.activity.base.mvp;

import android.os.Bundle;

import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.presenter.BasePresenter;
import com.global.farm.scaffold.view.BaseView;
import com.jaeger.library.StatusBarUtil;

public abstract class FlowerPrimaryMvpActivity<P extends BasePresenter> extends FlowerMvpActivity<P> implements BaseView {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_c1), 0);
        setBackImageSource(R.mipmap.icon_back_white);
        setFarmTitleColor(getResources().getColor(R.color.white));
        setTitleBgColor(getResources().getColor(R.color.color_c1));
    }

    @Override
    protected boolean getStatusbarWhite() {
        return false;
    }
}
