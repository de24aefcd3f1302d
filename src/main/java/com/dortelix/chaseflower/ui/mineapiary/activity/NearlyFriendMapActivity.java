/*
 * Shows nearby people as markers on a map fragment and opens a bottom-sheet card for the selected
 * one. Each pan or zoom ends in MapStatusChange, which reads the screen-centre coordinate and
 * calls fetchDataFromServer; the presenter answers through fetchSuccess, which rebuilds every
 * marker on a background thread and then queues avatar downloads on a thread pool. Each
 * DownloadPhotoRunnable hands its result to handleDownloadBitMap, which caches the drawable and
 * swaps in an avatar marker. Four fields carry state between these steps: selectMapBean (the
 * highlighted entry), mapBean (a pending search result), mList and the mPhotoSource cache.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.enums.CommonEnum;
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendLabelBean;
import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean;
import com.dortelix.chaseflower.ui.mineapiary.presenter.FriendMapPresenter;
import com.dortelix.chaseflower.ui.mineapiary.view.FriendMapView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.ui.widget.MediumTextView;
import com.donkingliang.labels.LabelsView;
import com.global.farm.map.Interfaces.FarmMapBaseMarkerListener;
import com.global.farm.map.Interfaces.FarmMapStatusChangeInterface;
import com.global.farm.map.Interfaces.FarmMapTouchInterface;
import com.global.farm.map.bean.BaseLatLng;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmStatusBean;
import com.global.farm.map.fragment.FarmMapFragment;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.FarmStatusBarUtil;
import com.global.farm.scaffold.util.UIUtil;
import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Des 附近好友的地图页面
 */
public class NearlyFriendMapActivity extends FlowerBaseMvpActivity<FriendMapPresenter> implements FarmMapBaseMarkerListener, FarmMapTouchInterface, FarmMapStatusChangeInterface, FriendMapView {

    /**
     * Created with the activity, configured in initMap, and only then added to the layout in
     * processLogic.
     */
    private FarmMapFragment mMapFragment = new FarmMapFragment();
    /**
     * Entries from the last successful fetch. MapStatusChange empties it before each new request,
     * so marker building and download queuing only see the current result.
     */
    private List<NearbyMapBean> mList = new ArrayList<>();
    private static final int REQUEST_SEARCHCODE = 0x1001;
    /**
     * Downloaded avatar drawables keyed by head image URL, kept in insertion order. Writes are
     * posted to the UI thread. It is emptied whenever markers are rebuilt or a fetch fails.
     */
    private LinkedHashMap<String, Drawable> mPhotoSource = new LinkedHashMap<>(10, 0.75f, false);
    /**
     * Runs DownloadPhotoRunnable tasks on up to 9 threads. initExcutorService replaces the pool at
     * every fetch.
     */
    private ExecutorService mExcutorService = Executors.newFixedThreadPool(9);

    @BindView(R.id.title_view)
    MediumTextView mTitleView;
    @BindView(R.id.rl_permission_layout)
    RelativeLayout mRlPermissionLayout;
    @BindView(R.id.ll_bottom_card)
    LinearLayout mLlBottomCard;
    @BindView(R.id.img_card_head_view)
    CircleImageView mImgCardHeadView;
    @BindView(R.id.tv_card_name)
    MediumTextView mTvCardName;
    @BindView(R.id.tv_card_temp)
    TextView mTvCardTemp;
    @BindView(R.id.img_card_call)
    ImageView mImgCardCall;
    @BindView(R.id.tv_card_desc)
    TextView mTvCardDesc;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.tv_card_distance)
    TextView mTvCardDistance;
    @BindView(R.id.img_mark)
    ImageView mImgMark;
    @BindView(R.id.img_label_show)
    LabelsView mLabelsView;

    /**
     * Entry whose marker uses the selected style and whose data fills the card; null when nothing
     * is selected.
     */
    private NearbyMapBean selectMapBean;
    /**
     * Search result still waiting to become the fetch centre. fetchDataFromServer sets it back to
     * null, and clearSelectMarker does too.
     */
    private NearbyMapBean mapBean;
    BottomSheetBehavior behavior;

    /**
     * @Des 中心点的经纬度
     */
    private FarmLatLng middleFarmLatLng;
    /**
     * Coordinates of the last search result. onActivityResult compares against them to tell
     * whether the map would actually move.
     */
    private FarmLatLng mLastFarmLatLng;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Every later hide or expand of the card goes through this bottom-sheet behaviour wrapped
        // around the card layout.
        behavior = BottomSheetBehavior.from(mLlBottomCard);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //此处修改为沉浸状态栏
        FarmStatusBarUtil.StatusBarLightMode(this);
        // An alpha of 128 out of 255 makes the title background about half transparent.
        mTitleView.getBackground().setAlpha(128);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FriendMapPresenter(this);
    }

    @Override
    protected void fetchLocation() {
        mMapFragment.startLocation(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initMap();
        // initMap has already registered the layout callback at this point, so the listeners and
        // permission check run once the fragment's map is laid out.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_find_container, mMapFragment).commit();
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.left_layout, o -> finish());
        setOnClick(R.id.right_layout, o -> toSearch());
        setOnClick(R.id.img_location, o -> requestLocationPermission());
        setOnClick(mRlPermissionLayout, o -> requestLocationPermission());
        // Deselecting first restores the old marker style and hides the card before the list is
        // fetched again.
        setOnClick(R.id.img_refresh_data, o -> {
            if (selectMapBean != null) {
                clearSelectMarker();
            }
            fetchDataFromServer();
        });
        setOnClick(R.id.img_mark, o -> fetchMark());
        setOnClick(R.id.img_close, o -> clearSelectMarker());
        // The card only shows this button when handMarkView finds a non-empty contact number for
        // the selection.
        setOnClick(mImgCardCall, o -> {
            FlowerUtil.goToCall(this, selectMapBean.getContactNumber());
        });


        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // When the user drags the card down to collapsed, the marker is deselected and the
                // sheet is hidden.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    clearSelectMarker();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * shutdownNow interrupts downloads still waiting inside Glide and drops queued ones, so
     * avatars from an older result do not land on the new markers. A fresh pool of 9 threads then
     * takes over.
     */
    private void initExcutorService() {
        if (mExcutorService != null) {
            //如果存在线程池，那么去终止正在执行的任务和队列中的任务
            mExcutorService.shutdownNow();
        }
        mExcutorService = Executors.newFixedThreadPool(9);
    }

    /**
     * Uses the pending search coordinates when mapBean is set, and the screen centre otherwise.
     * middleFarmLatLng must already have been filled by MapStatusChange before this path is taken.
     * Clearing mapBean means every later fetch uses the centre.
     */
    private void fetchDataFromServer() {
        initExcutorService();
        ApiParams params = new ApiParams();
        if (mapBean == null) {
            params.with("lat", middleFarmLatLng.getFarmLat());
            params.with("lng", middleFarmLatLng.getFarmLng());
        } else {
            params.with("lat", mapBean.getLat());
            params.with("lng", mapBean.getLng());
        }
        mapBean = null;
        mPresenter.fetchFriendList(params);
    }

    /**
     * Restores the selected marker to its normal style and clears the selection. A followed person
     * gets the saved-friend layout with the cached avatar; if none is cached, a download is queued
     * that replaces the marker again later. Anyone else gets the plain layout. Both selection
     * fields are cleared and the card is hidden.
     */
    private void clearSelectMarker() {
        //这里又要考虑是要设置成已关注还是未关注了
        //在这里我需要对照集合中的元素
        //如果数据已经被关注了，那么我就设置成已关注的marker样式
        if (selectMapBean != null) {
            if (selectMapBean.isFollow()) {
                View mIsSaveLayout = LayoutInflater.from(this).inflate(R.layout.mark_issave_layout, null);
                ImageView mImgHead = mIsSaveLayout.findViewById(R.id.img_head);
                TextView mTvName = mIsSaveLayout.findViewById(R.id.tv_name);
                mTvName.setText(FlowerUtil.substringName(selectMapBean.getUserName(), 5));
                if (mPhotoSource.containsKey(selectMapBean.getHeadImg())) {
                    mImgHead.setImageDrawable(mPhotoSource.get(selectMapBean.getHeadImg()));
                } else {
                    mExcutorService.submit(new DownloadPhotoRunnable(selectMapBean.getHeadImg(), selectMapBean, false));
                }
                mMapFragment.changeBaseMapMarker(selectMapBean, mIsSaveLayout);
            } else {
                View mNoSelectLayout = LayoutInflater.from(this).inflate(R.layout.marker_infocollect_map, null);
                mMapFragment.changeBaseMapMarker(selectMapBean, mNoSelectLayout);
            }
        }
        selectMapBean = null;
        mapBean = null;
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void toSearch() {
        SearchNearlyFriendActivity.startMeForResult(this,REQUEST_SEARCHCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search result becomes both the selection and the pending fetch centre.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCHCODE) {
            //搜索返回后跳到指定的位置以及做一些操作
            selectMapBean = mapBean = (NearbyMapBean) data.getSerializableExtra("data");
            // When the coordinates exactly equal the last search point, the map is not moved, so
            // the fetch is issued here directly. In the other branch no fetch is issued here;
            // MapStatusChange fetches once the map reports its move, and it keeps the selection
            // because mapBean is set.
            if (mLastFarmLatLng != null && mLastFarmLatLng.getFarmLat() == selectMapBean.getLat() && mLastFarmLatLng.getFarmLng() == selectMapBean.getLng()) {
                //经纬度相同我就不需要移动地图了
                fetchDataFromServer();
            } else {
                //移动地图到该位置
                mMapFragment.moveFarmLatLng(new FarmLatLng(mapBean.getLat(), mapBean.getLng()));
            }
            // Saved so that choosing the same place from the next search skips the move.
            mLastFarmLatLng = new FarmLatLng(selectMapBean.getLat(), selectMapBean.getLng());
        }
    }

    public static void startMe(Context mContext) {
        Intent mIntent = new Intent(mContext, NearlyFriendMapActivity.class);
        mContext.startActivity(mIntent);
    }

    /**
     * Sets tiles, the scale control and an initial zoom of 10. Everything else waits for the
     * fragment's layout callback.
     */
    private void initMap() {
        mMapFragment.setTileEnable(true);
        mMapFragment.setScaleControlEnable(true);
        mMapFragment.setInitZoom(10);
        mMapFragment.setFarmMapLayoutInterface(() -> {
            View mLocationView = View.inflate(this, R.layout.location_point_view, null);
            mMapFragment.setLocationIconView(mLocationView);
            mMapFragment.setMarkerClickMiddle(false);
            mMapFragment.setBaseMarkerListener(this);
            mMapFragment.setMapTouchInterface(this);
            mMapFragment.setFarmMapStatusChangeInterface(this);

            //进来就查看权限
            //如果存在权限，那么就拉去数据
            if (EasyPermissions.hasPermissions(this, locationPerms)) {
                mRlPermissionLayout.setVisibility(View.GONE);
                requestLocationPermission();
            } else {
                //这一步我要在地图上画一层颜色
                FarmLatLng mLatLng = FlowerUtil.getBJLatLng();
                mMapFragment.setInitZoomValue(10, mLatLng);
                mRlPermissionLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Fills the card from selectMapBean, hiding each optional row whose data is missing, and
     * finally expands the sheet. The description joins the update date and the address with one
     * space; with only one of them present, that value stands alone.
     */
    private void handMarkView() {

        List<FriendLabelBean> mLabelList = selectMapBean.getLabelList();
        if (mLabelList != null && mLabelList.size() > 0) {
            mLabelsView.setVisibility(View.VISIBLE);
            mLabelsView.setLabels(mLabelList, new LabelsView.LabelTextProvider<FriendLabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, FriendLabelBean data) {
                    return data.getLabelStr();
                }
            });
        } else {
            //标签集合为空，我就要让label隐藏起来了
            mLabelsView.setVisibility(View.GONE);
        }
        //圈好友按钮状态
        if (selectMapBean.isFollow()) {
            // The icon offers the opposite action: unmark for someone already followed, mark
            // otherwise.
            mImgMark.setImageResource(R.mipmap.icon_unmark);
        } else {
            mImgMark.setImageResource(R.mipmap.icon_mark);
        }
        //头像
        GlideUtil.LoadUserHead(this, mImgCardHeadView, selectMapBean.getHeadImg());
        //电话按钮显示出来
        if (TextUtils.isEmpty(selectMapBean.getContactNumber())) {
            mImgCardCall.setVisibility(View.GONE);
        } else {
            mImgCardCall.setVisibility(View.VISIBLE);
        }
        //名字
        mTvCardName.setText(selectMapBean.getUserName());
        //给他个标签描述，存在就显示，不存在就隐藏
        String labelStr = FlowerUtil.getFriendLabelDesc(this, selectMapBean);
        if (!TextUtils.isEmpty(labelStr)) {
            mTvCardTemp.setText(labelStr);
            mTvCardTemp.setVisibility(View.VISIBLE);
        } else {
            mTvCardTemp.setVisibility(View.GONE);
        }
        //更新位置的数据展示
        StringBuilder sb = new StringBuilder();
        if (selectMapBean.getLocationUpdateTime() > 0) {
            sb.append(JodaTimeUtil.getMMDD(selectMapBean.getLocationUpdateTime()));
        }
        if (!TextUtils.isEmpty(selectMapBean.getAddress())) {
            if (TextUtils.isEmpty(sb)) {
                sb.append(selectMapBean.getAddress());
            } else {
                sb.append(" " + selectMapBean.getAddress());
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            mTvCardDesc.setVisibility(View.GONE);
        } else {
            mTvCardDesc.setVisibility(View.VISIBLE);
            mTvCardDesc.setText(sb.toString());
        }
        //距离显示出来
        if (selectMapBean.getDistance() != null) {
            mTvCardDistance.setVisibility(View.VISIBLE);
            //这里要转换下米或者千米
            mTvCardDistance.setText(FlowerUtil.getFormatDistance(selectMapBean.getDistance().intValue()));
        } else {
            mTvCardDistance.setVisibility(View.GONE);
        }
        //这里设置类型，看看是啥
        if (selectMapBean.getRegularSourceStr() != null && selectMapBean.getRegularSourceStr().size() > 0) {
            mTvCardType.setText(ListCodeUtil.getListContent(selectMapBean.getRegularSourceStr()));
            mTvCardType.setVisibility(View.VISIBLE);
        } else {
            mTvCardType.setVisibility(View.GONE);
        }

        //标签描述、位置数据、距离、标签和类型都为空的时候我需要给个提示了
        if (TextUtils.isEmpty(labelStr) && TextUtils.isEmpty(sb) && selectMapBean.getDistance() == null
                && (mLabelList == null || mLabelList.size() <= 0) && (selectMapBean.getRegularSourceStr() == null || selectMapBean.getRegularSourceStr().size() <= 0)) {
            mTvCardTemp.setText(R.string.now_none_information_str);
            mTvCardTemp.setVisibility(View.VISIBLE);
        }

        if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void mapTouchEvent() {
        //地图被触摸
        //这里去掉遮罩，让图钉显示出来
        clearSelectMarker();
    }

    /**
     * Hides the card and converts the screen centre to coordinates; on a 1080×1920 screen the
     * pixel (540, 960) is converted. Then it resets the list and fetches. A pending search result
     * is kept as the selection; otherwise both the selection and the last search point are
     * dropped.
     */
    @Override
    public void MapStatusChange(FarmStatusBean mFarmStatusBean) {
        //地图移动或者缩放的时候
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        int mWidth = UIUtil.getScreenWidth() / 2;
        int mHeigth = UIUtil.getScreenHeight() / 2;
        Point mPoint = new Point(mWidth, mHeigth);
        middleFarmLatLng = mMapFragment.fromScreenLocation(mPoint);
        mList = new ArrayList<>();
        if (mapBean != null) {
            //存在找到地点啦
            selectMapBean = mapBean;
        } else {
            //没有地点那么咱就第一种方式
            selectMapBean = null;
            mLastFarmLatLng = null;
        }
        fetchDataFromServer();
    }

    /**
     * Clears the avatar cache and every marker, then shows the result count with the number
     * coloured. For 12 results, "12" is highlighted inside the formatted title.
     */
    private void addMarker() {
        mPhotoSource.clear();
        mMapFragment.clearAllMapSource();
        if (mList != null && mList.size() > 0) {
            mTitleView.setVisibility(View.VISIBLE);
            String mCountStr = getString(R.string.map_title_count, mList.size());
            mTitleView.setText(SpanUtil.getMatchTextColorSpan(mCountStr, mList.size() + "", getResources().getColor(R.color.color_c1)));
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        //这里是我要在这里显示默认头标的时候获取view
        View mNoSelectLayout = LayoutInflater.from(this).inflate(R.layout.marker_infocollect_map, null);
        //加载所有默认icon，在内存中拼接源
        new Thread(() -> {
            LinkedHashMap<View, List<? extends BaseLatLng>> mHashMap = getAllMarkerSource(mNoSelectLayout);
            mMapFragment.addBaseDataSource(mHashMap);
            runOnUiThread(() -> handleSelectMarker());
        }).start();
    }

    /**
     * Writes the name cut by FlowerUtil.substringName with limit 5 and a default circular head. A
     * later download replaces that head.
     */
    private void handleInitView(View mSelectLayout, NearbyMapBean mMapBean) {
        ImageView mImgHead = mSelectLayout.findViewById(R.id.img_head);
        TextView mTvName = mSelectLayout.findViewById(R.id.tv_name);
        mTvName.setText(FlowerUtil.substringName(mMapBean.getUserName(), 5));
        mImgHead.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_default_circle_head));
    }

    /**
     * Groups the entries into marker views. The selected entry and each followed entry get their
     * own freshly inflated view holding a one-item list, while all plain entries share the passed
     * view. For example, 4 entries with one selected, one followed and two plain give 3 map
     * entries. Selection is matched by getId.
     */
    private LinkedHashMap<View, List<? extends BaseLatLng>> getAllMarkerSource(View view) {
        //1，选择的要展示的，2保存好友，3，普通图标
        LinkedHashMap<View, List<? extends BaseLatLng>> mHashMap = new LinkedHashMap<>();
        for (NearbyMapBean mMapBean : mList) {
            //获取选中的view
            if (selectMapBean != null && selectMapBean.getId() == mMapBean.getId()) {
                View mSelectLayout = LayoutInflater.from(this).inflate(R.layout.mark_select_layout, null);
                handleInitView(mSelectLayout, mMapBean);
                List<NearbyMapBean> mList = new ArrayList<>();
                mList.add(mMapBean);
                mHashMap.put(mSelectLayout, mList);
                //获取保存好友
            } else if (mMapBean.isFollow()) {
                View mIsSaveLayout = LayoutInflater.from(this).inflate(R.layout.mark_issave_layout, null);
                handleInitView(mIsSaveLayout, mMapBean);
                List<NearbyMapBean> mList = new ArrayList<>();
                mList.add(mMapBean);
                mHashMap.put(mIsSaveLayout, mList);
            } else {//普通未保存图标
                if (mHashMap.containsKey(view)) {
                    // The cast holds because every value put into this map is an ArrayList of
                    // NearbyMapBean.
                    List<NearbyMapBean> mLsit = (List<NearbyMapBean>) mHashMap.get(view);
                    mLsit.add(mMapBean);
                } else {
                    List<NearbyMapBean> mList = new ArrayList<>();
                    mList.add(mMapBean);
                    mHashMap.put(view, mList);
                }
            }
        }
        return mHashMap;
    }

    /**
     * Runs on the UI thread after the markers exist. The selected entry opens the card and gets a
     * download in the selected style, even with an empty URL; that path produces the default head.
     * Followed entries with a URL get a saved-friend download. Plain entries are skipped.
     */
    private void handleSelectMarker() {
        //获取到所有要显示的View了
        //如果要显示的View存在选中的，那么选中allbimap,不存在选中那么未保存的和保存好友就需要获取了
        for (int i = 0; i < mList.size(); i++) {
            NearbyMapBean mMapBean = mList.get(i);
            if (selectMapBean != null) {
                if (selectMapBean.getId() == mMapBean.getId()) {
                    //显示卡片并下载选中的头像
                    handMarkView();
                    mExcutorService.submit(new DownloadPhotoRunnable(mMapBean.getHeadImg(), mMapBean, true));
                } else if (mMapBean.isFollow() && !TextUtils.isEmpty(mMapBean.getHeadImg())) {
                    //保存的好友
                    mExcutorService.submit(new DownloadPhotoRunnable(mMapBean.getHeadImg(), mMapBean, false));
                }
            } else {
                if (mMapBean.isFollow() && !TextUtils.isEmpty(mMapBean.getHeadImg())) {
                    //保存的好友
                    mExcutorService.submit(new DownloadPhotoRunnable(mMapBean.getHeadImg(), mMapBean, false));
                }
            }
        }
    }

    @Override
    public void onSomePermissionDenied(int requestCode) {
        //这里拒绝的时候提示一下，我在页面上添加一个浮层
        mRlPermissionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        mRlPermissionLayout.setVisibility(View.GONE);
    }

    @Override
    public View onMarkerClick(Object data) {
        NearbyMapBean mMapBean = (NearbyMapBean) data;
        //首先如果有选中的图，那么把图片的颜色和显示换回来
        if (selectMapBean != null && mMapBean.getId() != selectMapBean.getId()) {
            //判断是否存在
            if (selectMapBean.isFollow()) {
                //这里要去获取图片了
                View mIsSaveLayout = LayoutInflater.from(this).inflate(R.layout.mark_issave_layout, null);
                if (mPhotoSource.containsKey(selectMapBean.getHeadImg())) {
                    ImageView mImgHead = mIsSaveLayout.findViewById(R.id.img_head);
                    TextView mTvName = mIsSaveLayout.findViewById(R.id.tv_name);
                    mTvName.setText(FlowerUtil.substringName(selectMapBean.getUserName(), 5));
                    mImgHead.setImageDrawable(mPhotoSource.get(selectMapBean.getHeadImg()));
                    mMapFragment.changeBaseMapMarker(selectMapBean, mIsSaveLayout);
                } else {
                    mExcutorService.submit(new DownloadPhotoRunnable(selectMapBean.getHeadImg(), selectMapBean, false));
                }
            } else {
                View mNoSelectLayout = LayoutInflater.from(this).inflate(R.layout.marker_infocollect_map, null);
                mMapFragment.changeBaseMapMarker(selectMapBean, mNoSelectLayout);
            }
        }
        //将下一个点击事件保存一下选中的bean
        selectMapBean = mMapBean;
        //当前这个点我设置为选中的样式
        View view = LayoutInflater.from(this).inflate(R.layout.mark_select_layout, null);
        // The selected style is applied at once when the avatar is cached; otherwise the queued
        // download applies it when it finishes.
        if (mPhotoSource.containsKey(selectMapBean.getHeadImg())) {
            ImageView mImageView = view.findViewById(R.id.img_head);
            mImageView.setImageDrawable(mPhotoSource.get(selectMapBean.getHeadImg()));
            //加载个名字进去
            TextView mTvName = view.findViewById(R.id.tv_name);
            mTvName.setText(FlowerUtil.substringName(selectMapBean.getUserName(), 5));
            mMapFragment.changeBaseMapMarker(selectMapBean, view);
        } else {
            mExcutorService.submit(new DownloadPhotoRunnable(selectMapBean.getHeadImg(), selectMapBean, true));
        }
        //出现弹层
        handMarkView();
        // Returning null leaves the clicked marker's view to the changeBaseMapMarker calls above.
        return null;
    }

    @Override
    public View getMarker(Object data) {
        //隐藏原点
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_nearlyfriend_map_layot;
    }


    @Override
    protected boolean getStatusbarWhite() {
        return false;
    }

    /**
     * Replaces the list and points the selection at the fresh entry, so the card shows the
     * server's follow state. Entries are matched by getId against the selection's getFriendId. If
     * nothing matches, the old object stays selected.
     */
    @Override
    public void fetchSuccess(List<NearbyMapBean> data) {
        mList = data;
        if (selectMapBean != null) {
            //需要在集合中取一下对象
            for (int i = 0; i < mList.size(); i++) {
                NearbyMapBean mapBean = mList.get(i);
                if (mapBean.getId() == selectMapBean.getFriendId()) {
                    selectMapBean = mapBean;
                    break;
                }
            }
        }
        addMarker();
    }

    @Override
    public void fetchFailure() {
        //这里出错了清空数据啊
        mPhotoSource.clear();
        mMapFragment.clearAllMapSource();
        mTitleView.setVisibility(View.GONE);
    }

    /**
     * Flips the follow flag on the selected object and updates the button icon. The marker keeps
     * its selected style; clearSelectMarker later reads the new flag when choosing the restored
     * style.
     */
    @Override
    public void markSuccess() {
        //圈好友/取消圈好友
        if (selectMapBean == null) {
            return;
        }
        if (selectMapBean.isFollow()) {
            selectMapBean.setFollow(false);
            mImgMark.setImageResource(R.mipmap.icon_mark);
        } else {
            selectMapBean.setFollow(true);
            mImgMark.setImageResource(R.mipmap.icon_unmark);
        }
    }

    @Override
    public void markFailure() {
        //失败不处理了
    }

    /**
     * Sends the opposite of the current follow state for the selection. Nothing is sent when no
     * entry is selected.
     */
    private void fetchMark() {
        ApiParams params = new ApiParams();
        if (selectMapBean != null) {
            params.with("followFriendId", selectMapBean.getId());
            if (selectMapBean.isFollow()) {
                params.with("optType", CommonEnum.FRIEND_FELLOW.UNFELLOW.operateType);
            } else {
                params.with("optType", CommonEnum.FRIEND_FELLOW.FELLOW.operateType);
            }
            mPresenter.fetchFriendMark(params);
        }
    }

    /**
     * 下载头像后替换对应的marker，isChoose表示是否为选中样式
     */
    class DownloadPhotoRunnable implements Runnable {
        private String url;
        private NearbyMapBean mNearbyMapBean;
        private boolean isChoose;

        public DownloadPhotoRunnable(String url, NearbyMapBean mNearbyMapBean, boolean isChoose) {
            this.url = url;
            this.mNearbyMapBean = mNearbyMapBean;
            this.isChoose = isChoose;
        }

        /**
         * Runs on a pool thread. An empty URL skips Glide and goes straight to the handler with no
         * drawable. target.get blocks until the image loads; any exception, including the
         * interrupt sent by shutdownNow, also leads to a null drawable.
         */
        @Override
        public void run() {
            if (TextUtils.isEmpty(url)) {
                handleDownloadBitMap(url, null, mNearbyMapBean, isChoose);
                return;
            }
            FutureTarget<Drawable> target = Glide.with(NearlyFriendMapActivity.this)
                    .asDrawable()
                    .load(url)
                    .submit();
            try {
                Drawable drawable = target.get();
                handleDownloadBitMap(url, drawable, mNearbyMapBean, isChoose);
            } catch (Exception e) {
                handleDownloadBitMap(url, null, mNearbyMapBean, isChoose);
            }
        }
    }

    /**
     * Called on a pool thread. It inflates the selected or saved-friend layout, caches a drawable
     * that is not null through the UI thread, and replaces the marker only for the selected style
     * or a followed person. Results for other entries are only cached. A null drawable falls back
     * to the default head, and exceptions are swallowed.
     */
    private void handleDownloadBitMap(String url, Drawable drawable, NearbyMapBean mNearbyMapBean, boolean isChoose) {
        try {
            View mIsSaveLayout = null;
            if (isChoose) {
                mIsSaveLayout = LayoutInflater.from(NearlyFriendMapActivity.this).inflate(R.layout.mark_select_layout, null);
            } else {
                mIsSaveLayout = LayoutInflater.from(NearlyFriendMapActivity.this).inflate(R.layout.mark_issave_layout, null);
            }
            ImageView mImgHead = mIsSaveLayout.findViewById(R.id.img_head);
            TextView mTvName = mIsSaveLayout.findViewById(R.id.tv_name);
            if (drawable != null) {
                runOnUiThread(() -> mPhotoSource.put(url, drawable));//放入集合中，下次查找就不需要再次下载
            }
            if (isChoose || mNearbyMapBean.isFollow()) {
                if (drawable != null) {
                    mImgHead.setImageDrawable(drawable);
                } else {
                    mImgHead.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_default_circle_head));
                }
                //名字显示出来
                mTvName.setText(FlowerUtil.substringName(mNearbyMapBean.getUserName(), 5));
                mMapFragment.changeBaseMapMarkerTop(mNearbyMapBean, mIsSaveLayout, isChoose);//替换源marker
            }
        } catch (Exception e1) {
            //出现异常我也不做什么了啊.....
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, because the permission can change while the page is in
        // the background.
        if (EasyPermissions.hasPermissions(this, locationPerms)) {
            mRlPermissionLayout.setVisibility(View.GONE);
        } else {
            mRlPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops queued and running avatar downloads before the activity goes away.
        if (mExcutorService != null) {
            mExcutorService.shutdownNow();
        }
        super.onDestroy();
    }
}
