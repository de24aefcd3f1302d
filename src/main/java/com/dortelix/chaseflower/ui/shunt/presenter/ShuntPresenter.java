/*
 * Submits a shunt record and fetches the user's auth status through ApiEngine proxies, then passes
 * the results to the ShuntView on the main thread, bound to the lifecycle of the hosting fragment
 * or activity. The other methods change beans the caller owns, in place. The address setters fill
 * the send or receive side of a ShuntLocationBean and then call setShuntInfoType, which records
 * the address source and clears whichever book ID or POI no longer applies. The init methods copy
 * a saved ShuntBean into the selection beans, and the content builders turn those selections into
 * display text using string resources from mBaseActivity. The change checks compare a newly picked
 * POI or book entry with the one already stored.
 */
package com.dortelix.chaseflower.ui.shunt.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.ShuntApi;
import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.shunt.bean.SelectShuntCarBean;
import com.dortelix.chaseflower.ui.shunt.bean.SelectShuntGoodBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntLocationBean;
import com.dortelix.chaseflower.ui.shunt.view.ShuntView;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.map.MapUtil;
import com.global.farm.map.bean.FarmPoiBean;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Declares no fields of its own; all state lives in mView and mBaseActivity from the base class
 * and in the beans that callers pass in, so the same presenter can serve repeated edits.
 */
public class ShuntPresenter extends BasePresenterImpl<ShuntView> {
    public ShuntPresenter(ShuntView view) {
        super(view);
    }

    /**
     * Posts the caller's params and reports the outcome through the view: shuntOk on success,
     * shuntError or shuntAuthInfoFail for the two recognised error codes, and the FarmSubscriber
     * default handling for everything else.
     */
    public void submitShuntInfoServer(ApiParams params) {
        Observable<ResultVoidBean> observable = ApiEngine.getInstance()
                .getProxy(ShuntApi.class)
                .submitShuntServer("https://gateway.app.example/fc-bee/mobile/shunt/add", params);
        //绑定生命周期
        if (mView.getBaseFragment() != null) {
            // bindUntilEvent(DESTROY) ends the stream when the host is destroyed, so no callback
            // reaches a dead view. The fragment is used when the view has one, otherwise the
            // activity.
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        // Results are moved to the main thread because every callback below touches the view.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(ResultVoidBean resultBean) {
                        mView.shuntOk();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carries a code, so any other Throwable skips both
                        // special cases and goes to super.onError.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (TextUtils.equals(apiException.getCode(), "10100501")) {
                                // The dialog is dismissed here by hand because this path returns
                                // without calling super.onError.
                                dismissDialog();
                                CommonErrorBean commonErrorBean = new CommonErrorBean();
                                commonErrorBean.setErrorCode(apiException.getCode());
                                commonErrorBean.setErrorMsg(apiException.getMessage());
                                mView.shuntError(commonErrorBean);
                                return;
                            }
                        }

                        // A 10100501 error returns above after shuntError, so it does not reach
                        // this check or super.onError.
                        if (e instanceof ApiException && TextUtils.equals(((ApiException) e).getCode(), "10100504")) {
                            // As in the branch above, the dialog is closed before the view is
                            // told, since super.onError is skipped.
                            dismissDialog();
                            mView.shuntAuthInfoFail();
                        } else {
                            // Any other error, including network failures that are not
                            // ApiException, falls back to the subscriber's shared handling.
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Requests the auth status with empty params and hands the bean to the view; errors are left
     * entirely to FarmSubscriber, which is built with different flags than in
     * submitShuntInfoServer.
     */
    public void fetchShuntAuthStatus() {
        Observable<UserAuthStatusBean> observable = ApiEngine.getInstance()
                .getProxy(UserAuthApi.class)
                .fetchUserAuthStatus("https://gateway.app.example/fc-bee/mobile/user-auth/get-status", new ApiParams());
        //绑定生命周期
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserAuthStatusBean>(getBaseContext(), false, false) {
                    @Override
                    public void onNext(UserAuthStatusBean data) {
                        // The base onNext runs before the view is updated, keeping the
                        // subscriber's own handling in place.
                        super.onNext(data);
                        mView.fetchUserAuthStatus(data);
                    }
                });
    }

    /**
     * 设置货源地址的类型
     *
     * @param shuntLocationBean
     * @param locationType
     * @param type
     */

    public void setShuntInfoType(ShuntLocationBean shuntLocationBean, int locationType, int type) {
        // The location bean for the chosen side must already be set before this call, because its
        // address type is written here. A locationType that matches neither side changes nothing.
        if (locationType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            shuntLocationBean.setSendLocationSource(type);
            if (shuntLocationBean.getSendLocation() != null) {
                shuntLocationBean.getSendLocation().setAddressType(locationType);
            }
            // Each source keeps only its own reference: a located address clears both the book ID
            // and the POI, a book entry clears the POI, and a POI clears the book ID. For example,
            // picking a POI after a book entry sets sendBookId to -1, so later change checks treat
            // the book side as empty.
            if (type == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_LOCATION.sourceType) {
                // -1 is the value this class uses for "no address-book entry".
                shuntLocationBean.setSendBookId(-1L);
                shuntLocationBean.setSendPoi(null);
            } else if (type == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType) {
                shuntLocationBean.setSendPoi(null);
            } else if (type == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_POI.sourceType) {
                shuntLocationBean.setSendBookId(-1L);
            }
        } else if (locationType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type) {
            // On the receive side only the book and POI sources clear a reference; any other
            // source value only records the source and the address type.
            shuntLocationBean.setReceiveLocationSource(type);
            if (shuntLocationBean.getReceiveLocation() != null) {
                shuntLocationBean.getReceiveLocation().setAddressType(locationType);
            }
            if (type == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType) {
                shuntLocationBean.setReceivePoi(null);
            } else if (type == ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_POI.sourceType) {
                shuntLocationBean.setReceiveBookId(-1L);
            }
        }
    }

    /**
     * 设置定位信息
     *
     * @param shuntLocationBean
     * @param addressBean
     */

    public void setLocationShuntAddress(ShuntLocationBean shuntLocationBean, ShuntAddressBean addressBean) {
        // A located address always goes to the send side, so the receive address is never affected
        // by this method.
        shuntLocationBean.setSendLocation(addressBean);
        setShuntInfoType(shuntLocationBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type, ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_LOCATION.sourceType);

    }

    /**
     * 设置通讯录信息
     *
     * @param shuntLocationBean
     * @param bookBean
     * @param type
     */
    public void setBookShuntAddress(ShuntLocationBean shuntLocationBean, ShuntAddressBookBean bookBean, int type) {
        // Any type other than the send type is treated as receive. The book bean is stored
        // directly as the location, so it has to be usable as a ShuntAddressBean.
        if (type == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            shuntLocationBean.setSendBookId(bookBean.getBookId());
            shuntLocationBean.setSendLocation(bookBean);
            setShuntInfoType(shuntLocationBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type, ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType);
        } else {
            shuntLocationBean.setReceiveBookId(bookBean.getBookId());
            shuntLocationBean.setReceiveLocation(bookBean);
            setShuntInfoType(shuntLocationBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type, ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType);
        }
    }

    /**
     * 设置poi地址信息
     *
     * @param shuntLocationBean
     * @param poiBean
     * @param type
     */

    public void setShuntPoiAddress(ShuntLocationBean shuntLocationBean, FarmPoiBean poiBean, int type) {
        StringBuilder poiAddress = new StringBuilder();
        // Builds the full address text while avoiding repeated parts. For province P, city C,
        // district D and address "D Road 1", the province is added (the address lacks it), the
        // city is added, and the district is skipped (the address contains it), giving "PCD Road
        // 1". The address text itself is always appended last.
        if (!poiBean.getAddress().contains(poiBean.getProviceName())) {
            poiAddress.append(poiBean.getProviceName());
        }
        // The city name is skipped when it equals the province name, so the same name is not
        // written twice.
        if (!TextUtils.equals(poiBean.getProviceName(), poiBean.getCityName())) {
            poiAddress.append(poiBean.getCityName());
        }
        if (!poiBean.getAddress().contains(poiBean.getAdName())) {
            poiAddress.append(poiBean.getAdName());
        }
        poiAddress.append(poiBean.getAddress());

        ShuntAddressBean addressBean = new ShuntAddressBean();
        addressBean.setLocationName(poiBean.getTitle());
        addressBean.setAddress(poiAddress.toString());
        addressBean.setLat(poiBean.getLatLng().getFarmLat());
        addressBean.setLng(poiBean.getLatLng().getFarmLng());
        // The province code is stored as an int and left unset when the code is empty; the code
        // must be numeric for parseInt to succeed.
        if (!TextUtils.isEmpty(poiBean.getProviceCode())) {
            addressBean.setProvince(Integer.parseInt(poiBean.getProviceCode()));
        }
        //设置市区县
        if (!TextUtils.isEmpty(poiBean.getAdCode())) {
            // The ad code and district name are resolved to a City. If no match is found, city and
            // county stay unset and only the province, if any, is filled.
            City city = MapUtil.getCityByAdCodeName(poiBean.getAdCode(), poiBean.getAdName());
            if (city != null) {
                // For a level-2 city both the county ID and the city ID are set; for any other
                // level only the city ID is set.
                if (city.getLevel() == 2) {
                    addressBean.setCounty(city.getCountyId());
                    addressBean.setCity(city.getId());
                } else {
                    addressBean.setCity(city.getId());
                }
            }
        }

        // The POI bean is kept alongside the built address so that checkAddressPoiChange can
        // compare POI IDs later. setShuntInfoType runs last so it tags the address bean just
        // stored.
        if (type == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            shuntLocationBean.setSendLocation(addressBean);
            shuntLocationBean.setSendPoi(poiBean);
            setShuntInfoType(shuntLocationBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type, ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_POI.sourceType);
        } else {
            shuntLocationBean.setReceiveLocation(addressBean);
            shuntLocationBean.setReceivePoi(poiBean);
            setShuntInfoType(shuntLocationBean, ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_RECEIVE.type, ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_POI.sourceType);
        }

    }

    /**
     * 根据已有货源设置地址信息
     *
     * @param shuntLocationBean
     * @param shuntBean
     */
    public void setShuntAgainAddress(ShuntLocationBean shuntLocationBean, ShuntBean shuntBean) {
        // Restores both sides from a saved shunt as address-book entries. This sets the fields
        // directly instead of calling setShuntInfoType, so the stored beans' address types are not
        // touched. A side whose saved address is null keeps its current values.
        ShuntAddressBookBean shuntAddressBookBean;
        shuntAddressBookBean = shuntBean.getLoadAddressOutput();
        if (shuntAddressBookBean != null) {
            shuntLocationBean.setSendBookId(shuntAddressBookBean.getBookId());
            shuntLocationBean.setSendPoi(null);
            shuntLocationBean.setSendLocationSource(ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType);
            shuntLocationBean.setSendLocation(shuntAddressBookBean);
        }
        shuntAddressBookBean = shuntBean.getUnloadAddressOutput();
        if (shuntAddressBookBean != null) {
            shuntLocationBean.setReceiveBookId(shuntAddressBookBean.getBookId());
            shuntLocationBean.setReceivePoi(null);
            shuntLocationBean.setReceiveLocationSource(ShuntEnumType.SHUNT_ADDRESS_SOURCE.ADDRESS_SOURCE_BOOK.sourceType);
            shuntLocationBean.setReceiveLocation(shuntAddressBookBean);
        }
    }

    public void handleCarLengthList(StringBuilder stringBuilder, List<ConfigBean> carLengthList) {
        // Appends a comma, then a length label built from the selected configs; an empty list
        // appends nothing. Callers are expected to have put text in the builder already, because
        // the comma is always written first.
        if (carLengthList.size() > 0) {
            stringBuilder.append(",");
            // A single selection uses its raw conCode string, with no parsing or formatting.
            if (carLengthList.size() == 1) {
                stringBuilder.append(mBaseActivity.getString(R.string.car_length_str, carLengthList.get(0).getConCode()));
            } else {
                List<Double> carLengthDoubles = new ArrayList<>();
                for (ConfigBean configBean : carLengthList) {
                    if (!TextUtils.isEmpty(configBean.getConCode())) {
                        // Entries with an empty conCode are skipped. Any other conCode must parse
                        // as a double.
                        carLengthDoubles.add(Double.parseDouble(configBean.getConCode()));
                    }
                }
                Collections.sort(carLengthDoubles);

                // "#.#" keeps at most one decimal and drops a trailing zero. With codes "9.6",
                // "4.2" and "13" the sorted values give "4.2-13"; if every value is equal, such as
                // two entries of "6.8", only "6.8" is shown.
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                String carLengthString = "";
                if (carLengthDoubles.size() > 1) {
                    double min = carLengthDoubles.get(0);
                    double max = carLengthDoubles.get(carLengthDoubles.size() - 1);
                    if (min == max) {
                        carLengthString = decimalFormat.format(min);
                    } else {
                        carLengthString = decimalFormat.format(min) + "-" + decimalFormat.format(max);
                    }
                } else if (carLengthDoubles.size() > 0) {
                    // When exactly one entry parsed, it is written with Double.toString, so "13"
                    // becomes "13.0". When none parsed, the string stays empty and no label is
                    // appended, leaving only the comma.
                    carLengthString += carLengthDoubles.get(0).toString();
                }
                if (!TextUtils.isEmpty(carLengthString)) {
                    stringBuilder.append(mBaseActivity.getString(R.string.car_length_str, carLengthString));
                }

            }
        }
    }

    /**
     * 获取已经选择好了的货物信息
     *
     * @param goodContentStr
     * @param selectShuntGoodBean
     */

    public void getGoodInfoContent(StringBuilder goodContentStr, SelectShuntGoodBean selectShuntGoodBean) {
        String goodUnit = "";
        if (selectShuntGoodBean.getGoodBean() != null) {
            // The good value is split on "_": the first part is the name and the optional second
            // part is the unit. For example, "Apples_box" with amount 20 produces "Apples,20box".
            String[] goodStr = selectShuntGoodBean.getGoodBean().getValue().split("_");
            if (goodStr.length > 0) {
                goodContentStr.append(goodStr[0]);
                if (goodStr.length > 1) {
                    goodUnit = goodStr[1];
                }
            }
        }
        if (selectShuntGoodBean.getAmount() > 0) {
            // The comma check looks at the whole builder, so text the caller added earlier also
            // triggers a separator.
            if (!TextUtils.isEmpty(goodContentStr.toString())) {
                goodContentStr.append(",");
            }
            goodContentStr.append("" + selectShuntGoodBean.getAmount());
            if (!TextUtils.isEmpty(goodUnit)) {
                goodContentStr.append(goodUnit);
            }
        }
        if (selectShuntGoodBean.getMinWeight() > 0) {
            if (!TextUtils.isEmpty(goodContentStr.toString())) {
                goodContentStr.append(",");
            }
            StringBuilder weightStringBuilder = new StringBuilder();
            // The weight is shown as "min" or "min-max", and the max is added only when positive.
            // A zero minimum hides the weight even if a max is set. Volume below follows the same
            // rule.
            weightStringBuilder.append("" + selectShuntGoodBean.getMinWeight());
            if (selectShuntGoodBean.getMaxWeight() > 0) {
                weightStringBuilder.append("-" + selectShuntGoodBean.getMaxWeight());
            }
            goodContentStr.append(mBaseActivity.getString(R.string.weight_value_unit_str, weightStringBuilder.toString()));
        }
        if (selectShuntGoodBean.getMinVolume() > 0) {
            if (!TextUtils.isEmpty(goodContentStr.toString())) {
                goodContentStr.append(",");
            }
            StringBuilder volumeStringBuilder = new StringBuilder();
            volumeStringBuilder.append("" + selectShuntGoodBean.getMinVolume());
            if (selectShuntGoodBean.getMaxVolume() > 0) {
                volumeStringBuilder.append("-" + selectShuntGoodBean.getMaxVolume());
            }
            goodContentStr.append(mBaseActivity.getString(R.string.volume_value_unit_str, volumeStringBuilder.toString()));
        }

    }

    /**
     * 用于初始化已经选择好的货物信息
     *
     * @param shuntBean
     * @param selectShuntGoodBean
     */

    public void initSelectGood(ShuntBean shuntBean, SelectShuntGoodBean selectShuntGoodBean) {

        // A cargo name that has no matching code entry leaves the good bean unchanged rather than
        // clearing it.
        if (!TextUtils.isEmpty(shuntBean.getCargoName())) {
            CodeBean codeBean = GetDataUtils.fetchCodeByTypeName(shuntBean.getCargoName(), CodeEnumType.CODE_TYPE.TYPE_CARGO_NAME.codeType);
            if (codeBean != null) {
                selectShuntGoodBean.setGoodBean(codeBean);
            }
        }
        if (shuntBean.getMinWeight() != null) {
            // intValue drops any fractional part, so the selection holds whole numbers only.
            selectShuntGoodBean.setMinWeight(shuntBean.getMinWeight().intValue());
        }
        if (shuntBean.getMaxWeight() != null) {
            selectShuntGoodBean.setMaxWeight(shuntBean.getMaxWeight().intValue());
        }
        // A reversed range is swapped, so min 10 and max 5 become 5 and 10. When the max is 0 or
        // less it counts as unset and no swap happens.
        if (selectShuntGoodBean.getMaxWeight() > 0 && selectShuntGoodBean.getMinWeight() > selectShuntGoodBean.getMaxWeight()) {
            int minWeight = selectShuntGoodBean.getMinWeight();
            selectShuntGoodBean.setMinWeight(selectShuntGoodBean.getMaxWeight());
            selectShuntGoodBean.setMaxWeight(minWeight);
        }

        if (shuntBean.getMinCapacity() != null) {
            selectShuntGoodBean.setMinVolume(shuntBean.getMinCapacity().intValue());
        }
        if (shuntBean.getMaxCapacity() != null) {
            selectShuntGoodBean.setMaxVolume(shuntBean.getMaxCapacity().intValue());
        }

        if (selectShuntGoodBean.getMaxVolume() > 0 && selectShuntGoodBean.getMinVolume() > selectShuntGoodBean.getMaxVolume()) {
            int minVolume = selectShuntGoodBean.getMinVolume();
            selectShuntGoodBean.setMinVolume(selectShuntGoodBean.getMaxVolume());
            selectShuntGoodBean.setMaxVolume(minVolume);
        }

        // Only fields that are non-null in the saved shunt overwrite the selection; null fields
        // leave earlier values in place.
        if (shuntBean.getAmount() != null) {
            selectShuntGoodBean.setAmount(shuntBean.getAmount().intValue());
        }
    }

    /**
     * 初始化已经选择的车辆信息
     *
     * @param shuntBean
     * @param selectShuntCarBean
     */

    public void initSelectCar(ShuntBean shuntBean, SelectShuntCarBean selectShuntCarBean) {
        // The use type number is looked up as text among the truck-use configs, and an unknown
        // value leaves the selection unchanged.
        if (shuntBean.getUseType() != null) {
            ConfigBean configBean = GetDataUtils.fetchConfigByCon(shuntBean.getUseType().toString(), ConfigEnumType.CONFIG_TYPE.TYPE_TRUCK_USE.configType);
            if (configBean != null) {
                selectShuntCarBean.setUseType(configBean);
            }
        }
        // The comma-separated codes are mapped to config beans, and unknown codes are dropped.
        // Because split always returns at least one element, the list is always replaced, possibly
        // with an empty one.
        String[] lengthList = shuntBean.getTruckLengthList().split(",");
        if (lengthList.length > 0) {
            List<ConfigBean> carLengthList = new ArrayList<>();
            for (int i = 0; i < lengthList.length; i++) {
                ConfigBean configBean = GetDataUtils.fetchConfigTypeByConCode(lengthList[i], ConfigEnumType.CONFIG_TYPE.TYPE_CAR_LENGTH.configType);
                if (configBean != null) {
                    carLengthList.add(configBean);
                }
            }
            selectShuntCarBean.setTruckLengthList(carLengthList);
        }
        String[] truckList = shuntBean.getTruckTypeList().split(",");
        if (truckList.length > 0) {
            List<ConfigBean> carList = new ArrayList<>();
            for (int i = 0; i < truckList.length; i++) {
                ConfigBean configBean = GetDataUtils.fetchConfigTypeByConCode(truckList[i], ConfigEnumType.CONFIG_TYPE.TYPE_TRUCK.configType);
                if (configBean != null) {
                    carList.add(configBean);
                }
            }
            selectShuntCarBean.setTruckTypeList(carList);
        }
    }

    /**
     * 获取用车时间
     *
     * @param time
     */
    public String getUseCarTime(long time) {
        StringBuilder dateBuilder = new StringBuilder();
        DateTime curDataTime = new DateTime();
        LocalDate curDate = new LocalDate();
        DateTime useTime = new DateTime(time);
        LocalDate useDate = new LocalDate(time);
        // Returns an empty string for any time before now. Otherwise it returns a day label and
        // then " HH:mm", using the device's default time zone.
        if (!useTime.isBefore(curDataTime)) {
            // Days are counted between calendar dates, not elapsed hours. A time at 01:00
            // tomorrow, checked at 23:00 today, gives 1 and the tomorrow label, even though only
            // two hours remain.
            int days = Days.daysBetween(curDate, useDate).getDays();
            if (days == 0) {
                dateBuilder.append(mBaseActivity.getResources().getString(R.string.today_name_str));
            } else if (days == 1) {
                dateBuilder.append(mBaseActivity.getResources().getString(R.string.tomorrow_name_str));
            } else if (days == 2) {
                dateBuilder.append(mBaseActivity.getResources().getString(R.string.after_tomorrow_name_str));
            } else {
                // Three or more days ahead, the date is shown as month.day instead of a relative
                // label.
                dateBuilder.append(useTime.toString("MM.dd"));
            }

            dateBuilder.append(" " + useTime.toString("HH:mm"));
        }

        return dateBuilder.toString();

    }

    /**
     * 判断poi地址是否改变
     *
     * @param shuntLocationBean
     * @param poiBean
     * @param type
     */

    public boolean checkAddressPoiChange(ShuntLocationBean shuntLocationBean, FarmPoiBean poiBean, int type) {
        if (type == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            FarmPoiBean sendPoiBean = shuntLocationBean.getSendPoi();
            // Reports no change only when a POI is already stored for that side and its ID equals
            // the new one. A side with no stored POI always counts as changed.
            if (sendPoiBean != null && TextUtils.equals(sendPoiBean.getPoiId(), poiBean.getPoiId())) {
                return false;
            }
        } else {
            FarmPoiBean receivePoiBean = shuntLocationBean.getReceivePoi();
            if (receivePoiBean != null && TextUtils.equals(receivePoiBean.getPoiId(), poiBean.getPoiId())) {
                return false;
            }
        }
        return true;
    }

    public boolean checkAddressBookChange(ShuntLocationBean shuntLocationBean, ShuntAddressBookBean bookBean, int type) {
        if (type == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            // Compares the stored book ID with the picked entry's ID; a side cleared to -1 differs
            // from any real entry, so it reports a change.
            return shuntLocationBean.getSendBookId() != bookBean.getBookId();
        } else {
            return shuntLocationBean.getReceiveBookId() != bookBean.getBookId();
        }

    }


}
