/*
 * A subclass that adds nothing, so the paged presenter can be used without writing one.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import com.dortelix.chaseflower.activity.base.mvp.view.MvpPageView;

/**
 * 分页Presenter的简单实现
 */
public class MvpPageSamplePresenter extends MvpPagePresenter {

    public MvpPageSamplePresenter(MvpPageView view) {
        super(view);
    }
}
