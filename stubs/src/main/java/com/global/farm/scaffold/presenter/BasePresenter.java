// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.presenter;

/**
 * Marker type of presenters.
 */
public interface BasePresenter {
}
