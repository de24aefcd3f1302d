/*
 * Lets the user type a place name, search a server for matching weather locations, and pick one. A
 * caller starts it through startMeForResult with a hint string, which travels as an intent extra
 * and is applied to the search layout in processLogic. Text changes are debounced and passed to
 * toSearch. toSearch stores the key in the shared API params and calls requestData, and
 * getRequestObservable builds the request from those same params. Tapping a row puts the bean in
 * the result intent and opens the weather detail screen.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.MvcListActivity;
import com.dortelix.chaseflower.api.WeatherApi;
import com.dortelix.chaseflower.ui.weather.adapter.SearchWeatherLocationAdapter;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.view.SearchLayout;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *搜索 天气位置界面
 */

public class SearchWeatherLocationActivity extends MvcListActivity<WeatherLocationBean>{

    /**
     * Uses the default hint resource, so callers that need no custom prompt only supply the
     * request code.
     */
    public static void startMeForResult(Activity activity,int requestCode){
        startMeForResult(activity,requestCode,activity.getString(R.string.hint_search_weather_location));
    }

    /**
     * The hint goes under the "hint" extra, which getFarmIntent reads back. The chosen location
     * reaches the caller's onActivityResult under requestCode.
     */
    public static void startMeForResult(Activity activity,int requestCode,String hint){
        Intent intent = new Intent(activity,SearchWeatherLocationActivity.class);
        intent.putExtra("hint",hint);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_search_weachter_location;
    }

    /**
     * Prompt text from the launching intent; it stays null if the activity was started without the
     * extra.
     */
    private String hintStr;
    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        hintStr = getIntent().getStringExtra("hint");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // Pull-to-refresh is off because the list only loads in response to typed queries.
        mRefreshLayout.setEnableRefresh(false);
        mSearchLayout.getHintView().setText(hintStr);
        mSearchLayout.getSearchView().setHint(hintStr);
        // Queries are capped at 20 characters, and the keyboard action is Done rather than search,
        // so searching is driven only by the text watcher below.
        mSearchLayout.getSearchView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mSearchLayout.getSearchView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchLayout.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BGAKeyboardUtil.closeKeyboard(SearchWeatherLocationActivity.this);
                finish();
            }
        });
        // The 200 ms debounce collapses fast typing into one query: typing "abc" quickly yields a
        // single toSearch("abc") after the last keystroke. skip(1) drops the current-value
        // emission RxTextView sends on subscribe, so opening the screen does not search the empty
        // field.
        RxTextView.textChanges(mSearchLayout.getSearchView())
                .debounce(200, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        toSearch(charSequence.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mSearchLayout.setMode(292);
    }

    /**
     * Last non-empty query; clearing the box leaves both it and the shown results unchanged.
     */
    private String mSearchKey;
    /**
     * Empty text is ignored, so deleting the query keeps the previous list. Otherwise the adapter
     * gets the key for highlighting, the key is stored as searchContent in the shared params, and
     * the list reloads.
     */
    private void toSearch(String searchKey){
        if(!TextUtils.isEmpty(searchKey)){
            mLocationAdapter.setSearchKey(searchKey);
            mSearchKey = searchKey;
            getApiParams().put("searchContent",mSearchKey);
            requestData(false);
        }
    }

    /**
     * Filled by SearchWeatherLocationActivity_ViewBinding from the inflated layout.
     */
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public boolean getLazyRequest() {
        return false;
    }

    /******************************************************************
     *                          方法区                                *
     ******************************************************************/


    @Override
    protected void onGetNext(List<WeatherLocationBean> results) {
        super.onGetNext(results);
        // Every new result set jumps back to the top, so a refined query never leaves the list
        // scrolled partway down.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Returns the chosen bean under the "data" extra with RESULT_OK, then closes this screen.
     */
    private void onSelect(WeatherLocationBean bean){
        Intent intent = new Intent();
        intent.putExtra("data",bean);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected Observable<List<WeatherLocationBean>> getRequestObservable() {

        // The request sends whatever getApiParams holds when it is built, so toSearch must set
        // searchContent before requesting.
        return ApiEngine.getInstance().getProxy(WeatherApi.class)
                .searchLocation("https://gateway.api-host.example/fc-bee/region/common/search",getApiParams());
    }

    private SearchWeatherLocationAdapter mLocationAdapter;

    @Override
    protected BaseQuickAdapter<WeatherLocationBean, BaseViewHolder> genAdapter() {
        // Kept in a field so toSearch can hand it the current key; matched text is highlighted in
        // color_c1.
        mLocationAdapter = new SearchWeatherLocationAdapter();
        mLocationAdapter.setHighLightColor(ContextCompat.getColor(this,R.color.color_c1));
        mLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WeatherLocationBean date = mLocationAdapter.getItem(position);
                // A null item is skipped, so a click that resolves to no bean does nothing.
                if(date!=null){
                    onSelect(date);
                    WeatherDetailActivity.startMe(SearchWeatherLocationActivity.this,date);
                    finish();
                }
            }
        });
        return mLocationAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {

        DividerItemDecoration divider = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(this,R.drawable.shape_line_divier);

        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if(drawable!=null){
            divider.setDrawable(drawable);
        }
        return divider;
    }

    /**
     * Gives the bound views to the inherited list logic instead of creating new ones.
     */
    @Override
    protected RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }
}
