// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * Online states of contacts; the IM stand-in keeps none.
 */
public class FarmOnlineStateContentProvider implements OnlineStateContentProvider {
}
