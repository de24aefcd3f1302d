/*
 * Copies nine views of the address-choosing screen into fields of AddressChooseActivity after the
 * base binding has run, and clears those fields again on unbind. The constructor calls super
 * first, so the base binding is in place before these fields are set. In unbind the target is read
 * before super.unbind(), and the fields are then nulled through that local.
 */
package com.dortelix.chaseflower.ui.common.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class AddressChooseActivity_ViewBinding<T extends AddressChooseActivity> extends FlowerMvpActivity_ViewBinding<T> {


    public AddressChooseActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Butter Knife's findRequiredViewAsType throws if the id is missing from the inflated
        // layout or the view is not of the given class, so a layout without any of these ids fails
        // here at bind time.
        target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
        target.mTvDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mTvDetailAddress'", EditText.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mTvSave'", TextView.class);
        target.mImgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'mImgLocation'", ImageView.class);
        target.mTvAltitude = Utils.findRequiredViewAsType(source, R.id.tv_altitude, "field 'mTvAltitude'", TextView.class);
        target.mLlSelectAddrss = Utils.findRequiredViewAsType(source, R.id.ll_select_address, "field 'mLlSelectAddrss'", LinearLayout.class);
        target.mAltitudeLayout = Utils.findRequiredViewAsType(source, R.id.ll_altitude, "field 'mAltitudeLayout'", LinearLayout.class);
        target.mOperateLayout = Utils.findRequiredViewAsType(source, R.id.layout_select_address_operate, "field 'mOperateLayout'", LinearLayout.class);
        target.mDetailAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_address, "field 'mDetailAddressLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is taken into a local before the base unbinding runs, so the nine fields
        // below can still be cleared through it afterwards.
        AddressChooseActivity target = this.target;

        super.unbind();

        target.mTvCityName = null;
        target.mTvDetailAddress = null;
        target.mTvSave = null;
        target.mImgLocation = null;
        target.mTvAltitude = null;
        target.mLlSelectAddrss = null;
        target.mAltitudeLayout = null;
        target.mOperateLayout = null;
        target.mDetailAddressLayout = null;
    }
}
