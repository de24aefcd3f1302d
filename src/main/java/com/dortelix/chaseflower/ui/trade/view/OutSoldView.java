/*
 * Carries no result data: the view learns only that the request succeeded.
 */
package com.dortelix.chaseflower.ui.trade.view;

import com.global.farm.scaffold.view.BaseView;

/**
 * 售罄操作结果view
 */
public interface OutSoldView extends BaseView {

    void soldOutSuccess();
}
