// Stand-in for utilcode, support-library flavour (not served at a matching version): only the members the app calls.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/** Fragment transactions (committed allowing state loss); fragments are tagged with their class name. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void add(FragmentManager fm, Fragment add, int containerId) {
        fm.beginTransaction().add(containerId, add, add.getClass().getName()).commitAllowingStateLoss();
    }

    public static void hide(Fragment hide) {
        FragmentManager fm = hide.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().hide(hide).commitAllowingStateLoss();
        }
    }

    /** Shows one fragment and hides the other (unless it is the same one). */
    public static void showHide(Fragment show, Fragment hide) {
        FragmentManager fm = show.getFragmentManager() != null ? show.getFragmentManager() : hide.getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != show) {
            ft.hide(hide);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findFragment(FragmentManager fm, String tag) {
        return (T) fm.findFragmentByTag(tag);
    }
}
