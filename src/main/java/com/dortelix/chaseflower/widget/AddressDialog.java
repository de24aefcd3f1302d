/*
 * Shows a bottom-anchored dialog with three wheel pickers for province, city and county, filled
 * from DBManager. Choosing a province reloads the city wheel, and choosing a city reloads the
 * county wheel when the county level is enabled. The chosen City objects are kept in the select
 * fields and handed to the SelectCityListenter when the confirm text is tapped. The constructor
 * binds the views, then loads provinces and cascades through the first entry. Callers may then
 * call setCurrentCity to preselect positions, setTitleDesc to set the title, and show().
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.ui.widget.WheelView.OnItemSelectedListener;
import com.dortelix.ui.widget.WheelView.WheelAdapter;
import com.dortelix.ui.widget.WheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressDialog {


    /**
     * Wheel and text fields are assigned by the generated binding during ButterKnife.bind and stay
     * null until then.
     */
    WheelView mWheelViewPro;
    WheelView mWheelViewCity;
    WheelView mWheelViewCounty;

    TextView mTvConfirm;

    TextView mTvTitle;

    private Context mContext;
    private Dialog mDialog;

    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private SelectCityListenter mSelectCityListenter;

    /**
     * Selections currently reported to the listener; selectCounty stays null while the county
     * level is disabled or the loaded county list is empty.
     */
    private City selectProvince;
    private City selectCity;
    private City selectCounty;

    /**
     * Remembered wheel positions, reapplied each time a city or county list is rebuilt; a province
     * change does not reset them, so an out-of-range index falls back to entry 0.
     */
    private int currentProvince = 0;
    private int currentCity = 0;
    private int currentCounty = 0;

    /**
     * The adapters read these lists directly, and the replaceData methods refill them in place
     * instead of swapping the references.
     */
    private List<City> provinceList = new ArrayList<>();
    private List<City> mCityList = new ArrayList<>();
    private List<City> mCountyList = new ArrayList<>();

    private WheelAdapter<String> mAdapterPro;
    private WheelAdapter<String> mAdapterCity;
    private WheelAdapter<String> mAdapterCounty;

    private boolean countyEnable = true;


    public interface SelectCityListenter {
        void selectCity(City selectProvince, City selectCity, City selectCounty);
    }

    /**
     * The order is required: bind must run before any wheel or text field is touched, and the
     * content view must be set before initDataSource fills the wheels.
     */
    public AddressDialog(Context mContext, boolean countyEnable) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.countyEnable = countyEnable;
        View view = inflater.inflate(R.layout.address_dialog_layout, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(mContext, R.style.ListSimpleDialog);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);

        // Confirm only reports the selection and leaves the dialog open; any of the three values
        // may be null if its list was empty.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectCityListenter != null) {
                    mSelectCityListenter.selectCity(selectProvince, selectCity, selectCounty);
                }
            }
        });
        // With the county level disabled its wheel is removed from layout, and
        // initCountyDataSource is never called, so selectCounty remains null.
        if (countyEnable) {
            mWheelViewCounty.setVisibility(View.VISIBLE);
        } else {
            mWheelViewCounty.setVisibility(View.GONE);
        }

        initDataSource();
    }


    public AddressDialog(Context mContext) {
        this(mContext, true);
    }

    /**
     * Loads every province, defaults the selection to the first one, and primes the city wheel
     * with that province's cities before attaching the province adapter.
     */
    private void initDataSource() {
        List<City> list = DBManager.getInstance(mContext).getAllProvince();
        if (list != null && list.size() > 0) {
            replaceDataPro(list);
            selectProvince = list.get(0);
        }

        mAdapterPro = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return provinceList.size();
            }

            @Override
            public String getItem(int index) {
                // The three leading spaces only pad the label shown on the wheel; the same padding
                // is used on all three levels.
                return "   " + provinceList.get(index).getShortname();
            }

            @Override
            public int indexOf(String o) {
                return provinceList.indexOf(o);
            }
        };
        mWheelViewPro.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Guards against a reported position past the end of the list, for example after
                // the list shrank.
                if (position < provinceList.size()) {
                    City c = provinceList.get(position);
                    selectProvince = c;
                    initCityDataSource(c.getId() + "");
                }
            }
        });
        if (provinceList.size() > 0) {
            initCityDataSource(provinceList.get(0).getId() + "");
        }
        mWheelViewPro.setCyclic(false);
        mWheelViewPro.setAdapter(mAdapterPro);
    }

    /**
     * Rebuilds the city adapter and listener on every call, restores the remembered city index,
     * and then reloads counties for whichever city ends up selected.
     */
    private void initCityDataSource(String provinceId) {
        List<City> list = DBManager.getInstance(mContext).searchCityByProvinceId(provinceId);
        if (list != null) {
            replaceDataCity(list);
        }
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
        mWheelViewCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < mCityList.size()) {
                    selectCity = mCityList.get(position);
                    currentCity = position;
                    if (countyEnable) {
                        initCountyDataSource(selectCity.getId() + "");
                    }
                }
            }
        });
        mWheelViewCity.setCyclic(false);
        mWheelViewCity.setAdapter(mAdapterCity);

        // Example: with currentCity 5 and a province of 3 cities, the wheel keeps its position,
        // selectCity becomes index 0, and counties load for that city.
        if (currentCity < mCityList.size()) {
            mWheelViewCity.setCurrentItem(currentCity);
        }
        if (currentCity <= mCityList.size() - 1) {
            selectCity = mCityList.get(currentCity);
        } else {
            if (mCityList.size() > 0) {
                selectCity = mCityList.get(0);
            }
        }
        if (selectCity != null && countyEnable) {
            initCountyDataSource(selectCity.getId() + "");
        }

    }

    /**
     * Rebuilds the county adapter for one city and restores the remembered county index, falling
     * back to the first county when that index is out of range.
     */
    private void initCountyDataSource(String cityId) {
        List<City> list = DBManager.getInstance(mContext).searchCountyByCityId(cityId);
        if (list != null) {
            replaceDataCounty(list);
        }
        mAdapterCounty = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mCountyList.size();
            }

            @Override
            public String getItem(int index) {
                if (index < mCountyList.size()) {
                    return "   " + mCountyList.get(index).getShortname();
                }
                return "";
            }

            @Override
            public int indexOf(String o) {
                return mCountyList.indexOf(o);
            }
        };
        mWheelViewCounty.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < mCountyList.size()) {
                    currentCounty = position;
                    selectCounty = mCountyList.get(position);
                }
            }
        });
        mWheelViewCounty.setCyclic(false);
        mWheelViewCounty.setAdapter(mAdapterCounty);
        mWheelViewCounty.setCurrentItem(currentCounty);

        if (currentCounty <= mCountyList.size() - 1) {
            selectCounty = mCountyList.get(currentCounty);
        } else {
            if (mCountyList.size() > 0) {
                selectCounty = mCountyList.get(0);
            }
        }

        // An empty county list clears the county left over from the previously selected city.
        if (mCountyList.size() == 0) {
            selectCounty = null;
        }

    }


    /**
     * Width and height are written to the window attributes after show(), giving a full-width
     * panel whose height follows its content.
     */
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
     * Called by the binding when the ll_cancle view is clicked; it closes the dialog without
     * notifying the listener.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancle:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Copies the entries into the existing list, or only clears it when given null, and returns
     * this so calls can be chained.
     */
    public AddressDialog replaceDataPro(List<City> list) {
        provinceList.clear();
        if (list != null) {
            provinceList.addAll(list);
        }
        return this;
    }

    public AddressDialog replaceDataCity(List<City> list) {
        mCityList.clear();
        if (list != null) {
            mCityList.addAll(list);
        }
        return this;
    }

    public AddressDialog replaceDataCounty(List<City> list) {
        mCountyList.clear();
        if (list != null) {
            mCountyList.addAll(list);
        }
        return this;
    }

    public void setSelectCityListenter(SelectCityListenter mSelectCityListenter) {
        this.mSelectCityListenter = mSelectCityListenter;
    }

    /**
     * currentCity must be non-null because its parentId selects the city list to load.
     * initCityDataSource then overwrites selectCity with the entry at currentCityIndex when that
     * index is in range, and reapplies currentCountyIndex to the county wheel.
     */
    public void setCurrentCity(City currentCity, int currentProvince, int currentCityIndex, int currentCountyIndex) {
        this.selectCity = currentCity;
        this.currentProvince = currentProvince;
        this.currentCity = currentCityIndex;
        this.currentCounty = currentCountyIndex;
        mWheelViewPro.setCurrentItem(currentProvince);
        if (currentProvince < provinceList.size()) {
            selectProvince = provinceList.get(currentProvince);
        }
        initCityDataSource(currentCity.getParentId() + "");
        mWheelViewCity.setCurrentItem(currentCityIndex);


    }

    /**
     * Both overloads set the title text, one from a string and one from a string resource id.
     */
    public void setTitleDesc(String desc) {
        mTvTitle.setText(desc);
    }

    public void setTitleDesc(int res) {
        mTvTitle.setText(res);
    }
}
