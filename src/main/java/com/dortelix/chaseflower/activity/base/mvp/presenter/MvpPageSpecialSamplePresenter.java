/*
 * A concrete, raw-typed subclass with no overrides, so all paging behaviour comes from
 * MvpPageSpecialPresenter and the view passed in.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import com.dortelix.chaseflower.activity.base.mvp.view.MvpSpecialPageView;

/**
 * 支持分页的列表类RecycleView的MVP页面的简单实现
 *
 * @see MvpSpecialPageView
 */
public class MvpPageSpecialSamplePresenter extends MvpPageSpecialPresenter {

    public MvpPageSpecialSamplePresenter(MvpSpecialPageView view) {
        super(view);
    }
}
