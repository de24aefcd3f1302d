// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the kit's screens.
 */
public class TFragment extends Fragment {
}
