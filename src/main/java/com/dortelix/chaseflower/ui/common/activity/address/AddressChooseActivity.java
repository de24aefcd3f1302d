/*
 * Lets the user pick a place on a map and returns it to the caller as a City under the "data"
 * extra. The map fragment is attached in initView, and initMap registers this activity as its
 * geocode, location and status listener once the map layout finishes. Each map move calls
 * MapStatusChange, which reverse-geocodes the map centre; GeoCodeResult then matches the result to
 * a local City and fills the region and detail fields. Altitude comes from the location result or
 * the pressure sensor, both gated by fetchAltitudeStatus. Saving writes the detail address and
 * altitude into selectCitys, optionally asks for confirmation, then finishes with RESULT_OK.
 */
package com.dortelix.chaseflower.ui.common.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GpsUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.chaseflower.util.map.MapUtil;
import com.dortelix.chaseflower.widget.AddressDialog;
import com.dortelix.ui.view.FarmContentDialog;
import com.global.farm.map.Interfaces.FarmMapGeocodeInterface;
import com.global.farm.map.Interfaces.FarmMapLayoutInterface;
import com.global.farm.map.Interfaces.FarmMapLocationInterface;
import com.global.farm.map.Interfaces.FarmMapStatusChangeInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmLocationBean;
import com.global.farm.map.bean.FarmReGeoCodeBean;
import com.global.farm.map.bean.FarmStatusBean;
import com.global.farm.map.fragment.FarmMapFragment;
import com.global.farm.scaffold.util.NetUtil;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.view.FarmContentProgressDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The three map interfaces are what the fragment calls back into once initMap has registered them:
 * geocode results, location results and camera changes.
 */
public class AddressChooseActivity extends FlowerMvpActivity implements FarmMapGeocodeInterface, FarmMapLocationInterface, FarmMapStatusChangeInterface {
    /**
     * Created with the activity but attached only in initView; its callbacks stay unset until
     * farmMapLayoutFinish runs.
     */
    private FarmMapFragment mMapFragment =new FarmMapFragment();

    private AddressDialog mDialog;
    private FarmContentDialog confirmAddressDialog;

    /**
     * List positions from DBManager for the current city, passed to AddressDialog.setCurrentCity
     * so the picker opens on that selection.
     */
    private int currentProvince=0,currentCity=0,currentCounty=0;

    /**
     * Separator that getRegionName puts between region parts; it is stripped again before the
     * region text is stored as the start of the detail address, and when that address is split
     * back in handleEditCityInfo.
     */
    private String proviceCitySplit ="  ";

    private String titleStr="";
    /**
     * It also makes every map move replace selectCitys with a new City that holds only the centre
     * coordinates.
     */
    private boolean offlineEnable=false;//离线模式，未选城市也可保存
    /**
     * Replaced by each matching geocode result, and set to null when nothing matches.
     */
    private City selectCitys;//选中的城市，更换后返回给外界使用
    /**
     * Null means no altitude is known, and refreshAltitude then shows the failure text.
     */
    private Double altitude=null;

    private boolean confirmAddress=false;//是否需要确认地址

    private String confirmAddressCity="";

    private FarmContentProgressDialog mLocationDialog;

    private boolean altitudeEnable=true;

    /**
     * Reset to true by the location button, and set to false by the clear button or when an edited
     * city already carries an altitude.
     */
    private boolean fetchAltitudeStatus=true;//获取海拔状态
    /**
     * Reset in fetchLocation and set in LocationFinishLisener; both the timeout handler and the
     * save button check it.
     */
    private boolean mLocationOk=false;

    private SensorManager mSensorManager; // 管理传感器
    private Sensor mPressureSensor; // 压力传感器


    private LocationHandler mLocationHandler;
    /**
     * Message code for the delayed location timeout posted in fetchLocation.
     */
    private final int LOCATION_TIME_OUT=24;

    private FarmContentDialog mLocationTimeOutDialog;

    private FarmLatLng currentGeoLatLng;

    /**
     * True only in offline mode when the caller gave no coordinates; it enables the progress
     * dialog and the timeout.
     */
    private boolean checkLocationEnable=false;
    /**
     * Location timeout in milliseconds: 10 × 1000 = 10000, which is 10 seconds.
     */
    private long mLocationTimeout=10*1000;
    /**
     * Starting map centre, compared on save to tell untouched initial coordinates from a real fix.
     */
    private FarmLatLng mInitLatLng=new FarmLatLng();
    /**
     * Mirrors the red error state of the city name; while it is true, save does not rebuild the
     * detail address.
     */
    private boolean cityInfoLocationError=false;

    /**
     * Gate for sensor events; it is switched off after the first non-zero altitude reading.
     */
    private boolean mPressureSensorEnable=false;


    /**
     * Created in fetchLocation with the no-argument constructor, so it runs on the looper of that
     * thread.
     */
    private class LocationHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the timeout fires, the progress dialog is closed; if no fix has arrived by
            // then, the user is told and the city line turns red.
            if(msg.what==LOCATION_TIME_OUT){
                dissmissLocationDialog();
                if(!mLocationOk){
                    showLocationTimeOutDialog();
                    mTvCityName.setText(R.string.location_fail_str);
                    checkCityInfoColor(true);
                }
            }
        }
    }
    @BindView(R.id.ll_select_address)
    LinearLayout mLlSelectAddrss;
    @BindView(R.id.img_location)
    ImageView mImgLocation;
    @BindView(R.id.tv_altitude)
    TextView mTvAltitude;
    @BindView(R.id.activity_detail_operation)
    LinearLayout mOperateLayout;

    @BindView(R.id.tv_city_name)
    TextView mTvCityName;

    @BindView(R.id.tv_detail_address)
    EditText mTvDetailAddress;

    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.altitude_layout)
    LinearLayout mAltitudeLayout;
    @BindView(R.id.detail_address_layout)
    LinearLayout mDetailAddressLayout;

    /**
     * Extra keys shared between the startMeForResult overloads and getFarmIntent; "data", "title"
     * and "offline_enable" are plain literals.
     */
    private static final String CONFIRM_ADDRESS="confirm_address";
    private static final String ALTITUDE_ENABLE="altitude_enable";
    private static final String ADDRESS_DETAIL_ENABLE="address_detail_enable";


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_address_choose_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        selectCitys= (City) getIntent().getSerializableExtra("data");
        titleStr=getIntent().getStringExtra("title");
        offlineEnable = getIntent().getBooleanExtra("offline_enable",false);
        confirmAddress=getIntent().getBooleanExtra(CONFIRM_ADDRESS,false);
        altitudeEnable=getIntent().getBooleanExtra(ALTITUDE_ENABLE,true);
        mDetailAddressEnable=getIntent().getBooleanExtra(ADDRESS_DETAIL_ENABLE,true);
        // Both coordinates being 0 counts as having no location, so the timeout-guarded locating
        // is switched on.
        if(offlineEnable&&(selectCitys==null||(selectCitys!=null&&selectCitys.getLat()==0&&selectCitys.getLng()==0))){
            //没有定位信息
            checkLocationEnable=true;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if(!TextUtils.isEmpty(titleStr)){
            setTitleStr(titleStr);
        }else{
            setTitleStr(R.string.source_address_str);
        }

        if(mDetailAddressEnable){
            mDetailAddressLayout.setVisibility(View.VISIBLE);
        }else{
            mDetailAddressLayout.setVisibility(View.GONE);
        }

        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        if(altitudeEnable){
            // The sensor is looked up only when altitude is enabled, so a null mPressureSensor
            // shuts off every sensor path below.
            mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        }

        if(mPressureSensor!=null){
            mPressureSensorEnable=true;
        }
        if(altitudeEnable){
            mAltitudeLayout.setVisibility(View.VISIBLE);
        }else{
            mAltitudeLayout.setVisibility(View.GONE);
        }


        confirmAddressCity=getResources().getString(R.string.confirm_choose_address_city);

        mMapFragment.setTileEnable(true);

        mMapFragment.setCheckLatLngChange(true);
        // Puts the map into the confiner_layout container.
        getSupportFragmentManager().beginTransaction().replace(R.id.confiner_layout,mMapFragment).commit();

        mDialog =new AddressDialog(this);


        // An id above 0 means a stored city; edit mode makes the first MapStatusChange restore its
        // names instead of geocoding.
        if(selectCitys!=null){
            if(selectCitys.getId()>0){
                mEditMode=true;
            }
            altitude=selectCitys.getAltitude();

            if(altitudeEnable){
                if(selectCitys.getAltitude()!=null){
                    //编辑模式，有存在海拔值，不需要去重新获取
                    fetchAltitudeStatus=false;
                }
                // Shows the stored altitude or the failure text straight away, before any location
                // or sensor result.
                refreshAltitude();
            }

        }

        initMap();
    }

    private void refreshAltitude(){
        if(altitude!=null){
            setShowAltitudeValue();
        }else{
            setAltitudeFail();
        }
    }

    private void setShowAltitudeValue(){
        // intValue truncates, so 123.9 is shown as 123.
        mTvAltitude.setText(getResources().getString(R.string.altitude_title_str,altitude.intValue()));
        mTvAltitude.setTextColor(ContextCompat.getColor(this,R.color.color_g1));
    }

    private void setAltitudeFail(){
        mTvAltitude.setText(R.string.altitude_failure);
        mTvAltitude.setTextColor(ContextCompat.getColor(this,R.color.edit_error_line_color));
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Opens the province, city and county picker.
        setOnClick(R.id.ll_select_address,(view) -> {
            mDialog.show();
        });

        // A manual pick clears the fields and moves the map; the fields are filled again by the
        // geocode that the map move starts.
        mDialog.setSelectCityListenter(new AddressDialog.SelectCityListenter() {
            @Override
            public void selectCity(City province, City city, City county) {
                mDialog.dismiss();
                initLocationAddressStatus();

                FarmLatLng latLng;
                // County coordinates are preferred; without a county, the city's coordinates are
                // used.
                if(county!=null){
                    latLng=new FarmLatLng(county.getLat(),county.getLng());
                }else{
                    latLng=new FarmLatLng(city.getLat(),city.getLng());
                }
                mMapFragment.moveFarmLatLng(latLng);

                // When the picked point equals the last geocoded centre, MapStatusChange is called
                // directly so the fields just cleared are filled again.
                if(currentGeoLatLng!=null&&latLng.getFarmLat()==currentGeoLatLng.getFarmLat()&&latLng.getFarmLng()==currentGeoLatLng.getFarmLng()){
                    MapStatusChange(new FarmStatusBean());
                }
            }
        });

        setOnClick(mTvSave,(view)->{
            // Outside offline mode, a city with id 0 blocks saving.
            if(!offlineEnable && selectCitys.getId()==0) {
                ToastUtil.show(R.string.choose_no_address_tip_str);
                return;
            }
            // If locating never succeeded and the map still sits on its starting centre (the
            // caller's point or FlowerUtil.getBJLatLng()), the coordinates are zeroed so the
            // caller gets none.
            if(checkLocationEnable&&selectCitys!=null&&!mLocationOk
                    && mInitLatLng.getFarmLat()==selectCitys.getLat()
                    && mInitLatLng.getFarmLng()==selectCitys.getLng()){
                //初始化定位，不回传Lat lng
                selectCitys.setLat(0);
                selectCitys.setLng(0);
            }

            if(selectCitys.getId()>0&&!cityInfoLocationError){
                //本地城市
                String cityName=mTvCityName.getText().toString().trim().replace(proviceCitySplit,"");
                selectCitys.setDetailAddress(cityName+mTvDetailAddress.getText().toString().trim());
            }

            //修改海拔数据
            selectCitys.setAltitude(altitude);

            // Confirmation is needed only when it was requested, a real city is chosen, and that
            // city's name contains the configured confirm_choose_address_city text.
            if(confirmAddress&&selectCitys.getId()!=0&&!TextUtils.isEmpty(confirmAddressCity)&&selectCitys.getName().contains(confirmAddressCity)){
                //需要确认收货城市 且选中的是指定城市
                showConfirmAddressDialog();
            } else{
                handleSelectCityBack();
            }

        });


        // Turns altitude fetching back on; the sensor is re-registered only when no altitude is
        // known yet.
        setOnClick(mImgLocation,(view)->{
            fetchAltitudeStatus=true;
            if (mPressureSensor != null&&altitude==null) {
                mPressureSensorEnable=true;
                registerSensor();
            }

            requestLocationPermission();
        });

        // Clears the altitude and stops later location or sensor results from filling it again.
        setOnClick(R.id.tv_clear,(view)->{
            fetchAltitudeStatus=false;
            altitude=null;
            mTvAltitude.setText(R.string.already_clear_str);
            mTvAltitude.setTextColor(ContextCompat.getColor(this,R.color.color_g2));
            if(selectCitys!=null){
                selectCitys.setAltitude(altitude);
            }
        });

        // Returning true consumes every touch on the operation panel, so it is not passed on.
        mOperateLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

    }

    /**
     * Returns selectCitys under the same "data" key that the caller used to pass it in.
     */
    private void handleSelectCityBack(){
        Intent intent=new Intent();
        intent.putExtra("data",selectCitys);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * 展示确认弹窗
     */
    private void showConfirmAddressDialog(){

        // Built once and reused. The confirm-side button is "rechoose" and only dismisses; the
        // cancel-side button is the OK that returns the result.
        if(confirmAddressDialog==null){
            confirmAddressDialog =new FarmContentDialog(this);
            confirmAddressDialog.setConfirmText(R.string.rechoose_str)
                    .setConfirmColor(R.color.color_555555)
                    .setCancelText(R.string.confirm_ok_str)
                    .setCancelColor(R.color.color_c1)
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmAddressDialog.dismiss();
                            handleSelectCityBack();
                        }
                    })
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmAddressDialog.dismiss();
                        }
                    });
        }

        // Only the content is refreshed on each show, so it always reflects the current
        // selectCitys.
        SpannableString span = SpanUtil.getChooseAddressSpan(this,selectCitys);
        confirmAddressDialog.setContent(span);
        confirmAddressDialog.show();
    }

    /**
     * After a location permission is denied, the stored altitude or the failure text is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        refreshAltitude();
    }

    @Override
    public void onSomePermissionDenied(int requestCode) {
        super.onSomePermissionDenied(requestCode);
        refreshAltitude();
    }

    private void initLocationDialog(){
        mLocationDialog=new FarmContentProgressDialog(this);
        mLocationDialog.setCancelAble(false);
        mLocationDialog.setContent(R.string.location_tip_str);
    }

    /**
     * Clearing pending messages first keeps a single timeout when this is called again. The
     * progress dialog and timeout appear only in the no-coordinates offline case.
     */
    @Override
    protected void fetchLocation(){
        mLocationOk=false;
        //只有离线情况下才需要提示定位
        if(checkLocationEnable){

            initLocationDialog();
            mLocationDialog.show();
            if(mLocationHandler==null){
                mLocationHandler=new LocationHandler();
            }
            mLocationHandler.removeCallbacksAndMessages(null);
            mLocationHandler.sendEmptyMessageDelayed(LOCATION_TIME_OUT,mLocationTimeout);
        }

        mMapFragment.startLocation(true);

    }

    /**
     * The listeners and location icon are set only after the map layout finishes, so no callback
     * can arrive before the map can answer getMiddleLatLng.
     */
    private void initMap(){
        mMapFragment.setFarmMapLayoutInterface(new FarmMapLayoutInterface() {
            @Override
            public void farmMapLayoutFinish() {
                View view=View.inflate(AddressChooseActivity.this,R.layout.location_point_view,null);
                mMapFragment.setLocationIconView(view);
                mMapFragment.setGeoCodeInterface(AddressChooseActivity.this);
                mMapFragment.setFarmMapLocationInterface(AddressChooseActivity.this);
                mMapFragment.setFarmMapStatusChangeInterface(AddressChooseActivity.this);



                // Either coordinate being 0 counts as missing here, unlike getFarmIntent, which
                // needs both to be 0.
                if(null==selectCitys|| selectCitys.getLat()==0||selectCitys.getLng()==0){
                    //未提供经纬度
                    mInitLatLng=FlowerUtil.getBJLatLng();
                    mMapFragment.setInitZoomValue(14f,mInitLatLng);
                    requestLocationPermission();
                }else{
                    mInitLatLng=new FarmLatLng(selectCitys.getLat(),selectCitys.getLng());
                    mTvDetailAddress.setText(selectCitys.getDetailAddress());
                    mMapFragment.setInitZoomValue(14f,mInitLatLng);
                    //已有定位权限时才去定位
                    if(EasyPermissions.hasPermissions(AddressChooseActivity.this, locationPerms)){
                        if (Build.VERSION.SDK_INT >= 28) {
                            if(GpsUtil.isOPen(AddressChooseActivity.this)) {
                                mMapFragment.startLocation(false);
                            }
                        }else{
                            mMapFragment.startLocation(false);
                        }

                    }

                }

            }
        });
    }


    /**
     * The Activity overloads never set offline_enable, so getFarmIntent reads false; the other
     * defaults are no confirmation, altitude on and detail field on.
     */
    public static void startMeForResult(Activity activity,int requestCode,City city){
        startMeForResult(activity,requestCode,city,"");
    }

    public static void startMeForResult(Activity activity,int requestCode,City city,String title){
        startMeForResult(activity,requestCode,city,title,false);
    }

    /**
     * @param confimAddress  是否需要确认收货地址
     */
    public static void startMeForResult(Activity activity,int requestCode,City city,String title,boolean confimAddress){
        startMeForResult(activity,requestCode,city,title,confimAddress,true);
    }

    public static void startMeForResult(Activity activity,int requestCode,City city, String title, boolean confimAddress,boolean altitudeEnable){
        startMeForResult(activity,requestCode,city,title,confimAddress,altitudeEnable,true);
    }

    /**
     * Every extra read in getFarmIntent except offline_enable is put here.
     */
    public static void startMeForResult(Activity activity,int requestCode,City city, String title, boolean confimAddress,boolean altitudeEnable,boolean addressDetailEnable){
        Intent intent=new Intent(activity,AddressChooseActivity.class);
        intent.putExtra("data",city);
        intent.putExtra("title",title);
        intent.putExtra(CONFIRM_ADDRESS,confimAddress);
        intent.putExtra(ALTITUDE_ENABLE,altitudeEnable);
        intent.putExtra(ADDRESS_DETAIL_ENABLE,addressDetailEnable);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The Fragment overloads default to offline off, confirmation off, altitude on and detail
     * field on.
     */
    public static void startMeForResult(Fragment fragment, int requestCode, City city, String title){
        startMeForResult(fragment,requestCode,city,title,false);
    }

    public static void startMeForResult(Fragment fragment, int requestCode, City city, String title,boolean offlineEnable){
        startMeForResult(fragment,requestCode,city,title,offlineEnable,false);
    }

    public static void startMeForResult(Fragment fragment, int requestCode, City city, String title,boolean offlineEnable,boolean confirmAddress){
        startMeForResult(fragment,requestCode,city,title,offlineEnable,confirmAddress,true);
    }

    public static void startMeForResult(Fragment fragment, int requestCode, City city, String title,boolean offlineEnable,boolean confirmAddress,boolean altitudeEnable){
        startMeForResult(fragment,requestCode,city,title,offlineEnable,confirmAddress,altitudeEnable,true);
    }

    public static void startMeForResult(Fragment fragment, int requestCode, City city, String title,boolean offlineEnable,boolean confirmAddress,boolean altitudeEnable,boolean addressDetailEnable){
        Intent intent=new Intent(fragment.getActivity(),AddressChooseActivity.class);
        intent.putExtra("data",city);
        intent.putExtra("title",title);
        intent.putExtra("offline_enable",offlineEnable);
        intent.putExtra(CONFIRM_ADDRESS,confirmAddress);
        intent.putExtra(ALTITUDE_ENABLE,altitudeEnable);
        intent.putExtra(ADDRESS_DETAIL_ENABLE,addressDetailEnable);
        fragment.startActivityForResult(intent,requestCode);
    }

    /**
     * Builds the region line from its parts. For example, province "A", city "A" and county "B"
     * give "A  B", because a city equal to the province is skipped, and a county already contained
     * in the text so far is not repeated.
     */
    private String getRegionName(String province,String city,String country){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(province);
        if(!TextUtils.equals(province,city)){
            stringBuilder.append(proviceCitySplit+city);
        }
        if(!stringBuilder.toString().contains(country)){
            stringBuilder.append(proviceCitySplit+country);
        }
        return stringBuilder.toString();
    }


    @Override
    public void MapStatusChange(FarmStatusBean farmStatusBean) {
        //编辑模式初始化调用一次
        if(mEditMode){
            mEditMode=false;
            handleEditCityInfo();
            return;
        }
        // The centre is transformed by MapUtil before use; this stored value is what GeoCodeResult
        // matches results against.
        currentGeoLatLng=mMapFragment.getMiddleLatLng();
        currentGeoLatLng= MapUtil.transformLatLng(currentGeoLatLng);
        
        if(offlineEnable){   //如果是离线数据，就只修改经纬度，其他信息由回调返回进行修改
            checkCityInfoColor(false);
            FlowerUtil.setTextEmptyView(mTvCityName,"");
            FlowerUtil.setTextEmptyView(mTvDetailAddress,"");
            // Puts the cursor at the end of the detail text.
            mTvDetailAddress.setSelection(mTvDetailAddress.getText().toString().length());
            mTvSave.setEnabled(true);
            selectCitys = new City();
            selectCitys.setLat(currentGeoLatLng.getFarmLat());
            selectCitys.setLng(currentGeoLatLng.getFarmLng());
        }

        // With no network, no geocode is requested; offline mode still keeps the new coordinates.
        if (NetUtil.isNetworkAvailable(this)) {
            mMapFragment.getGeoCodeLatLngAddressSync(currentGeoLatLng);
        }

    }

    /**
     * Resets the city display to its normal colour with empty fields; outside offline mode, save
     * stays disabled until a city matches.
     */
    private void initLocationAddressStatus(){
        checkCityInfoColor(false);
        FlowerUtil.setTextEmptyView(mTvCityName,"");
        FlowerUtil.setTextEmptyView(mTvDetailAddress,"");
        if(!offlineEnable)
            mTvSave.setEnabled(false);

    }

    /**
     * Keeps cityInfoLocationError in step with the colour shown.
     */
    private void checkCityInfoColor(boolean error){
        if(error){
            cityInfoLocationError=true;
            mTvCityName.setTextColor(ContextCompat.getColor(this,R.color.color_c2));
        }else{
            cityInfoLocationError=false;
            mTvCityName.setTextColor(ContextCompat.getColor(this,R.color.color_g1));
        }
    }

    /**
     * Built once. Its confirm button closes it and asks for location permission again.
     */
    private void showLocationTimeOutDialog(){
        if(mLocationTimeOutDialog==null){
            mLocationTimeOutDialog=new FarmContentDialog(this);
            mLocationTimeOutDialog.setCancelText(R.string.loction_submit_str)
                    .setContent(R.string.location_timeout_content_str)
                    .setConfirmText(R.string.location_request_str)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mLocationTimeOutDialog!=null&&mLocationTimeOutDialog.isShow()){
                                mLocationTimeOutDialog.dismiss();
                            }
                            requestLocationPermission();
                        }
                    });
        }

        // Showing a dialog on a destroyed activity is avoided.
        if(!isDestroyed())
            mLocationTimeOutDialog.show();
    }

    private void dissmissLocationDialog(){

        if(mLocationDialog!=null&&mLocationDialog.isShowing()&&!isDestroyed()){
            mLocationDialog.dismiss();
        }

    }

    @Override
    public void GeoCodeResult(FarmReGeoCodeBean geoCodeBean) {
        //判断是否是所需的Geo Code
        if(currentGeoLatLng!=null&&currentGeoLatLng.getFarmLat()==geoCodeBean.getFarmLat()&&currentGeoLatLng.getFarmLng()==geoCodeBean.getFarmLng()){
            // A field that is empty or holds the text "null" counts as missing; only when both the
            // city and area names are missing is the result treated as no match.
            if((TextUtils.isEmpty(geoCodeBean.getCityName())||geoCodeBean.getCityName().equalsIgnoreCase("null")) &&(TextUtils.isEmpty(geoCodeBean.getAdName())||geoCodeBean.getAdName().equalsIgnoreCase("null"))){
                //没有匹配到符合的城市信息
                selectCitys = null;
                initLocationAddressStatus();
            }else{
                setGeoCityInfo(geoCodeBean);
            }
        }
    }

    private void setGeoCityInfo(FarmReGeoCodeBean geoCodeBean){
        // The geocoded area code and name are matched to a local City; only a match with id above
        // 0 is used.
        selectCitys = MapUtil.getCityByAdCodeName(geoCodeBean.getAdCode(), geoCodeBean.getAdName());
        if(selectCitys !=null&& selectCitys.getId()>0){
            selectCitys.setLat(geoCodeBean.getFarmLat());
            selectCitys.setLng(geoCodeBean.getFarmLng());
            // These positions keep the picker dialog on the geocoded city.
            currentProvince= DBManager.getInstance(this).getPositionInProvince(selectCitys);
            currentCity= DBManager.getInstance(this).getPisitionInCity(selectCitys);
            currentCounty= DBManager.getInstance(this).getPositionInCounty(selectCitys);
            mDialog.setCurrentCity(selectCitys,currentProvince,currentCity,currentCounty);
            checkCityInfoColor(false);
            mTvCityName.setText(getRegionName(geoCodeBean.getProviceName(),geoCodeBean.getCityName(),geoCodeBean.getAdName()));
            String detailAddress=MapUtil.getGeoAddressDesc(geoCodeBean);
            // The region part given by MapUtil.getGeoAddressDesc is removed, leaving the
            // street-level detail.
            String addressDetail=geoCodeBean.getAddressName().replace(detailAddress,"");
            mTvDetailAddress.setText(addressDetail);
            mTvDetailAddress.setSelection(addressDetail.length());
            mTvSave.setEnabled(true);

        }else {
            //没有匹配到符合的城市信息
            selectCitys = null;
            initLocationAddressStatus();
        }
    }

    /**
     * Set in initView and consumed by the first MapStatusChange.
     */
    private boolean mEditMode=false;
    private boolean mDetailAddressEnable=true;
    /**
     * Restores an existing city: it syncs the picker, fills missing names from MapUtil, and splits
     * the stored detail address.
     */
    private void handleEditCityInfo(){
        currentProvince= DBManager.getInstance(this).getPositionInProvince(selectCitys);
        currentCity= DBManager.getInstance(this).getPisitionInCity(selectCitys);
        currentCounty= DBManager.getInstance(this).getPositionInCounty(selectCitys);
        mDialog.setCurrentCity(selectCitys,currentProvince,currentCity,currentCounty);
        checkCityInfoColor(false);
        if(TextUtils.isEmpty(selectCitys.getName())||TextUtils.isEmpty(selectCitys.getProvinceName())){
            //如果名字或者省份为empty，根据selectCitys获取城市名称
            City city=null;
            // A county id is preferred for the name lookup, falling back to the city id.
            if(selectCitys.getCountyId()>0){
                city=MapUtil.getCityById(""+selectCitys.getCountyId());
            }else{
                city=MapUtil.getCityById(""+selectCitys.getId());
            }

            if(city!=null){
                selectCitys.setProvinceName(city.getProvinceName());
                selectCitys.setName(city.getName());
                selectCitys.setCountyName(city.getCountyName());
            }
        }
        String cityName=getRegionName(selectCitys.getProvinceName(),selectCitys.getName(),selectCitys.getCountyName());
        mTvCityName.setText(cityName);
        // Undoes what save joins: with cityName "P  C  D", "PCDRoad 1" becomes "Road 1".
        String detailAddress=selectCitys.getDetailAddress().replace(cityName.replace(proviceCitySplit,""),"");
        mTvDetailAddress.setText(detailAddress);
        mTvDetailAddress.setSelection(detailAddress.length());
        mTvSave.setEnabled(true);
    }

    @Override
    public void LocationFinishLisener(FarmLocationBean farmLocationBean) {
        // Marks the fix as done and cancels the timeout, so the timeout dialog cannot appear after
        // a successful location.
        if(!mLocationOk)
            mLocationOk=true;
        if(mLocationHandler!=null)
            mLocationHandler.removeCallbacksAndMessages(null);
        dissmissLocationDialog();

        // The location altitude is used only when fetching and altitude are both enabled; a null
        // altitude falls back to the known value or the failure text.
        if(!fetchAltitudeStatus){
            return;
        }

        if(!altitudeEnable){
            return;
        }

        if(farmLocationBean.getAltitude()!=null){
            altitude=farmLocationBean.getAltitude();
            setShowAltitudeValue();
        }else{
            refreshAltitude();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the sensor only while mPressureSensorEnable is true; onPause undoes it.
        registerSensor();
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            if(!altitudeEnable){
                return;
            }

            if(!fetchAltitudeStatus){
                return;
            }

            if(!mPressureSensorEnable){
                return;
            }

            // For TYPE_PRESSURE, values[0] is the air pressure in hPa.
            float value = event.values[0];
            // Calculate altitude
            DecimalFormat decimalFormat=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            decimalFormat.getRoundingMode();
            // 1013.25 is the standard sea-level pressure in hPa; a reading of exactly 1013.25
            // gives 0.
            double altitudeVal = 44330000 * (1 - Math.pow(Double.parseDouble(decimalFormat.format(value)) / 1013.25, 0.00019029495718363463));
            // A zero result leaves the listener waiting for another reading. A non-zero one stops
            // it, and fills altitude only if nothing, such as a location fix, has set it first.
            if(altitudeVal!=0){
                unRegisterSensor();

                mPressureSensorEnable=false;

                if(altitude==null){
                    altitude=altitudeVal;
                    setShowAltitudeValue();
                }


            }

        }
    };

    private void registerSensor(){
        if (mPressureSensor != null&&mPressureSensorEnable) {
            mSensorManager.registerListener(mSensorEventListener, mPressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        unRegisterSensor();
    }

    /**
     * Unregisters from the pressure sensor only; this is called on pause and after the first
     * usable reading.
     */
    private void unRegisterSensor(){
        if (mPressureSensor != null) {
            mSensorManager.unregisterListener(mSensorEventListener, mPressureSensor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so the handler cannot touch views after destruction.
        if(mLocationHandler!=null){
            mLocationHandler.removeCallbacksAndMessages(null);
            mLocationHandler=null;
        }
    }
}
