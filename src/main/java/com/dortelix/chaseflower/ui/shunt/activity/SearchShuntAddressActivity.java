/*
 * Searches map points of interest by keyword and returns the one the user taps. Two triggers start
 * a query through PoiSearchUtil: debounced typing in the search field, and the keyboard's search
 * or Enter key, which also shows a progress dialog. mSearchKey holds the latest keyword; the
 * callback set up in initSearch drops any response whose query string differs from it, so only the
 * newest search fills the list. Tapping a row stores it in selectBean, returns it under
 * "result_data" with RESULT_OK, and finishes.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.MapPoiAdapter;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.global.farm.map.Interfaces.FarmPoiSearchInterface;
import com.global.farm.map.bean.FarmPoiBean;
import com.global.farm.map.util.PoiSearchUtil;
import com.global.farm.scaffold.view.FarmProgressDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @功能:分流详细地址搜索
 */
public class SearchShuntAddressActivity extends FlowerBaseMvpActivity {
    /**
     * action is used as the request code. hintText becomes the search field's hint, and selectPoi,
     * when non-null, is passed so it shows as already selected.
     */
    public static void startMeResult(Activity activity, int action, String hintText, FarmPoiBean selectPoi){
        Intent intent = new Intent(activity, SearchShuntAddressActivity.class);
        intent.putExtra("SEARCH_HINT", hintText);
        if (selectPoi != null) {
            intent.putExtra("data", selectPoi);
        }
        activity.startActivityForResult(intent, action);
    }

    private String searchHintStr;
    EditText mSearchView;
    RecyclerView mRecyclerView;

    private MapPoiAdapter mAdapter;
    private FarmPoiBean selectBean;

    /**
     * Compared against each response's query string to discard stale results; "" means no search
     * is current.
     */
    private String mSearchKey = "";
    private DefaultEmptyView emptyView;
    private FarmProgressDialog mDialog;
    private PoiSearchUtil searchUtil;

    @Override
    protected int getRootLayoutResID(){
        return R.layout.common_search_layout;
    }

    @Override
    protected void getFarmIntent(Bundle argument){
        super.getFarmIntent(argument);
        searchHintStr = getIntent().getStringExtra("SEARCH_HINT");
        selectBean = (FarmPoiBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initPresenter(){

    }

    @Override
    protected void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        mSearchView.setHint(searchHintStr);
        emptyView = new DefaultEmptyView(this);
        emptyView.setTextResId(R.string.search_poi_empty_str);
        mDialog = new FarmProgressDialog(this);
        BGAKeyboardUtil.openKeyboard(SearchShuntAddressActivity.this, mSearchView);
    }

    @Override
    protected void setListener(){
        super.setListener();

        setOnClick(R.id.iv_back,view -> finish());

        //输入监听
        RxTextView.textChanges(mSearchView)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    // This receives text changes after skip(1) drops the value emitted on
                    // subscription and debounce waits for 300 ms of quiet. Typing "abc" quickly
                    // therefore yields one search. Delivery is on the main thread, and the stream
                    // is disposed on DESTROY.
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // The field's current text is re-read and trimmed, so surrounding spaces
                        // never reach the search.
                        String keyWord = mSearchView.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyWord)) {
                            mSearchKey = keyWord;
                            // The one-argument query shows no progress dialog, unlike
                            // startRequest.
                            searchUtil.doSearchQuery(keyWord);
                        } else {
                            // Clearing the key means any late response for an older keyword no
                            // longer matches and is ignored.
                            mSearchKey = "";
                            mAdapter.replaceData(new ArrayList<>());
                            mAdapter.setEmptyView(emptyView);
                        }

                    }
                });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState){
        // Order matters here: the search utility and adapter must exist before the editor-action
        // listener can call startRequest.
        initSearch();
        setUpRecyclerView();
        setSearchListener();
    }

    /**
     * 搜索框监听
     */
    private void setSearchListener() {
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key event can be null for an IME action, so either the search action id or a
                // non-null Enter key triggers the request; returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startRequest();
                    return true;
                }
                return false;
            }
        });
    }

    private void initSearch(){
        searchUtil = new PoiSearchUtil(this);
        searchUtil.setFarmPoiSearchInterface(new FarmPoiSearchInterface() {
            @Override
            public void searchResultPoiSource(List<FarmPoiBean> poiItems, PoiSearch poiSearch) {
                // Drops stale responses. For example, if "park" is still in flight when the key
                // becomes "parking", the "park" result is discarded.
                String queryKey = poiSearch.getQuery().getQueryString();
                if (!queryKey.equals(mSearchKey)) {
                    return;
                }
                // The dialog is dismissed only by a response that matches the current key.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mAdapter.replaceData(poiItems);
                // The empty view is attached only when a matching search returned no items.
                if (poiItems.size() == 0) {
                    mAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    /**
     * 开始搜索
     */
    private void startRequest() {
        BGAKeyboardUtil.closeKeyboard(this);
        String keyWord = mSearchView.getText().toString().trim();
        // An empty keyword clears the list and sends no request, so no dialog is shown.
        if (TextUtils.isEmpty(keyWord)) {
            mSearchKey = keyWord;
            mAdapter.replaceData(new ArrayList<>());
            mAdapter.setEmptyView(emptyView);
            return;
        }
        // The dialog stays up until a response matching this keyword arrives in the callback.
        mDialog.show();
        mSearchKey = keyWord;
        // This passes fixed extra arguments to the utility, unlike the typing path.
        searchUtil.doSearchQuery(keyWord, "\u5168\u56fd", "180200|180201|180202|190000|190100|190200", 100);
    }

    private void setUpRecyclerView(){
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new MapPoiAdapter();
        // selectBean is null when the launcher passed no "data" extra.
        mAdapter.setSelectPoi(selectBean);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view,int position){
                FarmPoiBean clickPoi = mAdapter.getItem(position);
                // selectBean is updated before handleSelect, which reads it for the result.
                selectBean = clickPoi;
                mAdapter.setSelectPoi(selectBean);
                mAdapter.notifyDataSetChanged();
                handleSelect();
            }
        });
    }

    private void handleSelect(){
        // The launching intent is reused, so "SEARCH_HINT" and "data" return alongside
        // "result_data".
        Intent intent = getIntent();
        intent.putExtra("result_data", selectBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
