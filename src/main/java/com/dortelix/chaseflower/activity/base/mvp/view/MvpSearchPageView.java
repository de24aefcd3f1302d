/*
 * Adds to the paged screen contract one hook that checks a search key.
 */
package com.dortelix.chaseflower.activity.base.mvp.view;

public interface MvpSearchPageView<T> extends MvpPageView<T> {
    /**
     * 根据需求 是否拦截搜索
     */
    boolean onCheckSearch(String key);
}
