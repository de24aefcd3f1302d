// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Asks for permissions through EasyPermissions; results reach the host's PermissionCallbacks and
 * its @AfterPermissionGranted methods.
 */
public class PermissionUtil {

    public static void requestPermissions(Activity host, @StringRes int rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, host.getString(rationale), requestCode, perms);
    }

    public static void requestPermissions(Fragment host, @StringRes int rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, host.getString(rationale), requestCode, perms);
    }
}
