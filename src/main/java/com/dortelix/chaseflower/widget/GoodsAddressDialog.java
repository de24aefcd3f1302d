/*
 * Lets the user pick a province and then a city on two wheels inside a dialog anchored to the
 * bottom of the screen, with both lists read from DBManager. Choosing a province reloads the city
 * wheel for that province's id through initCityDataSource, which also re-resolves selectCity from
 * the shared currentCity index. The confirm button passes the chosen pair to SelectCityListenter
 * without dismissing the dialog, and setCurrentCity can preset the wheels after construction.
 */
package com.dortelix.chaseflower.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.ui.widget.WheelView.WheelAdapter;
import com.dortelix.ui.widget.WheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAddressDialog {


    @BindView(R.id.ll_cancle)
    TextView llCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wheelviewpro)
    WheelView wheelviewpro;
    @BindView(R.id.wheelviewcity)
    WheelView wheelviewcity;
    private Context mContext;
    private Dialog mDialog;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private SelectCityListenter mSelectCityListenter;
    private WheelAdapter<String> mAdapterPro;
    private WheelAdapter<String> mAdapterCity;
    /**
     * Updated by the wheel listeners and by setCurrentCity, and read when confirm is tapped.
     */
    private City selectProvince, selectCity;//选中的省份,城市
    private int currentProvince = 0;
    /**
     * This index carries over when the province changes, so the new city list keeps the same row
     * if it is long enough.
     */
    private int currentCity = 0;
    /**
     * Both lists are owned here and read live by the wheel adapters; replaceDataPro and
     * replaceDataCity refill them in place.
     */
    private List<City> provinceList = new ArrayList<>();
    private List<City> mCityList = new ArrayList<>();

    public GoodsAddressDialog(Context context) {
        LayoutInflater mLayoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        View view = mLayoutInflater.inflate(R.layout.goods_address_dialog_layout, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(mContext, R.style.ListSimpleDialog);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false); //按物理键关不掉
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        // Confirm only reports the selection; it does not dismiss the dialog.
        tvConfirm.setOnClickListener(v -> {
            if (mSelectCityListenter != null) {
                mSelectCityListenter.selectCity(selectProvince, selectCity);
            }
        });
        llCancle.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
        initDataSource();
    }

    private void initDataSource() {
        List<City> list = DBManager.getInstance(mContext).getAllProvince();
        // Before the wheel is set up, the first province, if there is one, becomes the default
        // selection and its cities are loaded.
        if (list != null && list.size() > 0) {
            replaceDataPro(list);
            selectProvince=list.get(0);
        }
        mAdapterPro = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return provinceList.size();
            }

            @Override
            public String getItem(int index) {

                // Each label is the short name with three leading spaces.
                return "   " + provinceList.get(index).getShortname();
            }

            @Override
            public int indexOf(String o) {
                return provinceList.indexOf(o);
            }
        };
        wheelviewpro.setOnItemSelectedListener(index -> {
            // The bound check skips indexes outside the province list, and the id is turned into a
            // string for the database lookup.
            if (index < provinceList.size()) {
                City city = provinceList.get(index);
                selectProvince = city;
                initCityDataSource("" + city.getId());
            }
        });
        if (provinceList.size() > 0) {
            initCityDataSource("" + provinceList.get(0).getId());
        }
        wheelviewpro.setCyclic(false);
        wheelviewpro.setAdapter(mAdapterPro);
    }

    private void initCityDataSource(String parentId) {
        List<City> list = DBManager.getInstance(mContext).searchCityByProvinceId(parentId);
        // A null result keeps the previous city list.
        if (list != null) {
            replaceDataCity(list);
        }
        // Each call builds a new adapter and a new listener for the city wheel, and both read
        // mCityList.
        mAdapterCity = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mCityList.size();
            }

            @Override
            public String getItem(int index) {

                return "   " + mCityList.get(index).getShortname();
            }

            @Override
            public int indexOf(String o) {
                return mCityList.indexOf(o);
            }
        };
        wheelviewcity.setOnItemSelectedListener(index -> {
            if (index < mCityList.size()) {
                selectCity = mCityList.get(index);
                currentCity = index;
            }
        });
        wheelviewcity.setCyclic(false);
        wheelviewcity.setAdapter(mAdapterCity);
        // With currentCity 5 and a new province of three cities, the wheel is not moved and
        // selectCity falls back to the first city. If there are no cities at all, selectCity keeps
        // its earlier value.
        if (currentCity < mCityList.size()){
            wheelviewcity.setCurrentItem(currentCity);
        }
        if (currentCity <= mCityList.size() - 1){
            selectCity = mCityList.get(currentCity);
        }else if (mCityList.size() > 0){
            selectCity = mCityList.get(0);
        }
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp =
                window.getAttributes();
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

    /**
     * Clears and then copies, so a null list leaves provinceList empty; it returns this so calls
     * can be chained.
     */
    public GoodsAddressDialog replaceDataPro(List<City> list) {
        provinceList.clear();
        if (list != null) {
            provinceList.addAll(list);
        }
        return this;
    }
    public GoodsAddressDialog replaceDataCity(List<City> list) {
        mCityList.clear();
        if (list != null) {
            mCityList.addAll(list);
        }
        return this;
    }

    public void setSelectCityListenter(SelectCityListenter selectCityListenter) {
        this.mSelectCityListenter = selectCityListenter;
    }

    public interface SelectCityListenter {
        void selectCity(City ProvinceCity, City City);
    }

    public void setCurrentCity(City city, int currentProvince, int currentCity, int currentDistrict){
        // selectCity and currentCity are stored before initCityDataSource runs, so that call loads
        // the cities under the given city's parent and positions the city wheel from that index.
        // It also replaces the passed city with the list entry when the index is in range.
        selectCity = city;
        this.currentProvince = currentProvince;
        this.currentCity = currentCity;
        wheelviewpro.setCurrentItem(currentProvince);
        // The bound check guards only selectProvince; the wheel position is set regardless.
        if (currentProvince < provinceList.size()){
            selectProvince = provinceList.get(currentProvince);
        }
        initCityDataSource(selectCity.getParentId()+"");
        wheelviewcity.setCurrentItem(currentCity);
    }

}
