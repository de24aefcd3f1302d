/*
 * Looks up twenty-six views under a root view by resource id and stores each, cast to its expected
 * class, in a field of the target activity. It does this in the constructor, and unbind later sets
 * the same fields back to null. The target reference is the state shared by the two steps. Unbind
 * may run only once per instance, and the views must already be present under the source view when
 * the constructor runs.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.PageStateView;
import com.dortelix.ui.widget.MediumTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound lets the binder fill these fields on WeatherDetailActivity or on any subclass of
 * it.
 */
public class WeatherDetailActivity_ViewBinding<T extends WeatherDetailActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind. A null value here means the bindings were
   * already cleared, and unbind checks for that.
   */
  protected T target;

  /**
   * Every lookup is required, so the layout under source must contain each listed id, and the view
   * found must be of the listed class. Otherwise ButterKnife throws while binding, and fields
   * assigned before the failing lookup stay set.
   */
  public WeatherDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description only feeds ButterKnife's error message when a view is missing
    // or has the wrong type. When adding a view, keep it matching the field name.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.head_left_btn, "field 'mBackView'", ImageView.class);
    target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.head_center_text, "field 'mTvTitleCenter'", MediumTextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'mTvTitleRight'", TextView.class);
    target.mIvRightBtn = Utils.findRequiredViewAsType(source, R.id.head_right_btn, "field 'mIvRightBtn'", ImageView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mRecyclerDayDate = Utils.findRequiredViewAsType(source, R.id.recycler_day_date, "field 'mRecyclerDayDate'", RecyclerView.class);
    target.mRecyclerDayWeather = Utils.findRequiredViewAsType(source, R.id.recycler_day_weather, "field 'mRecyclerDayWeather'", RecyclerView.class);
    target.mRecyclerWeatherToday = Utils.findRequiredViewAsType(source, R.id.recycler_weather_today, "field 'mRecyclerWeatherToday'", RecyclerView.class);
    target.mCardToday = Utils.findRequiredViewAsType(source, R.id.card_today, "field 'mCardToday'", CardView.class);
    target.mTvSunRiseTime = Utils.findRequiredViewAsType(source, R.id.tv_sun_rise_time, "field 'mTvSunRiseTime'", TextView.class);
    target.mTvSunRiseTimeSpare = Utils.findRequiredViewAsType(source, R.id.tv_sun_rise_time_spare, "field 'mTvSunRiseTimeSpare'", TextView.class);
    target.mRecyclerWeatherTodaySpare = Utils.findRequiredViewAsType(source, R.id.recycler_weather_today_spare, "field 'mRecyclerWeatherTodaySpare'", RecyclerView.class);
    target.mLlTodaySpare = Utils.findRequiredViewAsType(source, R.id.ll_today_spare, "field 'mLlTodaySpare'", LinearLayout.class);
    target.mTvTodayMore = Utils.findRequiredViewAsType(source, R.id.tv_today_more, "field 'mTvTodayMore'", TextView.class);
    target.mRecyclerWeatherFuture = Utils.findRequiredViewAsType(source, R.id.recycler_weather_future, "field 'mRecyclerWeatherFuture'", RecyclerView.class);
    target.mRecyclerWeatherFutureSpare = Utils.findRequiredViewAsType(source, R.id.recycler_weather_future_spare, "field 'mRecyclerWeatherFutureSpare'", RecyclerView.class);
    target.mLlFutureSpare = Utils.findRequiredViewAsType(source, R.id.ll_future_spare, "field 'mLlFutureSpare'", LinearLayout.class);
    target.mTvFutureMore = Utils.findRequiredViewAsType(source, R.id.tv_future_more, "field 'mTvFutureMore'", TextView.class);
    // The refresh container is looked up like the other views. Only its id and class are checked
    // here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvTodayChannel = Utils.findRequiredViewAsType(source, R.id.tv_today_channel, "field 'mTvTodayChannel'", TextView.class);
    target.mTvTodayChannelSpare = Utils.findRequiredViewAsType(source, R.id.tv_today_channel_spare, "field 'mTvTodayChannelSpare'", TextView.class);
    target.mLlMoreToday = Utils.findRequiredViewAsType(source, R.id.ll_more_today, "field 'mLlMoreToday'", LinearLayout.class);
    target.mTvFutureChannel = Utils.findRequiredViewAsType(source, R.id.tv_future_channel, "field 'mTvFutureChannel'", TextView.class);
    target.mTvFutureChannelSpare = Utils.findRequiredViewAsType(source, R.id.tv_future_channel_spare, "field 'mTvFutureChannelSpare'", TextView.class);
    target.mLlMoreFuture = Utils.findRequiredViewAsType(source, R.id.ll_more_future, "field 'mLlMoreFuture'", LinearLayout.class);
    // The last required lookup. Any view added to the activity needs a line here and a matching
    // null assignment in unbind.
    target.mPageStateView = Utils.findRequiredViewAsType(source, R.id.page_state_view, "field 'mPageStateView'", PageStateView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local and the field is nulled before the views are cleared. A
    // second call then fails the null check instead of clearing the same activity again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set back to null here, so the activity stops holding
    // the views it was bound to. A field left out of this list would keep its view referenced
    // after unbind.
    target.mBackView = null;
    target.mTvTitleCenter = null;
    target.mTvTitleRight = null;
    target.mIvRightBtn = null;
    target.mLayoutTitle = null;
    target.mRecyclerDayDate = null;
    target.mRecyclerDayWeather = null;
    target.mRecyclerWeatherToday = null;
    target.mCardToday = null;
    target.mTvSunRiseTime = null;
    target.mTvSunRiseTimeSpare = null;
    target.mRecyclerWeatherTodaySpare = null;
    target.mLlTodaySpare = null;
    target.mTvTodayMore = null;
    target.mRecyclerWeatherFuture = null;
    target.mRecyclerWeatherFutureSpare = null;
    target.mLlFutureSpare = null;
    target.mTvFutureMore = null;
    target.mRefreshLayout = null;
    target.mTvTodayChannel = null;
    target.mTvTodayChannelSpare = null;
    target.mLlMoreToday = null;
    target.mTvFutureChannel = null;
    target.mTvFutureChannelSpare = null;
    target.mLlMoreFuture = null;
    // The final field cleared, in the same order as the constructor. After this the binder holds
    // no reference to the activity.
    target.mPageStateView = null;
  }
}
