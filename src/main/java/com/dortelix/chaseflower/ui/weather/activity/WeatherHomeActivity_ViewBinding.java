/*
 * Attaches the weather home screen's views to the fields of a WeatherHomeActivity by resource id,
 * after the base FlowerMvpActivity_ViewBinding has bound its own fields, and releases them again
 * in unbind. The constructor does the lookups in one pass over the given root view, and unbind
 * clears the same ten fields so the activity no longer holds them.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.chaseflower.widget.PageStateView;
import com.dortelix.chaseflower.widget.weather.WeatherPanelLayout;

public class WeatherHomeActivity_ViewBinding<T extends WeatherHomeActivity> extends FlowerMvpActivity_ViewBinding<T> {
    /**
     * The super call runs first, so the base binding's fields are set before these ten. Each
     * findRequiredViewAsType call fails at once if the id is absent from the layout or the view is
     * not of the stated class, so the layout must contain every one of these ids.
     */
    public WeatherHomeActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mImgUserHeader = Utils.findRequiredViewAsType(source, R.id.img_user_header, "field 'mImgUserHeader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddCityWeather = Utils.findRequiredViewAsType(source, R.id.tv_add_city_weather, "field 'mTvAddCityWeather'", TextView.class);
        target.mScrollPanel = Utils.findRequiredViewAsType(source, R.id.scroll_panel, "field 'mScrollPanel'", WeatherPanelLayout.class);
        target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerMenu'", RecyclerView.class);
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", RelativeLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.drawer_left, "field 'mFrameLayout'", FrameLayout.class);
        // This view is bound as a plain View, with no cast, so any view type under this id is
        // accepted.
        target.mRedView = Utils.findRequiredView(source, R.id.view_red, "field 'mRedView'");
        target.mPageStateView = Utils.findRequiredViewAsType(source, R.id.page_state_view, "field 'mPageStateView'", PageStateView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below can still be
        // cleared if the base call resets the stored target.
        WeatherHomeActivity target = this.target;
        super.unbind();

        target.mImgUserHeader = null;
        target.mTvName = null;
        target.mTvAddCityWeather = null;
        target.mScrollPanel = null;
        target.mRecyclerMenu = null;
        target.mDrawerContent = null;
        target.mDrawerLayout = null;
        target.mFrameLayout = null;
        target.mRedView = null;
        target.mPageStateView = null;
    }
}
