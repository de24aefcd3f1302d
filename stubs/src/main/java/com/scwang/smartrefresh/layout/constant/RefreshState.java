// Stand-in for SmartRefreshLayout 1.1.x (not served at a matching version): only the members the app calls.
package com.scwang.smartrefresh.layout.constant;

/** What the refresh layout is doing. */
public enum RefreshState {
    None, Refreshing, Loading
}
