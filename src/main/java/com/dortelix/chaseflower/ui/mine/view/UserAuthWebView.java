/*
 * Screen callback signalling that a verification status fetch succeeded, carrying no data.
 */
package com.dortelix.chaseflower.ui.mine.view;

import com.global.farm.scaffold.view.BaseView;

public interface UserAuthWebView extends BaseView {
    void fetchAuthStatusOk();
}
