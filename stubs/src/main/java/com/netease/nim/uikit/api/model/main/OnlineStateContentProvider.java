// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.api.model.main;

/**
 * Describes contacts' online states. The stand-in's server keeps no presence, so the kit shows none.
 */
public interface OnlineStateContentProvider {
}
