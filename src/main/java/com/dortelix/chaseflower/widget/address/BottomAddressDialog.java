/*
 * Shows a bottom-anchored dialog that wraps a CustomDataAddressSelector for choosing a province,
 * city and county, and hands the chosen City to an OnSelectedListener when confirm is tapped. The
 * selector asks for data through onAddressInitCityResource and onAddressInitCountyResource; the
 * dialog loads those lists from DBManager, may prepend an "all area" entry with id -1, and passes
 * them back through retrieveCitiesWith and retrieveCountiesWith. Each onAddressSelected callback
 * rebuilds mAddress. The confirm button stays disabled while the city list is loaded and is
 * enabled once a county list is requested, so a city must be picked before confirming.
 */
package com.dortelix.chaseflower.widget.address;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;

import java.util.ArrayList;
import java.util.List;

public class BottomAddressDialog {

    /**
     * Applied to the dialog window in show(), so the sheet spans the full width and is as tall as
     * its content.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Context mContext;
    private Dialog mDialog;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @BindView(R.id.content)
    LinearLayout content;

    private CustomDataAddressSelector selector = null;
    private OnSelectedListener mListener = null;
    /**
     * Holds the current pick in one City object: parentId and provinceName come from the province,
     * id and name from the city, and countyId and countyName from the county.
     */
    private City mAddress = null;
    /**
     * When true, the city list starts with an "all area" entry whose id is -1; the one-argument
     * constructor passes false.
     */
    private boolean cityCanAllChoose = true;

    public BottomAddressDialog(final Context context, boolean cityCanAllChoose) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.cityCanAllChoose = cityCanAllChoose;

        View layout = inflater.inflate(R.layout.bottom_native_place_layout, null);
        // Binding has to happen before initAddress() and the click listeners below, because both
        // use the bound views.
        ButterKnife.bind(this, layout);

        mDialog = new Dialog(mContext, R.style.ListSimpleDialog);

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(layout);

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
                // Asks the selector to report its current pick before mAddress is read below.
                selector.callbackInternal();
                if (mListener != null) {
                    // Coordinates come from the most specific id above zero. For example, province
                    // 11, city 1101 and the "all area" county (id -1) skip this branch and look up
                    // code "1101". If both ids are at most zero, mAddress keeps whatever lat and
                    // lng it already had.
                    if(mAddress.getCountyId()>0) {
                        City city = DBManager.getInstance(context).getCityByCode(mAddress.getCountyId() + "");
                        mAddress.setLat(city.getLat());
                        mAddress.setLng(city.getLng());
                    }else if(mAddress.getId()>0) {
                        City city = DBManager.getInstance(context).getCityByCode(mAddress.getId() + "");
                        mAddress.setLat(city.getLat());
                        mAddress.setLng(city.getLng());
                    }
                    mListener.onSelected(mAddress);
                }
                mDialog.dismiss();
            }
        });
    }

    public BottomAddressDialog(final Context context) {
        this(context, false);
    }

    private void initAddress() {
        selector = new CustomDataAddressSelector(mContext, 1001, cityCanAllChoose);
        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.color_c1);
        selector.setTextSelectedColor(R.color.color_c1);
        selector.setTextUnSelectedColor(R.color.color_g1);
        selector.setCustomDataOnAddressSelectedListener(new CustomDataOnAddressSelectedListener() {
            @Override
            public void onAddressSelected(City selectProvince, City selectCity,
                                          City selectCounty) {
                // A new object for every callback, so fields from an earlier pick do not carry
                // over into a level that is now null.
                mAddress = new City();
                if (selectProvince != null) {
                    mAddress.setParentId(selectProvince.getId());
                    mAddress.setProvinceName(selectProvince.getShortname());
                }
                if (selectCity != null) {
                    mAddress.setId(selectCity.getId());
                    mAddress.setName(selectCity.getShortname());
                }
                if (selectCounty != null) {
                    mAddress.setCountyId(selectCounty.getId());
                    mAddress.setCountyName(selectCounty.getShortname());
                }
            }

            @Override
            public void onAddressInitCityResource(int provinceId) {
                // Confirm stays off until a county list is requested, which happens only after a
                // city is chosen.
                btnConfirm.setEnabled(false);
                List<City> list = DBManager.getInstance(mContext).searchCityByProvinceId(provinceId + "");
                if (cityCanAllChoose) {
                    City c = new City();
                    c.setId(-1);
                    c.setShortname(mContext.getResources().getString(R.string.all_area_str));
                    list.add(0, c);
                }
                selector.retrieveCitiesWith(list);
            }

            @Override
            public void onAddressInitCountyResource(int cityId) {
                btnConfirm.setEnabled(true);
                List<City> list = new ArrayList<>();
                // The "all area" city (id -1) gets an empty county list. Any real city gets its
                // counties from the database, with an "all area" entry always put first.
                if (cityId != -1) {
                    list = DBManager.getInstance(mContext).searchCountyByCityId(cityId + "");
                    City c = new City();
                    c.setId(-1);
                    c.setShortname(mContext.getResources().getString(R.string.all_area_str));
                    list.add(0, c);
                }
                selector.retrieveCountiesWith(list);
            }

            @Override
            public void onAddressSelectedComplete(boolean success) {

            }
        });
        View addressLayout = selector.getView();
        content.addView(addressLayout);
    }

    /**
     * Both setTitle overloads return this so calls can be chained; they do nothing if the title
     * view was not bound.
     */
    public BottomAddressDialog setTitle(int id) {
        if (titleView != null) {
            titleView.setText(id);
        }
        return this;
    }

    public BottomAddressDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * The window size is applied after show(), using the width and height fields.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public Dialog getDialog() {
        return mDialog;
    }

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

    /**
     * Stores the address even when it is null, and only then passes the three ids to the selector
     * as strings. For example, parentId 11, id 1101 and countyId 0 become "11", "1101" and "0".
     */
    public void setSelectAddress(City address) {
        this.mAddress = address;
        if (address != null) {
            selector.getSelectedArea(address.getParentId() + "", address.getId() + "", address.getCountyId() + "");
        }
    }

    public void setOnSelectListener(OnSelectedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Puts the selector back to its first level and disables confirm again until a county list is
     * requested.
     */
    public void refreshDialog() {
        btnConfirm.setEnabled(false);
        selector.initSelector();
    }

    public interface OnSelectedListener {
        void onSelected(City address);
    }
}
