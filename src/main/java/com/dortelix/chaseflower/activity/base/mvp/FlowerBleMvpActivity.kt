/*
 * Takes an activity through the checks needed before it uses Bluetooth LE: location permission
 * first, then GPS on Android 6.0 and later, then the Bluetooth radio. Subclasses start the chain
 * with checkBluePermission and override blueEnableOk, which runs only when every check passes.
 * When a check fails, a reused dialog sends the user to location settings or to the
 * enable-Bluetooth prompt. onActivityResult then picks up the chain again by request code.
 * Declining a dialog ends the chain with no callback.
 */
package com.dortelix.chaseflower.activity.base.mvp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.util.GpsUtil
import com.dortelix.ui.view.FarmDialog
import com.global.farm.scaffold.presenter.BasePresenter
import com.global.farm.scaffold.util.PermissionUtil

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

abstract class FlowerBleMvpActivity<P> : FlowerMvpActivity<P>() where P : BasePresenter {

    /**
     * Request codes for the two settings round trips. They only need to differ from each other so
     * that onActivityResult can tell the two results apart.
     */
    private val OPEN_BLUE_GPS = 2432
    private val OPEN_BLUE = 2433
    private var mBlueGpsDialog: FarmDialog? = null
    private var mBlueDialog: FarmDialog? = null
    /**
     * ble必要的权限
     */
    var blueLocationPermission = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * EasyPermissions runs this method again once the permissions requested with code 1028 are
     * granted. The method must therefore take no arguments, and its code must match the one passed
     * to requestPermissions below.
     */
    @AfterPermissionGranted(1028)
    fun checkBluePermission() {
        if (EasyPermissions.hasPermissions(this, *blueLocationPermission)) {
            // Below API 23 the GPS check is skipped and the flow goes straight to the Bluetooth
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GpsUtil.isOPen(this)) {
                showBlueGpsDialog()
            } else {
                checkBlueEnable()
            }
        } else {
            PermissionUtil.requestPermissions(this, R.string.permission_request_location, 1028, *blueLocationPermission)
        }
    }

    /**
     * Open so that subclasses can supply their own test. Returns false when the device has no
     * Bluetooth adapter at all.
     */
    open fun blueEnableStatus(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return adapter != null && adapter.isEnabled
    }

    private fun checkBlueEnable() {
        if (blueEnableStatus()) {
            blueEnableOk()
        } else {
            showBlueDialog()
        }
    }

    open fun blueEnableOk(){}

    private fun showBlueGpsDialog() {
        // Built on first use and kept, so repeated checks show the same dialog instead of stacking
        // new ones.
        if (mBlueGpsDialog == null) {
            mBlueGpsDialog = FarmDialog(this).setTitle(R.string.tips).setContent(R.string.open_gps_blue_content).setConfirmText(R.string.open_gps_str).setCancelText(R.string.no_opon_now_str)
                    .setConfirmListener(View.OnClickListener {
                        mBlueGpsDialog?.dismiss()
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, OPEN_BLUE_GPS)
                    }).setCancelListener(View.OnClickListener {
                        mBlueGpsDialog?.dismiss()
                    })
            mBlueGpsDialog!!.setCanceledOnTouchOutside(false)
        }
        mBlueGpsDialog?.show()
    }

    private fun showBlueDialog() {
        if (mBlueDialog == null) {
            mBlueDialog = FarmDialog(this).setTitle(R.string.tips).setContent(R.string.open_blue_content).setConfirmText(R.string.open_gps_str).setCancelText(R.string.no_opon_now_str)
                    .setConfirmListener(View.OnClickListener {
                        mBlueDialog?.dismiss()
                        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        startActivityForResult(intent, OPEN_BLUE)
                    }).setCancelListener(View.OnClickListener {
                        mBlueDialog?.dismiss()
                    })
            mBlueDialog!!.setCanceledOnTouchOutside(false)
        }
        mBlueDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OPEN_BLUE_GPS) {
            // If the user comes back from location settings with GPS still off, the chain ends
            // here. If GPS is on, the whole check starts over, including the permission step.
            if (GpsUtil.isOPen(this)) {
                checkBluePermission()
            }
        } else if (requestCode == OPEN_BLUE) {
            // The enable prompt's result code is ignored. The adapter state is read again
            // directly, so blueEnableOk runs only if the radio is really on.
            if (blueEnableStatus()){
                blueEnableOk()
            }
        }
    }

}
