/*
 * Opening the hall starts with the enter-check. Only a true answer runs refresh, which sends three
 * independent requests: banners, the scrolling notice and page 1 of the list. Each list request
 * carries the current type and variety, which chooseTab and the variety list set, plus a counter
 * so that only the newest answer is drawn. mPage moves forward only when a page arrives. EventBus,
 * registered in processLogic and unregistered in onDestroy, reruns refresh on published-request
 * events. Scrolling the banners moves the indicator, which takes the banner position modulo the
 * banner count.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.ui.trade.adapter.TradeHomeBannerAdapter;
import com.dortelix.chaseflower.ui.trade.adapter.TradeHomeContentAdapter;
import com.dortelix.chaseflower.ui.trade.adapter.TradeHomeFilterAdapter;
import com.dortelix.chaseflower.ui.trade.adapter.TradeHomeIndicatorAdapter;
import com.dortelix.chaseflower.ui.trade.adapter.TradeHomeTypeAdapter;
import com.dortelix.chaseflower.ui.trade.bean.BannerBean;
import com.dortelix.chaseflower.ui.trade.bean.HomeScrollBean;
import com.dortelix.chaseflower.ui.trade.bean.HomeTradeInfoBean;
import com.dortelix.chaseflower.util.TradeGetDataUtils;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The trade hall: banners, the scrolling news of new requests, the trade services, then the
 * published purchase requests, filtered by type (the tabs) and variety (the list a tab opens),
 * newest first and paged; pull to refresh. A request opens its detail; the buttons open my orders
 * and publishing. Entered only while trading is open for the user (enter-check).
 */
public class TradeHomeActivity extends FlowerMvcActivity {

    /**
     * Sent as ps and used to detect the last page. With a total of 45, page 2 covers 40 rows, so
     * loading continues; page 3 covers 60, so loading stops.
     */
    private static final int PAGE_SIZE = 20;
    /** The purchase type of each filter tab; tab 0 is all types. */
    private static final String[] TAB_TYPES = {null,
            TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType,
            TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType,
            TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType,
            TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType};

    /**
     * These views are read from initView onward, and nothing in this class assigns them, so they
     * must be set before initView runs.
     */
    ImageView ivBack;
    RelativeLayout llTop;
    RecyclerView recyclerTrade;
    SmartRefreshLayout refreshLayout;
    ImageView imgOrderList;
    ImageView imgPublish;
    TextView tvMessageNum;
    LinearLayout mOperateLayout;
    /**
     * The variety list drawn over the content. It is hidden at start, opened by chooseTab for a
     * real type, and closed by picking a variety, by choosing the all tab or by pressing back.
     */
    RecyclerView mRecyclerViewFilter;

    /**
     * Holds the header, the request rows and, for an empty first page, one placeholder row. Its
     * setSelectPosition marks the chosen tab.
     */
    private final TradeHomeContentAdapter mContentAdapter = new TradeHomeContentAdapter();
    /**
     * fetchBanner attaches this adapter to the banner view only once the first non-empty banner
     * list arrives.
     */
    private final TradeHomeBannerAdapter mBannerAdapter = new TradeHomeBannerAdapter();
    /**
     * Gets the banner list only when it has two or more entries, so a single banner shows no dots.
     */
    private final TradeHomeIndicatorAdapter mIndicatorAdapter = new TradeHomeIndicatorAdapter();
    private final TradeHomeFilterAdapter mFilterAdapter = new TradeHomeFilterAdapter();
    private RecyclerView mBannerView;
    private TextView mScrollView;
    /**
     * The last page drawn. Only a successful, current answer advances it, so after a failed
     * load-more the same page is requested again.
     */
    private int mPage = 1;
    /** The type and variety the list is narrowed to; null: all. */
    private String mCategory;
    /**
     * Reset to null on each tab change; set from the key of the picked variety.
     */
    private String mSubcategory;
    /** Counts list requests; only the latest one's response is shown. */
    private int mListRequest;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, TradeHomeActivity.class));
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_trade_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleLayoutVisible(false);
        // The unread badge starts hidden, and nothing in this class shows it again.
        tvMessageNum.setVisibility(View.GONE);

        recyclerTrade.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list as parent but not attached, so its layout params suit the list;
        // the content adapter then adds it as a header.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_trade_home_header, recyclerTrade, false);
        mBannerView = header.findViewById(R.id.recycler_banner);
        mBannerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A banner is as wide as the screen, set before the list measures it: the adapter counts
        // Integer.MAX_VALUE items, so a pass with no width would never fill the row.
        final int bannerWidth = getResources().getDisplayMetrics().widthPixels;
        mBannerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.getLayoutParams().width = bannerWidth;
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // Each fling snaps to one whole banner, so at rest the first visible position is the
        // banner on screen.
        new PagerSnapHelper().attachToRecyclerView(mBannerView);
        RecyclerView indicatorView = header.findViewById(R.id.recycler_indicator);
        indicatorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indicatorView.setAdapter(mIndicatorAdapter);
        mScrollView = header.findViewById(R.id.tv_scroll_info);
        RecyclerView typeView = header.findViewById(R.id.recycler_type);
        // The service entries sit four to a row.
        typeView.setLayoutManager(new GridLayoutManager(this, 4));
        typeView.setAdapter(new TradeHomeTypeAdapter(this));

        // The header sits above every row, including the empty placeholder.
        mContentAdapter.addHeaderView(header);
        recyclerTrade.setAdapter(mContentAdapter);
        // The list starts empty; rows come only after the enter-check passes and refresh runs.
        mContentAdapter.replaceData(new ArrayList<>());

        mRecyclerViewFilter.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewFilter.setAdapter(mFilterAdapter);
        mRecyclerViewFilter.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(ivBack, v -> finish());
        setOnClick(imgOrderList, v -> MineOrderActivity.startMe(this));
        setOnClick(imgPublish, v -> ChooseTradeTypeActivity.startMe(this));
        // Pulling down reloads all three parts and keeps the chosen type and variety.
        refreshLayout.setOnRefreshListener(layout -> refresh());
        // Asks for the page after the last one drawn; mPage stays put until that page arrives.
        refreshLayout.setOnLoadMoreListener(layout -> fetchList(mPage + 1));
        mBannerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int size = mBannerAdapter.getData().size();
                // The size check keeps the modulo below from dividing by zero while there are no
                // banners.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && size > 0) {
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The banner position can run past the banner count, so it is folded back into
                    // range: with 3 banners, position 7 marks dot 1. The max call guards against
                    // the -1 RecyclerView returns when no item is visible.
                    mIndicatorAdapter.setSelectPosition(Math.max(first, 0) % size);
                }
            }
        });
        mContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeTradeInfoBean item = mContentAdapter.getItem(position);
            // Only request rows open a detail; a row of any other type, such as the empty
            // placeholder, does nothing when tapped.
            if (item.getItemType() == TradeHomeContentAdapter.TYPE_CONTENT) {
                PurchaseDetailActivity.startMe(this, item.getId(), item.getCreatorId());
            }
        });
        mContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // These ids are in the same order as TAB_TYPES, so the matched index selects the type.
            // A click on any other child view does nothing.
            int[] tabs = {R.id.tv_all, R.id.tv_honey, R.id.tv_king_jelly, R.id.tv_pollen, R.id.tv_bee};
            for (int i = 0; i < tabs.length; i++) {
                if (view.getId() == tabs[i]) {
                    chooseTab(i);
                }
            }
        });
        mFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The picked variety is marked, its key narrows the list, and page 1 is fetched under
            // the current type. The first entry, built in chooseTab with no key set, stands for
            // all varieties.
            mFilterAdapter.setSelectPosition(position);
            mSubcategory = mFilterAdapter.getItem(position).getKey();
            mRecyclerViewFilter.setVisibility(View.GONE);
            fetchList(1);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Events reach this screen from here until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ApiEngine.getInstance().getProxy(TradeApi.class)
                .checkTradeOpen("https://gateway.example/fc-trade/mobile/hall/purchase/info/enter-check", new ApiParams())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<Boolean>(this, false) {
                    @Override
                    public void onNext(Boolean open) {
                        // Boolean.TRUE.equals also treats a null answer as closed: the user sees
                        // the toast and the screen closes without loading anything.
                        if (Boolean.TRUE.equals(open)) {
                            refresh();
                        } else {
                            ToastUtil.show(R.string.trade_not_open_str);
                            finish();
                        }
                    }
                });
    }

    /** A request published, edited, taken off, put back or deleted: the list shows it at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        // The listed types reload banners, notice and page 1 under the current filter; any other
        // type leaves the screen as it is.
        switch (bean.getNotifyType()) {
            case "add_purchase_trade_success_event":
            case "edit_purchase_trade_success_event":
            case "purchase_trade_cancel_event":
            case "purchase_trade_republish_event":
            case "purchase_trade_operate_event":
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open variety list; only a second press leaves the screen.
        if (mRecyclerViewFilter.getVisibility() == View.VISIBLE) {
            mRecyclerViewFilter.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The three requests run independently: each draws its own part when it arrives, and one that
     * fails leaves the others alone.
     */
    private void refresh() {
        fetchBanner();
        fetchScrollInfo();
        fetchList(1);
    }

    /**
     * A tab narrows the list to its type (the first, all types) and opens that type's varieties,
     * the first entry meaning all of them.
     */
    private void chooseTab(int index) {
        // Marks the chosen tab through the content adapter.
        mContentAdapter.setSelectPosition(index);
        mCategory = TAB_TYPES[index];
        // Any earlier variety is cleared, and page 1 of the whole type loads at once, before its
        // varieties arrive.
        mSubcategory = null;
        fetchList(1);
        // The all tab has no varieties, so the variety list is only closed.
        if (mCategory == null) {
            mRecyclerViewFilter.setVisibility(View.GONE);
            return;
        }
        // Captures the tab chosen now, so a late answer for an earlier tab is dropped. For
        // example, if honey is chosen and then pollen, and honey's varieties arrive after the
        // switch, they do not replace pollen's.
        final String category = mCategory;
        TradeGetDataUtils.getConfigByType(this, category, list -> {
            if (!category.equals(mCategory)) {
                return;
            }
            List<ConfigBean> varieties = new ArrayList<>();
            // A first entry that carries only a label stands for every variety and starts
            // selected.
            ConfigBean all = new ConfigBean();
            all.setValue(getString(R.string.all_area_str));
            varieties.add(all);
            varieties.addAll(list);
            mFilterAdapter.replaceData(varieties);
            mFilterAdapter.setSelectPosition(0);
            mRecyclerViewFilter.setVisibility(View.VISIBLE);
        });
    }

    private void fetchBanner() {
        ApiEngine.getInstance().getProxy(TradeApi.class)
                .getHomeBanner("https://gateway.example/fc-bee/mobile/banner/list", new ApiParams())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<List<BannerBean>>(this, false, false) {
                    @Override
                    public void onNext(List<BannerBean> list) {
                        // The data is replaced even while the view has no adapter yet, so the
                        // adapter already holds the list when it is attached later.
                        mBannerAdapter.replaceData(list);
                        if (mBannerView.getAdapter() == null && !list.isEmpty()) {
                            mBannerView.setAdapter(mBannerAdapter);
                        }
                        // One banner gets no dots; two or more get one dot each.
                        mIndicatorAdapter.replaceData(list.size() > 1 ? list : new ArrayList<>());
                        // An empty answer hides the banner strip; a later non-empty answer shows
                        // it again.
                        mBannerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    private void fetchScrollInfo() {
        ApiEngine.getInstance().getProxy(TradeApi.class)
                .getHomeScrollInfoList("https://gateway.example/fc-trade/mobile/hall/purchase/scroll-info/list", new ApiParams())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<List<HomeScrollBean>>(this, false, false) {
                    @Override
                    public void onNext(List<HomeScrollBean> list) {
                        StringBuilder sb = new StringBuilder();
                        for (HomeScrollBean bean : list) {
                            // Contents are joined with four spaces between neighbours and none at
                            // either end.
                            sb.append(sb.length() == 0 ? "" : "    ").append(bean.getContent());
                        }
                        mScrollView.setText(sb);
                        mScrollView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        // A TextView set to marquee scrolls only while it is selected.
                        mScrollView.setSelected(true);
                    }
                });
    }

    private void fetchList(final int page) {
        ApiParams params = new ApiParams();
        // pn is the page number, counted from 1; ps is the page size.
        params.with("pn", String.valueOf(page));
        params.with("ps", String.valueOf(PAGE_SIZE));
        // Counted before sending, so any later call, such as a tab change while a page loads,
        // makes this request's answer stale.
        final int request = ++mListRequest;
        // A null type or variety is left out of the request, which means no narrowing on it.
        if (mCategory != null) {
            params.with("category", mCategory);
        }
        if (mSubcategory != null) {
            params.with("subcategory", mSubcategory);
        }
        ApiEngine.getInstance().getProxy(TradeApi.class)
                .getHomeTradeInfoList("https://gateway.example/fc-trade/mobile/hall/purchase/info/home-list", params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PageBean<HomeTradeInfoBean>>(this, false) {
                    @Override
                    public void onNext(PageBean<HomeTradeInfoBean> bean) {
                        if (request != mListRequest) {
                            return;
                        }
                        // A missing source counts as an empty page.
                        List<HomeTradeInfoBean> source = bean.getSource() != null ? bean.getSource() : new ArrayList<>();
                        if (page == 1) {
                            List<HomeTradeInfoBean> rows = new ArrayList<>(source);
                            // An empty first page becomes a single placeholder row, so the empty
                            // note shows under the header.
                            if (rows.isEmpty()) {
                                HomeTradeInfoBean empty = new HomeTradeInfoBean();
                                empty.setType(TradeHomeContentAdapter.TYPE_EMPTY);
                                rows.add(empty);
                            }
                            mContentAdapter.replaceData(rows);
                        } else {
                            // Later pages are appended, even when they are empty.
                            mContentAdapter.addData(source);
                        }
                        mPage = page;
                        // Both indicators are stopped, because either a pull or a load-more may
                        // have started this request.
                        refreshLayout.finishRefresh();
                        // Stops loading once the pages drawn cover the total. With a total of 20,
                        // page 1 gives 20 >= 20, so no more loads follow.
                        if (page * PAGE_SIZE >= bean.getTc()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        // Passing false marks the load-more as failed. mPage is unchanged, so the
                        // next load-more asks for the same page again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }
}
