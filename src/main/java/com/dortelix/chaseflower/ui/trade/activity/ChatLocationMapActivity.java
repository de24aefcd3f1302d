/*
 * Shows one location on a map with its title and address, and lets the user ask the map fragment
 * for a location or open a navigation dialog. Both startMe variants put a BaseMapBean into the
 * intent under "data"; the second also adds a tile flag. getFarmIntent reads both values back, and
 * initView hands the bean to an embedded BaseMapFragment and fills the address labels from it.
 * processLogic then sets the marker view and the tile flag, and starts a reverse geocode of the
 * bean's coordinates. A successful geocode result overwrites the labels.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.fragment.base.BaseMapFragment;
import com.dortelix.chaseflower.fragment.bean.BaseMapBean;
import com.dortelix.chaseflower.widget.MapNavigateDialog;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.map.Interfaces.FarmMapGeocodeListener;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmReGeoCodeBean;
import com.global.farm.map.util.GeoCodeSearchUtil;

import io.reactivex.functions.Consumer;

public class ChatLocationMapActivity extends FlowerMvcActivity {

    /**
     * Intent extra key for the map fragment's tile flag; when the extra is absent the screen reads
     * false.
     */
    public static final String TILE_ENABLE = "TileEnable";

    ImageView imgLocation;

    MediumTextView tvAddressTitle;

    TextView tvAddressDesc;

    LinearLayout llBottom;

    /**
     * Created together with the activity so that initView can set its arguments before the
     * fragment is attached.
     */
    private BaseMapFragment mBaseMapFragment = new BaseMapFragment();

    private BaseMapBean baseMapBean;

    /**
     * Stays false when the screen is started through the two-argument startMe, which omits the
     * extra.
     */
    private boolean mTileEnable = false;

    private GeoCodeSearchUtil mSearchUtil;

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        // initView and processLogic both dereference this bean, so the "data" extra must be
        // present.
        this.baseMapBean = (BaseMapBean) getIntent().getSerializableExtra("data");
        this.mTileEnable = getIntent().getBooleanExtra(TILE_ENABLE, false);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_chat_location_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleStr(R.string.location_str);
        // Passes the same bean to the fragment under the same "data" key it was received with.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", baseMapBean);
        mBaseMapFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mBaseMapFragment).commit();

        // These labels first show the bean's own values; a successful geocode in processLogic
        // replaces them.
        tvAddressTitle.setText(baseMapBean.getTitle());
        tvAddressDesc.setText(baseMapBean.getAddress());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        View views = LayoutInflater.from(this).inflate(R.layout.view_marker_chat, null);
        mBaseMapFragment.setMarkView(views, false);

        // Forwards the flag that was read from the intent.
        mBaseMapFragment.setTileEnable(mTileEnable);

        mSearchUtil = new GeoCodeSearchUtil(this);
        mSearchUtil.setGeoCodeInterface(new FarmMapGeocodeListener() {
            @Override
            public void GeoCodeResult(FarmReGeoCodeBean farmReGeoCodeBean, boolean status) {
                // When the geocode fails, the labels keep the bean's title and address.
                if (status) {

                    // Joins getProviceName, getCityName and getAdName with no separator; for
                    // example, "A", "B" and "C" give "ABC".
                    String title = farmReGeoCodeBean.getProviceName() + farmReGeoCodeBean.getCityName() + farmReGeoCodeBean.getAdName();
                    tvAddressTitle.setText(title);

                    String address = farmReGeoCodeBean.getAddressName();
                    tvAddressDesc.setText(address);
                }
            }
        });

        FarmLatLng farmLatLng = new FarmLatLng();
        farmLatLng.setFarmLat(baseMapBean.getLat());
        farmLatLng.setFarmLng(baseMapBean.getLng());
        // Geocodes the coordinates stored in the bean, not any position the map later moves to.
        mSearchUtil.startGeoCodeLatLngAddressSync(farmLatLng);


    }

    @Override
    protected void setListener() {
        super.setListener();
        // Forwards to the fragment's requestLocation; this screen keeps no location state of its
        // own.
        setOnClick(imgLocation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mBaseMapFragment.requestLocation();
            }
        });

        setOnClick(R.id.img_navigation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showNavigationDialog();
            }
        });
    }

    private void showNavigationDialog() {
        MapNavigateDialog dialog = new MapNavigateDialog(this);
        // Navigation targets the bean's coordinates, not the geocoded address.
        dialog.setNavLatLng(baseMapBean.getLat(), baseMapBean.getLng());
        dialog.show();
    }


    /**
     * Leaves TILE_ENABLE unset, so getFarmIntent reads false.
     */
    public static void startMe(Context context, BaseMapBean baseMapBean) {
        Intent intent = new Intent(context, ChatLocationMapActivity.class);
        intent.putExtra("data", baseMapBean);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also stores the tile flag under TILE_ENABLE.
     */
    public static void startMe(Context context, BaseMapBean baseMapBean, boolean tileEnable) {
        Intent intent = new Intent(context, ChatLocationMapActivity.class);
        intent.putExtra("data", baseMapBean);
        intent.putExtra(TILE_ENABLE, tileEnable);
        context.startActivity(intent);
    }

}
