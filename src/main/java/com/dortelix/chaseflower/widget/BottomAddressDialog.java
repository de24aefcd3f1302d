/*
 * Shows a bottom-anchored dialog that hosts a CustomDataAddressSelector view inside the content
 * layout. The selector asks through its listener for the cities of a province and the counties of
 * a city. The dialog loads these from DBManager and puts an "all area" entry with id -1 at the
 * front of each list. The selector reports each selection into mAddress, and confirm passes that
 * City to OnSelectedListener and then dismisses the dialog.
 */
package com.dortelix.chaseflower.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.chaseflower.widget.address.CustomDataAddressSelector;
import com.dortelix.chaseflower.widget.address.CustomDataOnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class BottomAddressDialog {


    TextView btnCancel;
    TextView titleView;
    TextView btnConfirm;
    LinearLayout content;

    private Context mContext;
    private Dialog mDialog;

    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private CustomDataAddressSelector selector = null;
    private OnSelectedListener mListener = null;
    /**
     * One City packs the whole selection: province in parentId and provinceName, city in id and
     * name, county in countyId and countyName; it is null until a selection is reported or set.
     */
    private City mAddress = null;

    public interface OnSelectedListener {
        void onSelected(City address);
    }

    public BottomAddressDialog(Context mContext) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        View view = inflater.inflate(R.layout.bottom_native_place_layout, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(mContext, R.style.ListSimpleDialog);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);

        // initAddress runs after binding because it adds the selector's view to the bound content
        // layout and toggles btnConfirm.
        initAddress();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives mAddress as it stands after callbackInternal returns; it
                // can be null if no selection was reported or set.
                selector.callbackInternal();
                if (mListener != null) {
                    mListener.onSelected(mAddress);
                }
                mDialog.dismiss();
            }
        });
    }


    private void initAddress() {
        selector = new CustomDataAddressSelector(mContext, 1001);
        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.color_c1);
        selector.setTextSelectedColor(R.color.color_c1);
        selector.setTextUnSelectedColor(R.color.color_g1);
        selector.setCustomDataOnAddressSelectedListener(new CustomDataOnAddressSelectedListener() {
            @Override
            public void onAddressInitCityResource(int provinceId) {
                btnConfirm.setEnabled(false);
                List<City> list = DBManager.getInstance(mContext).searchCityByProvinceId(provinceId + "");

                City city = new City();
                city.setId(-1);
                city.setShortname(mContext.getResources().getString(R.string.all_area_str));

                // The database result must be a non-null, mutable list, because the synthetic -1
                // entry is inserted at index 0.
                list.add(0, city);

                selector.retrieveCitiesWith(list);
            }

            @Override
            public void onAddressInitCountyResource(int cityId) {
                btnConfirm.setEnabled(true);

                List<City> list = new ArrayList<>();

                // Choosing the -1 "all area" city yields an empty county list instead of a
                // database query, while confirm is still enabled.
                if (cityId != -1) {
                    list = DBManager.getInstance(mContext).searchCountyByCityId(cityId + "");

                    City city = new City();
                    city.setId(-1);
                    city.setShortname(mContext.getResources().getString(R.string.all_area_str));

                    list.add(0, city);
                }

                selector.retrieveCountiesWith(list);
            }

            @Override
            public void onAddressSelectedComplete(boolean isSelected) {

            }

            @Override
            public void onAddressSelected(City province, City city, City county) {
                // A fresh City is built on each report, so a level passed as null keeps City's
                // default values instead of the previous selection.
                mAddress = new City();
                if (province != null) {
                    mAddress.setParentId(province.getId());
                    mAddress.setProvinceName(province.getShortname());
                }
                if (city != null) {
                    mAddress.setId(city.getId());
                    mAddress.setName(city.getShortname());
                }
                if (county != null) {
                    mAddress.setCountyId(county.getId());
                    mAddress.setCountyName(county.getShortname());
                }
            }
        });


        View addressRootView = selector.getView();

        content.addView(addressRootView);

    }


    public void show() {
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }


    /**
     * Both lookups only delegate to the selector, which the constructor has already created.
     */
    public void retrieveCitiesWith(int provinceId) {
        if (selector != null) {
            selector.retrieveCitiesWith(provinceId);
        }
    }

    public void retrieveCountiesWith(int cityId) {
        if (selector != null) {
            selector.retrieveCountiesWith(cityId);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }


    /**
     * A null address only clears mAddress. Otherwise confirm is enabled and the selector is
     * positioned from the stored province, city and county ids, each turned into a string.
     */
    public void setSelectAddress(City address) {
        mAddress = address;
        if (address != null) {
            btnConfirm.setEnabled(true);
            selector.getSelectedArea(address.getParentId() + "", address.getId() + "", address.getCountyId() + "");
        }

    }

    public void setOnSelectListener(OnSelectedListener listener) {
        mListener = listener;
    }


}
