/*
 * Builds the text shown for dispatch orders and drivers, and drives the authorization page. The
 * formatting methods that take a ShuntBean, DriverBean or ShuntAddressBookBean return an empty
 * string for a null bean, and otherwise resolve code fields through GetDataUtils config lookups or
 * DBManager region lookups. getShuntCarAmountInfo and the public getShuntCarInfo both fill a new
 * StringBuilder through one private builder, then add their own tail. showShuntAuthFail shows a
 * dialog whose confirm button reopens the page that goToH5VerifyPage builds from the application's
 * stored user and auth data.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.ui.mine.activity.UserAuthWebActivity;
import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.chaseflower.util.web.WebParamsUtil;
import com.dortelix.ui.view.FarmContentDialog;
import com.global.farm.scaffold.net.ApiParams;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *智能调度业务相关的辅助类
 */
public class ShuntUtil {
    /**
     * Above 1000 the distance uses the km string and is truncated to whole units (1999 gives 1);
     * up to 1000 it uses the meter string, truncated, except that a positive value under 1 is
     * shown as 1, so a positive distance never reads 0.
     */
    public static String getShuntDistanceTime(Context context,float distance,long time){
        String unit = "";
        int value = 0;
        if (distance >1000f){
            unit = context.getString(R.string.distance_km_str);
            float km = distance/1000f;
            value = (int) km;
        }else {
            unit = context.getString(R.string.distance_meter_str);
            value = (int) distance;
            if (value == 0 && distance>0){
                value = 1;
            }
        }

        String timeUnit = "";
        int timeValue = 0;

        // time is split as seconds: an hour or more shows whole hours, truncated (5400 gives 1
        // hour); under an hour shows minutes rounded up by any leftover second (61 gives 2, 60
        // gives 1, 0 gives 0).
        int hours = (int) (time/(60*60));
        timeValue = hours;
        if (timeValue>0){
            timeUnit = context.getString(R.string.time_hour_unit_str);
        }else {
            timeUnit = context.getString(R.string.time_minute_unit_str);
            timeValue = (int) (time/60);
            long second = time%60;
            if (second>0){
                timeValue++;
            }
        }

        // The format arguments are distance value, distance unit, time value and time unit, in
        // that order.
        return context.getString(R.string.expect_distance_duration_str,value,unit,timeValue,timeUnit);
    }

    //货物信息
    public static String getShuntGoodInfo(Context context,ShuntBean shuntBean){
        StringBuilder goodInfo = new StringBuilder();
        if (shuntBean == null){
            return goodInfo.toString();
        }

        // The cargo name goes first as is; StringBuilder writes a null name as the text null,
        // which the checks below then see as non-empty text.
        goodInfo.append(shuntBean.getCargoName());
        // Each further part is preceded by a comma only when something is already written, so the
        // result never starts with a comma.
        if (shuntBean.getAmount() != null){
            if (!TextUtils.isEmpty(goodInfo.toString())){
                goodInfo.append(",");
            }

            goodInfo.append(shuntBean.getAmount()+shuntBean.getUnit());
        }

        if (shuntBean.getMinWeight()!= null){
            if (!TextUtils.isEmpty(goodInfo.toString())){
                goodInfo.append(",");
            }

            StringBuilder weightStr = new StringBuilder();
            weightStr.append(shuntBean.getMinWeight().toString());
            // A range is written only when max differs from min after longValue; fractional values
            // such as 2.3 and 2.7 both give 2, so only the minimum is shown.
            if(shuntBean.getMaxWeight()!=null && shuntBean.getMaxWeight().longValue()!= shuntBean.getMinWeight().longValue()){
                weightStr.append("-"+shuntBean.getMaxWeight().toString());
            }

            goodInfo.append(context.getString(R.string.weight_value_unit_str,weightStr.toString()));
        }

        if (shuntBean.getMinCapacity()!= null){
            if (!TextUtils.isEmpty(goodInfo.toString())){
                goodInfo.append(",");
            }

            StringBuilder volumeStr = new StringBuilder();
            volumeStr.append(shuntBean.getMinCapacity().toString());
            // Same rule as weight: the range appears only when the whole-number parts of min and
            // max differ.
            if(shuntBean.getMaxCapacity()!=null && shuntBean.getMaxCapacity().longValue()!= shuntBean.getMinCapacity().longValue()){
                volumeStr.append("-"+shuntBean.getMaxCapacity().toString());
            }

            goodInfo.append(context.getString(R.string.volume_value_unit_str,volumeStr.toString()));
        }

        return goodInfo.toString();
    }

    //车辆信息+货物数量信息
    public static String getShuntCarAmountInfo(Context context,ShuntBean shuntBean){
        StringBuilder carInfoStr = new StringBuilder();
        if (shuntBean == null){
            return carInfoStr.toString();
        }

        // Vehicle parts are separated by "/", and the amount follows after "|".
        getShuntCarInfo(context,shuntBean,carInfoStr,"/");

        if (shuntBean.getAmount() != null){
            if (!TextUtils.isEmpty(carInfoStr.toString())){
                carInfoStr.append("|");
            }

            carInfoStr.append(shuntBean.getAmount()+shuntBean.getUnit());
        }

        return carInfoStr.toString();
    }

    /**
     * 车辆信息
     */
    public static String getShuntCarInfo(Context context,ShuntBean shuntBean,String separateStr){
        StringBuilder carInfoStr = new StringBuilder();
        if (shuntBean == null){
            return carInfoStr.toString();
        }

        getShuntCarInfo(context,shuntBean,carInfoStr,separateStr);
        return carInfoStr.toString();
    }

    /**
     * 车辆信息
     */
    private static void getShuntCarInfo(Context context,ShuntBean shuntBean,StringBuilder carInfoStr,String separateStr){
        //用途
        if (shuntBean.getUseType() != null){
            // The use-type code is looked up in the truck-use config; an unknown code adds
            // nothing, so the next part starts without a separator.
            ConfigBean configBean = GetDataUtils.fetchConfigByCon(shuntBean.getUseType().toString(), ConfigEnumType.CONFIG_TYPE.TYPE_TRUCK_USE.configType);
            if (configBean != null){
                carInfoStr.append(configBean.getValue());
            }
        }

        //车长id 若超过一个则显示 最小车长-最大车长
        if (!TextUtils.isEmpty(shuntBean.getTruckLengthList())){
            if (!TextUtils.isEmpty(carInfoStr.toString())){
                carInfoStr.append(separateStr);
            }

            String[] trucks = shuntBean.getTruckLengthList().split(",");
            // A single entry is shown as its raw text, unformatted. Several entries are parsed,
            // sorted and shown as min-max with up to one decimal: 9.6,4.2,6.8 gives 4.2-9.6, and
            // 5,5.0 gives 5.
            if (trucks.length == 1){
                carInfoStr.append(context.getString(R.string.car_length_str,shuntBean.getTruckLengthList()));
            }else {
                List<Double> trackLengthList = new ArrayList<>();
                for (int i = 0; i < trucks.length; i++) {
                    String item = trucks[i];
                    if (!TextUtils.isEmpty(item)){
                        // A non-numeric entry makes parseDouble throw NumberFormatException, which
                        // nothing here catches.
                        double value = Double.parseDouble(item);
                        trackLengthList.add(value);
                    }
                }

                Collections.sort(trackLengthList);

                NumberFormat numberFormat = new DecimalFormat("#.#");
                String lengthStr = "";
                if (trackLengthList.size()>1){
                    double min = trackLengthList.get(0);
                    double max = trackLengthList.get(trackLengthList.size()-1);
                    if (min==max){
                        lengthStr = numberFormat.format(min);
                    }else {
                        lengthStr = numberFormat.format(min)+"-"+numberFormat.format(max);
                    }
                }else if(trackLengthList.size()>0){
                    // Reached when empty items leave one number, e.g. ,5 gives 5.0 through
                    // Double.toString rather than the #.# format.
                    lengthStr = ""+trackLengthList.get(0).toString();
                }

                if (!TextUtils.isEmpty(lengthStr)){
                    carInfoStr.append(context.getString(R.string.car_length_str,lengthStr));
                }
            }
        }

        //车型
        if (!TextUtils.isEmpty(shuntBean.getTruckTypeList())){
            if (!TextUtils.isEmpty(carInfoStr.toString())){
                carInfoStr.append(separateStr);
            }

            StringBuilder truckTypeStr = new StringBuilder();
            // Type codes map to truck config values joined by "."; unknown codes are skipped, and
            // if none resolve, the separator added above is left at the end of the text.
            String[] trucks = shuntBean.getTruckTypeList().split(",");
            if (trucks.length>0){
                for (int i = 0; i < trucks.length; i++) {
                    ConfigBean configBean = GetDataUtils.fetchConfigByCon(trucks[i],ConfigEnumType.CONFIG_TYPE.TYPE_TRUCK.configType);
                    if (configBean != null){
                        if (!TextUtils.isEmpty(truckTypeStr.toString())){
                            truckTypeStr.append(".");
                        }

                        truckTypeStr.append(configBean.getValue());
                    }
                }
            }

            carInfoStr.append(truckTypeStr.toString());
        }
    }

    //车辆信息
    public static String getDriverCarInfo(Context context,DriverBean driverBean){
        // Truck type goes first as is; the length is written through doubleValue, so 13 appears as
        // 13.0, after a "/" when a type precedes it.
        StringBuilder carInfoStr = new StringBuilder();
        if (driverBean == null){
            return carInfoStr.toString();
        }

        //车型
       carInfoStr.append(driverBean.getTruckType());

        //车长
       if (driverBean.getTruckLength() != null){
            if (!TextUtils.isEmpty(carInfoStr.toString())){
                carInfoStr.append("/");
            }

            carInfoStr.append(context.getResources().getString(R.string.car_length_str,driverBean.getTruckLength().doubleValue()+""));
        }

        return carInfoStr.toString();
    }

    /**
     * 获取智能调度 地址与地点的描述
     */
    public static String getShuntLocationAddress(Context context,ShuntAddressBookBean shuntAddressBookBean){
        return getShuntLocationAddress(context,shuntAddressBookBean,false);
    }

    /**
     * 获取智能调度 地址与地点的描述
     * @param showAddressCity 是否显示详细地址的城市
     */
    public static String getShuntLocationAddress(Context context,ShuntAddressBookBean shuntAddressBookBean,boolean showAddressCity){
        StringBuilder locationAddressBuilder = new StringBuilder();
        if (shuntAddressBookBean == null){
            return locationAddressBuilder.toString();
        }

        StringBuilder cityBuilder = new StringBuilder();

        //市
        if (shuntAddressBookBean.getCity() > 0) {
            // With showAddressCity false the city and county short names lead the text directly;
            // with true they are gathered in cityBuilder and wrapped by city_include_str, placed
            // before the location name.
            City addressBean = DBManager.getInstance(context).getCityByCode(""+shuntAddressBookBean.getCity());
            if (addressBean != null) {
                if(!TextUtils.isEmpty(addressBean.getShortname())){
                    if (showAddressCity){
                        cityBuilder.append(addressBean.getShortname());
                    }else {
                        locationAddressBuilder.append(addressBean.getShortname());
                    }
                }
            }
        }

        //区县
        if (shuntAddressBookBean.getCounty() > 0) {
            City addressBean = DBManager.getInstance(context).getCityByCode(""+shuntAddressBookBean.getCounty());
            if (addressBean != null) {
                if(!TextUtils.isEmpty(addressBean.getShortname())){
                    if (showAddressCity){
                        cityBuilder.append(addressBean.getShortname());
                    }else {
                        locationAddressBuilder.append(addressBean.getShortname());
                    }
                }
            }
        }

        // Nothing is wrapped when neither code resolves to a short name, so the result is then
        // just the location name.
        if (showAddressCity && !TextUtils.isEmpty(cityBuilder.toString())){
            locationAddressBuilder.append(context.getString(R.string.city_include_str,cityBuilder.toString()));
        }

        //收货地点
        if(!TextUtils.isEmpty(shuntAddressBookBean.getLocationName())){
            locationAddressBuilder.append(shuntAddressBookBean.getLocationName());
        }

       return locationAddressBuilder.toString();
    }

    /**
     * H5认证 telephone(司机的手机号) clientId schema(FlowerYMMAuth)
     */
    public static void goToH5VerifyPage(Context context,int pageType){
        // userInfoBean is used without a null check, so the application must already hold user
        // info; the auth status is optional and only adds clientId.
        UserInfoBean userInfoBean = FlowerApplication.getInstance().getUserInfo();
        UserAuthStatusBean userAuthStatusBean = FlowerApplication.getInstance().getUserAuthStatus();

        ApiParams apiParams = new ApiParams();
        if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
            apiParams.widthCheckNull("telephone", ""+userInfoBean.getPhone());
        }

        if (userAuthStatusBean!=null){
            apiParams.with("clientId", ""+userAuthStatusBean.getAppKey());
        }
        apiParams.with("schema", "FlowerYMMAuth");
        // handleWebUrl joins the fixed page address with these parameters, and pageType is handed
        // to UserAuthWebActivity unchanged.
        UserAuthWebActivity.startMe(context, WebParamsUtil.handleWebUrl("https://static.ymm56.com/h5-authorization/", apiParams),pageType);
    }

    /**
     * 云满满授权出现问题再次显示去授权的弹窗提示
     */
    public static void showShuntAuthFail(Context context,int pageType){
        // The dialog is set not cancelable, not cancelable by outside touch and with its cancel
        // button hidden, leaving confirm as the way on: it dismisses and reopens the authorization
        // page with the same pageType.
        final FarmContentDialog dialog = new FarmContentDialog(context);
        dialog.setContent(R.string.shunt_auth_fail_tip)
                .setConfirmText(R.string.grant_again_str)
                .setCanceledAble(false)
                .setCanceledOnTouchOutside(false)
                .setCancleVisible(false);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToH5VerifyPage(context,pageType);
            }
        });
        dialog.show();
    }

    //判断站内消息跳转的页面
    public static boolean checkPageType(FarmNotifyBean farmNotifyBean,int pageType){
        // farmNotifyBean is read without a null check, and its notify data is cast to int before
        // it is compared with pageType.
        if ((int)farmNotifyBean.getNotifyData() == pageType){
            return true;
        }else {
            return false;
        }
    }
}
