/*
 * Shows a weather detail screen for one location: it reads the location and a target date from the
 * launching Intent, then requests weather detail and fills several horizontal lists. There is a
 * date strip, a top card for the selected day, 24-hour forecasts, and 15-day forecasts for up to
 * two channels. Each second channel sits in a panel toggled by a "more" row. Setup must run before
 * the first request because the response handler writes into decorations and adapters created
 * there. The selected day is held in mSelectPosition and pushed to the date strip, both 15-day
 * lists and the top card whenever it changes. Paired forecast lists mirror each other's scrolling.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.WeatherApi;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherDateAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherDayAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherDetailFutureAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherDetailTodayAdapter;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherNowAdapter;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DaysSummaryBean;
import com.dortelix.chaseflower.ui.weather.bean.Weather24HoursBean;
import com.dortelix.chaseflower.ui.weather.bean.Weather24HoursSummaryBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherDetailBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherNowBean;
import com.dortelix.chaseflower.util.CenterLayoutManager;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.time.DateUtils;
import com.dortelix.chaseflower.widget.PageStateView;
import com.dortelix.chaseflower.widget.weather.WeatherItemFutureDecoration;
import com.dortelix.chaseflower.widget.weather.WeatherItemTodayDecoration;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.UIUtil;
import com.global.farm.scaffold.view.MvcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 天气详情
 * 传递经纬度
 */
public class WeatherDetailActivity extends MvcActivity {
    ImageView mBackView; //返回
    MediumTextView mTvTitleCenter; //地址

    RelativeLayout mLayoutTitle;

    SmartRefreshLayout mRefreshLayout;
    PageStateView mPageStateView;
    RecyclerView mRecyclerDayDate; //天气日期汇总
    RecyclerView mRecyclerDayWeather; //今日天气
    CardView mCardToday; //今日天气
    RecyclerView mRecyclerWeatherToday; //第一个频道今日天气
    /**
     * Shown or hidden by the "more" row in setListener; its visibility decides which branch that
     * click takes.
     */
    LinearLayout mLlTodaySpare; //第二个频道今日天气布局
    RecyclerView mRecyclerWeatherTodaySpare; //第二个频道天气
    RecyclerView mRecyclerWeatherFuture; //第一个频道未来15天
    RecyclerView mRecyclerWeatherFutureSpare; //第二个频道未来15天
    LinearLayout mLlFutureSpare; //第二个频道未来天气布局
    TextView mTvTodayMore; //更多今日天气
    TextView mTvFutureMore; //更多未来15天
    ImageView mIvRightBtn; //右侧按钮
    TextView mTvTitleRight; //右侧按钮
    TextView mTvTodayChannel; //天气频道
    TextView mTvFutureChannel; //天气频道
    TextView mTvFutureChannelSpare; //天气第二频道
    TextView mTvTodayChannelSpare; //天气第二频道
    TextView mTvSunRiseTime; //日出日落时间
    TextView mTvSunRiseTimeSpare; //第二频道日出日落时间
    LinearLayout mLlMoreFuture; //更多未来天气
    LinearLayout mLlMoreToday; //更多今日天气

    /**
     * Null is tolerated: getFarmIntent then adds no location parameters.
     */
    private WeatherLocationBean mLocationBean; //地址
    private WeatherDateAdapter mWeatherDateAdapter = new WeatherDateAdapter();
    private WeatherDetailTodayAdapter mTodayAdapter = new WeatherDetailTodayAdapter();
    private WeatherDetailTodayAdapter mTodaySpareAdapter = new WeatherDetailTodayAdapter();
    private WeatherDetailFutureAdapter mFutureAdapter = new WeatherDetailFutureAdapter();
    private WeatherDetailFutureAdapter mFutureSpareAdapter = new WeatherDetailFutureAdapter();
    private WeatherItemTodayDecoration mTodayDecoration;
    private WeatherItemFutureDecoration mFutureDecoration; //第一个频道
    /**
     * Filled once in getFarmIntent and reused unchanged by every request, including
     * pull-to-refresh.
     */
    private ApiParams mApiParams = new ApiParams();
    /**
     * Latest successful response; initTopWeather reads its current-weather list, so that method
     * needs at least one response first.
     */
    private WeatherDetailBean mWeatherDetailBean;
    /**
     * Day to preselect in the 15-day list; defaults to the moment the screen was opened when the
     * Intent carries no time.
     */
    private long mTime; //携带过来的日期
    private WeatherItemFutureDecoration mFutureDecorationSpare;//第二个频道
    private WeatherItemTodayDecoration mTodayDecorationSpare;//第二个频道
    /**
     * Shared selection index for the date strip, both 15-day adapters and the top card; it
     * survives refreshes so the same day stays selected.
     */
    int mSelectPosition = -1;//-1表示尚未选中

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // Both startMe overloads store the location under "data"; any other caller that omits it
        // leaves this null.
        mLocationBean = (WeatherLocationBean) getIntent().getSerializableExtra("data");
        // The two-argument startMe puts no "time", so that path selects the current day.
        mTime = getIntent().getLongExtra("time", System.currentTimeMillis());
        // A zero province, city or county code or a 0.0 coordinate counts as missing and is left
        // out of the request.
        if (mLocationBean != null) {
            if (mLocationBean.getProvince() != 0) {
                mApiParams.put("province", mLocationBean.getProvince());
            }
            if (mLocationBean.getCity() != 0) {
                mApiParams.put("city", mLocationBean.getCity());
            }
            if (mLocationBean.getCounty() != 0) {
                mApiParams.put("county", mLocationBean.getCounty());
            }
            if (mLocationBean.getLng() != 0.0) {
                mApiParams.put("lng", mLocationBean.getLng());
            }
            if (mLocationBean.getLat() != 0.0) {
                mApiParams.put("lat", mLocationBean.getLat());
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only pull-to-refresh is used; the lists are not paged.
        mRefreshLayout.setEnableLoadMore(false); //禁用加载更多
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passes false so the existing content stays visible under the refresh header
                // instead of being replaced by the loading page.
                requestData(false);
            }
        });

        // Title text is later read back by the warning click handler as the city name.
        mTvTitleCenter.setText(FlowerUtil.getLocationName(mLocationBean));
        initWeatherDateRecycler(); //日期
        initTopWeatherRecycler(); //按日期显示的当前天气
        initWeatherTodayRecycler();//24小时天气
        initWeatherTodaySpareRecycler();//24小时第二频道天气
        initWeatherFutureRecycler(); //15天天气第一频道
        initWeatherFutureSpareRecycler(); //15天天气第二频道

        // Runs after all init methods because the response handler calls setBeanList on
        // decorations that those methods create.
        requestData(true);

        //同步recycle的滚动
        mRecyclerWeatherToday.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A list moved only by scrollBy stays idle, so this check stops the mirrored
                // scroll from being echoed back and looping between the two lists.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerWeatherTodaySpare.scrollBy(dx, dy);
                }
            }
        });

        mRecyclerWeatherTodaySpare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerWeatherToday.scrollBy(dx, dy);
                }
            }
        });

        mRecyclerWeatherFuture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerWeatherFutureSpare.scrollBy(dx, dy);
                }
            }
        });

        mRecyclerWeatherFutureSpare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerWeatherFuture.scrollBy(dx, dy);
                }
            }
        });
    }

    private void requestData(boolean isLoading) {
        if (isLoading) {
            // State 1 is the loading page; 0 and 3 are used below for content and error.
            mPageStateView.showViewByState(1); //显示加载页面
        }
        // Binding to DESTROY ends the subscription with the activity, so the callbacks below don't
        // touch views after it is gone.
        ApiEngine.getInstance().getProxy(WeatherApi.class)
                .fetchWeatherDetailBean("https://gateway.example/fc-bee/mobile/weather/detail", mApiParams) //请求详情接口
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) //取消订阅
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new FarmSubscriber<WeatherDetailBean>(this, false) {
                    @Override
                    public void onNext(WeatherDetailBean bean) {
                        // Swaps in content, then stores the bean before initViewByData and
                        // scrollToPosition, which rely on it.
                        mPageStateView.showViewByState(0); //显示内容页面
                        mWeatherDetailBean = bean;
                        mRefreshLayout.finishRefresh();
                        initViewByData(bean);
                        // On the first load initViewByData has just turned -1 into a real index,
                        // so this runs then too; it is the only path that builds the top card.
                        if (mSelectPosition != -1) {
                            scrollToPosition(mSelectPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        // Error page 3 replaces content even on a pull-to-refresh failure.
                        mPageStateView.showViewByState(3); //显示错误页面
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initViewByData(WeatherDetailBean bean) {
        // Each response list holds one summary per channel; only index 0 (main) and 1 (spare) are
        // used, and any further entries are ignored.
        List<Weather24HoursSummaryBean> weather24Hours = bean.getWeather24Hours();
        List<Weather15DaysSummaryBean> weather15Days = bean.getWeather15Days();

        //第一个频道
        if (weather24Hours != null && weather24Hours.size() > 0) {
            Weather24HoursSummaryBean firstBean = weather24Hours.get(0);
            List<Weather24HoursBean> beanList = firstBean.getWeather24Hours();
            mTvTodayChannel.setText(firstBean.getChannelName());
            // The decoration gets the same list as the adapter so its drawing matches the items
            // shown.
            mTodayDecoration.setBeanList(beanList);
            mTodayAdapter.replaceData(beanList);

            mTvSunRiseTime.setText(DateUtils.getWeatherSunRiseAndSetTime(this,
                    firstBean.getSunrise(), firstBean.getSunset()));
            //第二个频道
            if (weather24Hours.size() > 1) {
                Weather24HoursSummaryBean spareBean = weather24Hours.get(1);
                List<Weather24HoursBean> beanSpareList = spareBean.getWeather24Hours();
                mTvTodayChannelSpare.setText(spareBean.getChannelName());
                mTodayDecorationSpare.setBeanList(beanSpareList);
                mTodaySpareAdapter.replaceData(beanSpareList);

                mTvSunRiseTimeSpare.setText(DateUtils.getWeatherSunRiseAndSetTime(this,
                        spareBean.getSunrise(), spareBean.getSunset()));
            }
        }

        if (weather15Days != null && weather15Days.size() > 0) {
            Weather15DaysSummaryBean first15Bean = weather15Days.get(0);
            List<Weather15DataDaysBean> list15 = first15Bean.getWeather15Days();
            // 首次加载时，根据传入的日期定位选中项
            if (mSelectPosition == -1) {
                mSelectPosition = 0;
                for (Weather15DataDaysBean predictDate : list15) {
                    if (!DateUtils.isTheSameDay(predictDate.getPredictDate(), mTime)) {
                        mSelectPosition++;
                        continue;
                    }
                    break;
                }
                // No matching day leaves the counter equal to the list size, for example 15 for a
                // 15-day list; that falls back to the first day.
                if (mSelectPosition >= list15.size()) {
                    mSelectPosition = 0;
                }
            }

            mFutureDecoration.setBeanList(list15);
            mFutureAdapter.replaceData(list15);
            // The date strip and both forecast lists share this index, so the same day is
            // highlighted everywhere.
            mFutureAdapter.setSelectPosition(mSelectPosition);

            mWeatherDateAdapter.replaceData(list15);
            mWeatherDateAdapter.setSelectPosition(mSelectPosition);
            mTvFutureChannel.setText(first15Bean.getChannelName());

            if (weather15Days.size() > 1) {
                Weather15DaysSummaryBean second15Bean = weather15Days.get(1);
                List<Weather15DataDaysBean> list15Spare = second15Bean.getWeather15Days();

                mTvFutureChannelSpare.setText(second15Bean.getChannelName());
                mFutureDecorationSpare.setBeanList(list15Spare);
                mFutureSpareAdapter.replaceData(list15Spare);
                // Uses the main channel's index, so the spare list highlights the same position.
                mFutureSpareAdapter.setSelectPosition(mSelectPosition);
            }

        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mBackView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // Expanding first copies the main list's scroll position onto the spare list so the newly
        // shown panel starts aligned; collapsing only hides it.
        setOnClick(R.id.ll_more_today, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Records an analytics event before toggling.
                MobclickAgent.onEvent(WeatherDetailActivity.this, "Click_24_more");
                if (mLlTodaySpare.getVisibility() == View.GONE) {
                    initScrollPositionAndOffset(mRecyclerWeatherToday, mRecyclerWeatherTodaySpare);
                    // Rebinds the spare rows as the panel is about to appear.
                    mTodaySpareAdapter.notifyDataSetChanged();
                    mTvTodayMore.setText(R.string.weather_fold); //"收起"
                    mTvTodayMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    mLlTodaySpare.setVisibility(View.VISIBLE);
                } else {
                    mTvTodayMore.setText(R.string.weather_more); //"更多"
                    mTvTodayMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                    mLlTodaySpare.setVisibility(View.GONE);
                }

            }
        });
        setOnClick(R.id.ll_more_future, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MobclickAgent.onEvent(WeatherDetailActivity.this, "Click_15_more");
                // Same toggle as the 24-hour row, applied to the 15-day pair.
                if (mLlFutureSpare.getVisibility() == View.GONE) {
                    //初始化第二个15天天气的位置
                    initScrollPositionAndOffset(mRecyclerWeatherFuture, mRecyclerWeatherFutureSpare);
                    mFutureSpareAdapter.notifyDataSetChanged();
                    mTvFutureMore.setText(R.string.weather_fold); //"收起"
                    mTvFutureMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    mLlFutureSpare.setVisibility(View.VISIBLE);
                } else {
                    mTvFutureMore.setText(R.string.weather_more); //"更多"
                    mTvFutureMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                    mLlFutureSpare.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化滚动位置
     */
    private void initScrollPositionAndOffset(RecyclerView recycler1, RecyclerView recycler2) {
        // Both lists must use a LinearLayoutManager (CenterLayoutManager is created as one here).
        // Child 0 is the first laid-out item, the leftmost one in these horizontal lists.
        LinearLayoutManager layoutManager1 = (LinearLayoutManager) recycler1.getLayoutManager();
        View firstVisibleItemView = layoutManager1.getChildAt(0);
        // An empty first list has no child, so the second list is left where it is.
        if (firstVisibleItemView != null) {
            final int firstVisibleItemPosition = layoutManager1.getPosition(firstVisibleItemView); //记录原始的位置
            LinearLayoutManager layoutManager2 = (LinearLayoutManager) recycler2.getLayoutManager();
            // Reuses the child's left edge as the offset. Example: item 4 partly scrolled off at
            // left = -30 px puts item 4 at -30 px in the second list, giving the same pixel
            // alignment.
            layoutManager2.scrollToPositionWithOffset(firstVisibleItemPosition, firstVisibleItemView.getLeft());
        }
    }

    /**
     * 日期的适配器
     */
    private void initWeatherDateRecycler() {
        CenterLayoutManager layoutManager = new CenterLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The click handler routes every date tap through scrollToPosition so the selection stays
        // in sync everywhere.
        mWeatherDateAdapter = new WeatherDateAdapter();
        mWeatherDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                scrollToPosition(position);
            }
        });

        mRecyclerDayDate.setLayoutManager(layoutManager);
        mRecyclerDayDate.setAdapter(mWeatherDateAdapter);
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(int position) {
        // Order matters: the field is updated before initTopWeather, which reads it to pick the
        // day shown in the top card.
        mSelectPosition = position;
        mWeatherDateAdapter.setSelectPosition(position);
        mFutureAdapter.setSelectPosition(position);
        mFutureSpareAdapter.setSelectPosition(position);
        RecyclerView.State state = new RecyclerView.State();
        // The date strip scrolls smoothly, while the forecast lists below jump without animation.
        mRecyclerDayDate.getLayoutManager().smoothScrollToPosition(mRecyclerDayDate, state, position);
        scrollRecycle(mRecyclerWeatherFuture, position);
        scrollRecycle(mRecyclerWeatherFutureSpare, position);
        // Rebuilt last, after all adapters know the new selection.
        initTopWeather();
    }

    /**
     * 滚动详情页的recycle位置
     */
    private void scrollRecycle(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // From the fourth item on, the selected item is placed three 55 dp widths from the left so
        // the previous days stay visible. Example: position 5 lands 165 dp in, with days 2 to 4
        // before it. Positions 0 to 2 just show the start of the list.
        if (position > 2) {
            layoutManager.scrollToPositionWithOffset(position, UIUtil.dp2px(55f) * 3); //偏移3个item的宽度
        } else {
            layoutManager.scrollToPosition(0); //显示第一个
        }
    }

    /**
     * 设置顶部天气 加载15日天气
     */
    private void initTopWeather() {
        //当前位置的天气
        Weather15DataDaysBean weather15DataDaysBean = mFutureAdapter.getItem(mSelectPosition);
        // Takes the selected day from each channel; either can be null, for example when the spare
        // channel has no entry at that index, and then only the other is used.
        Weather15DataDaysBean weather15DataDaysBeanSpare = mFutureSpareAdapter.getItem(mSelectPosition);
        List<WeatherNowBean> weatherNow = mWeatherDetailBean.getWeatherNow();//当前天气
        // Order is main channel first, then spare, matching the two-column grid.
        List<Weather15DataDaysBean> list = new ArrayList<>(); //两个频道的天气
        if (weather15DataDaysBean != null) {
            list.add(weather15DataDaysBean);
        }
        if (weather15DataDaysBeanSpare != null) {
            list.add(weather15DataDaysBeanSpare);
        }

        // With no main-channel item the top card is left unchanged.
        if (weather15DataDaysBean != null) {
            // For today the card shows current conditions with both channels' daily data and a
            // warning link. Any other day gets a plain day adapter, and the extra today card is
            // hidden.
            if (DateUtils.isToday(weather15DataDaysBean.getPredictDate())) { //当日天气
                WeatherNowAdapter adapter = new WeatherNowAdapter();
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the warning view opens the warning screen, passing the title text
                        // and the tapped current-weather item.
                        if (view.getId() == R.id.tv_warn) {
                            String cityName = mTvTitleCenter.getText().toString();
                            WeatherNowBean item = (WeatherNowBean) adapter.getItem(position);
                            WeatherWarnActivity.startMe(WeatherDetailActivity.this, cityName, item);
                        }
                    }
                });
                // The 15-day entries must be set before replaceData so the rows bind with both
                // sources available.
                adapter.setWeather15DataDaysBeans(list);
                adapter.replaceData(weatherNow); //设置频道的天气
                mRecyclerDayWeather.setAdapter(adapter);
                mCardToday.setVisibility(View.VISIBLE);
            } else {
                WeatherDayAdapter adapter = new WeatherDayAdapter();
                // Non-today days show just the channel entries, one per column.
                adapter.replaceData(list);
                mRecyclerDayWeather.setAdapter(adapter);
                mCardToday.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 最顶部的天气 显示单日的天气信息
     */
    private void initTopWeatherRecycler() {
        // Two columns, one per channel, filled by the adapters that initTopWeather creates on each
        // selection change.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerDayWeather.setLayoutManager(layoutManager);
    }

    /**
     * 24小时天气第一频道
     */
    private void initWeatherTodayRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Created here rather than at field declaration because it needs the Context;
        // initViewByData fills it later.
        mTodayDecoration = new WeatherItemTodayDecoration(this);
        mRecyclerWeatherToday.addItemDecoration(mTodayDecoration);
        mRecyclerWeatherToday.setLayoutManager(layoutManager);
        mRecyclerWeatherToday.setAdapter(mTodayAdapter);
    }

    /**
     * 24小时第二频道
     */
    private void initWeatherTodaySpareRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTodaySpareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecyclerView.State state = new RecyclerView.State();
                layoutManager.smoothScrollToPosition(mRecyclerDayDate, state, position);
            }
        });

        // Spare decoration is separate so each channel draws its own data list.
        mTodayDecorationSpare = new WeatherItemTodayDecoration(this);
        mRecyclerWeatherTodaySpare.addItemDecoration(mTodayDecorationSpare);
        mRecyclerWeatherTodaySpare.setLayoutManager(layoutManager);
        mRecyclerWeatherTodaySpare.setAdapter(mTodaySpareAdapter);
    }

    /**
     * 15天天气 第一个频道
     */
    private void initWeatherFutureRecycler() {
        // Each list gets its own layout manager instance, as a RecyclerView needs.
        CenterLayoutManager layoutManager = new CenterLayoutManager(this);
        layoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        mFutureDecoration = new WeatherItemFutureDecoration(this);
        mRecyclerWeatherFuture.addItemDecoration(mFutureDecoration);
        mRecyclerWeatherFuture.setLayoutManager(layoutManager);
        mRecyclerWeatherFuture.setAdapter(mFutureAdapter);
    }

    /**
     * 15天第二个频道
     */
    private void initWeatherFutureSpareRecycler() {
        // Mirrors the main 15-day list so scrollRecycle and initScrollPositionAndOffset can treat
        // both the same way.
        CenterLayoutManager layoutManager = new CenterLayoutManager(this);
        layoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        mFutureDecorationSpare = new WeatherItemFutureDecoration(this);
        mRecyclerWeatherFutureSpare.addItemDecoration(mFutureDecorationSpare);

        mRecyclerWeatherFutureSpare.setLayoutManager(layoutManager);
        mRecyclerWeatherFutureSpare.setAdapter(mFutureSpareAdapter);
    }

    /**
     * Converts the home item into a location and passes the day to preselect.
     */
    public static void startMe(Context context, @NonNull WeatherHomeBean item, long currentTimeMillis) {
        Intent intent = new Intent(context, WeatherDetailActivity.class);
        intent.putExtra("data", FlowerUtil.getWeatherLocationBean(item));
        intent.putExtra("time", currentTimeMillis);
        context.startActivity(intent);
    }

    /**
     * Passes no time, so getFarmIntent falls back to the current time and today is selected when
     * present.
     */
    public static void startMe(Context context, WeatherLocationBean locationBean) {
        Intent intent = new Intent(context, WeatherDetailActivity.class);
        intent.putExtra("data", locationBean);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutResID() {
        // Layout must contain every view this class uses, including ll_more_today and
        // ll_more_future.
        return R.layout.activity_weather_detail;
    }

}
