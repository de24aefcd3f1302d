/*
 * A concrete subclass of MvpListPresenter that adds nothing, for list screens needing only the
 * inherited loading flow.
 */
package com.dortelix.chaseflower.activity.base.mvp.presenter;

import com.dortelix.chaseflower.activity.base.mvp.view.MvpListView;

/**
 * 通用列表控制器
 */

public class MvpListSamplePresenter<V extends MvpListView> extends MvpListPresenter {
    public MvpListSamplePresenter(MvpListView view) {
        super(view);
    }
}
