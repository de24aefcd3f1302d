/*
 * Shows one location passed in as a BaseMapBean under "data": an embedded map fragment with a
 * centre marker, an address line, a button that requests the current location and one that opens a
 * navigation dialog. getFarmIntent must read the bean before initView hands it to the fragment as
 * an argument and processLogic reads its coordinates; a missing extra leaves it null, and
 * processLogic then throws. The address text comes from the bean's title and address when present,
 * and from the reverse-geocode result when that succeeds.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ShowLocationActivity extends FlowerMvcActivity {

  ImageView imgLocation;
  MediumTextView tvAddressTitle;
  TextView tvAddressDesc;
  LinearLayout llBottom;
  /**
   * Created along with the activity so that initView can set its arguments before the transaction
   * attaches it.
   */
  private BaseMapFragment mBaseMapFragment = new BaseMapFragment();
  private BaseMapBean baseMapBean;
  private GeoCodeSearchUtil mSearchUtil;

  @Override
  protected void getFarmIntent(Bundle savedInstanceState) {
    super.getFarmIntent(savedInstanceState);

    baseMapBean = (BaseMapBean) getIntent().getSerializableExtra("data");
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    setTitleStr(R.string.location_str);
    Bundle arguments = new Bundle();
    arguments.putSerializable("data", baseMapBean);
    // The fragment receives the same bean under the same "data" key the activity was started with.
    mBaseMapFragment.setArguments(arguments);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_container, mBaseMapFragment)
        .commit();
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    View view = LayoutInflater.from(this).inflate(R.layout.marker_center_point, null);
    // The marker layout is inflated with no parent, so its root layout params from the XML are not
    // applied.
    mBaseMapFragment.setMarkView(view, false);
    mBaseMapFragment.setTileEnable(true);

    mSearchUtil = new GeoCodeSearchUtil(this);
    mSearchUtil.setGeoCodeInterface(new FarmMapGeocodeListener() {
      @Override
      public void GeoCodeResult(FarmReGeoCodeBean farmReGeoCodeBean, boolean isSuccess) {
        // A failed lookup leaves the address views as they are.
        if (isSuccess) {
          // Parts are joined with no separator, so province "A", city "B" and district "C" give
          // the title "ABC".
          String title = farmReGeoCodeBean.getProviceName() + farmReGeoCodeBean.getCityName()
              + farmReGeoCodeBean.getAdName();
          tvAddressTitle.setText(title);
          tvAddressDesc.setText(farmReGeoCodeBean.getAddressName());
        }

      }
    });
    FarmLatLng latLng = new FarmLatLng();
    latLng.setFarmLat(baseMapBean.getLat());
    latLng.setFarmLng(baseMapBean.getLng());
    mSearchUtil.startGeoCodeLatLngAddressSync(latLng);

    // If the geocode callback runs after this block, its text replaces the bean's title and
    // address here.
    if (!TextUtils.isEmpty(baseMapBean.getTitle())) {
      tvAddressTitle.setText(baseMapBean.getTitle());
      tvAddressDesc.setText(baseMapBean.getAddress());
    }
  }

  @Override
  protected void setListener() {
    super.setListener();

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
    // Navigation targets the bean's coordinates, not whatever position the map currently shows.
    dialog.setNavLatLng(baseMapBean.getLat(), baseMapBean.getLng());
    dialog.show();
  }

  /**
   * Callers must pass a bean that putExtra accepts as the "data" extra; getFarmIntent reads it
   * back with getSerializableExtra.
   */
  public static void startMe(Context context, BaseMapBean baseMapBean) {
    Intent intent = new Intent(context, ShowLocationActivity.class);
    intent.putExtra("data", baseMapBean);
    context.startActivity(intent);
  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_show_location_map;
  }
}
