/*
 * Base for paged search screens that return a picked item. Subclasses provide the adapter, which
 * must be a BaseSearchAdapter, and the paging parent fetches the data. This class hides the title
 * bar, disables pull-to-refresh, caps input at 20 characters and shows the caller's "hint" extra.
 * Each non-empty search stores the term in the request parameters under mSearchKey, gives the term
 * to the adapter and requests data again. Tapping a result sends it back to the caller with
 * RESULT_OK.
 */
package com.dortelix.chaseflower.activity.base;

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

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.adapter.BaseSearchAdapter;
import com.dortelix.chaseflower.view.SearchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;

public abstract class BaseSearchActivity<T extends Serializable> extends MvcPageListActivity<T> {
    SearchLayout mSearchLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private BaseSearchAdapter<T> mSearchAdapter;
    private String mSearchContent;
    /**
     * Request parameter name for the search term. Changing it with setSearchKey affects only later
     * searches.
     */
    private String mSearchKey = "searchKey";

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);

        getTitleLayout().setVisibility(View.GONE);
        // The cast fails with ClassCastException if a subclass's genAdapter returns any other
        // adapter type.
        mSearchAdapter = (BaseSearchAdapter<T>) genAdapter();
        mRefreshLayout.setEnableRefresh(false);
        String hint = getIntent().getStringExtra("hint");
        mSearchLayout.getHintView().setText(hint);
        mSearchLayout.getSearchView().setHint(hint);
        mSearchLayout.getSearchView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        mSearchLayout.setSearchChangeListener(new SearchLayout.SearchChangeListener() {
            @Override
            public void searchChange(String content) {
                // Empty input is ignored: no request is made and the keyboard stays open.
                if (!TextUtils.isEmpty(content)) {
                    // Clears the no-more-data state left by the previous term, so loading more
                    // works again for the new results.
                    mRefreshLayout.resetNoMoreData();

                    mSearchAdapter.setSearchKey(content);

                    mSearchContent = content;
                    // The term is put into the request params before requestData, so the new
                    // request already carries it.
                    getApiParams().put(mSearchKey, mSearchContent);
                    requestData(1, true);

                    BGAKeyboardUtil.closeKeyboard(BaseSearchActivity.this);
                }
            }
        });

        mSearchLayout.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BGAKeyboardUtil.closeKeyboard(BaseSearchActivity.this);
                finish();
            }
        });

        mSearchLayout.setMode(292);

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onAdapterItemClick((T) mSearchAdapter.getItem(position));
            }
        });
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    protected void onAdapterItemClick(T t) {
        Intent intent = new Intent();
        // T is Serializable, which lets the item travel as the "data" extra to the activity that
        // started this one for a result.
        intent.putExtra("data", t);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_line_divier);
        if (drawable != null) {
            ((DividerItemDecoration) divider).setDrawable(drawable);
        }
        return divider;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_simple_search;
    }

    @Override
    public boolean getLazyRequest() {
        return false;
    }

    @Override
    protected RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }
}
