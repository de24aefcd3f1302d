/*
 * Lets the user type a keyword, searches the category source for the type id given at launch, and
 * lists the matches; tapping a match's name posts it on EventBus and closes the screen. startMe
 * puts the type id under "key_type", and getFarmIntent reads it into sourceType. initView then
 * sets up the search field, keyboard and list, and processLogic attaches the editor listener that
 * runs startRequestData. A caller gets the choice only if it is subscribed to EventBus and matches
 * the "search_category_result_back" tag.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.ui.trade.adapter.SearchPurchaseCategoryAdapter;
import com.dortelix.chaseflower.util.TradeGetDataUtils;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.RecycleViewDivider;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.util.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPurchaseCategoryActivity extends FlowerMvpActivity {

    /**
     * Assigned by the generated view binding, so these stay package-private and are null again
     * after unbind.
     */
    EditText mSearchView;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;


    /**
     * Passed unchanged to searchConfigSource, so the same keyword can give different results for
     * different type ids.
     */
    private String sourceType;


    //适配器
    private SearchPurchaseCategoryAdapter mAdapter = null;

    /**
     * The extra key must match the one read in getFarmIntent, or sourceType stays null.
     */
    public static void startMe(Context mContext, String typeId) {
        Intent mIntent = new Intent(mContext, SearchPurchaseCategoryActivity.class);
        mIntent.putExtra("key_type", typeId);
        mContext.startActivity(mIntent);
    }

    /**
     * Left empty because this screen uses no presenter.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_search_purchase_category;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        sourceType = getIntent().getStringExtra("key_type");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleLayoutVisible(false);
        // Pull-to-refresh is enabled while load-more is off, but this class sets no refresh
        // listener.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mSearchView.setHint(R.string.please_input_category_str);
        BGAKeyboardUtil.openKeyboard(this, mSearchView);//打开输入框占据软键盘
        mSearchView.setInputType(InputType.TYPE_CLASS_TEXT);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, UIUtil.dp2px(0.5f), getResources().getColor(R.color.line_divider));//画分割线
        mAdapter = new SearchPurchaseCategoryAdapter();
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_category_name:
                        // The single tapped item is wrapped in a list under the result tag;
                        // tapping position 2, for example, posts a list holding only the third
                        // row's ConfigBean.
                        List<ConfigBean> datas = new ArrayList<>();
                        datas.add((ConfigBean) adapter.getData().get(position));
                        FarmNotifyBean notifyBean = new FarmNotifyBean("search_category_result_back", datas);
                        EventBus.getDefault().post(notifyBean);
                        // Closes right after posting, so the receiver handles the result once this
                        // screen is gone.
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Cancel closes without posting anything, so the caller gets no result event.
        setOnClick(R.id.btn_cancel, v -> finish());

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the soft keyboard's search action and a hardware Enter; event is
                // null for IME actions, so it is null-checked first, and returning true consumes
                // the action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    startRequestData();
                    return true;
                } else
                    return false;
            }
        });

    }

    /**
     * 开始模糊查询
     */
    private void startRequestData() {
        // Checks the untrimmed text, so whitespace-only input passes here and is then searched as
        // an empty trimmed keyword.
        if (TextUtils.isEmpty(mSearchView.getText().toString())) {
            ToastUtil.show(getString(R.string.input_search_content_str));
            return;
        }
        // Any input containing "%" skips the search and goes straight to the empty view.
        if (mSearchView.getText().toString().contains("%")) {
            mAdapter.replaceData(new ArrayList<ConfigBean>());
            mAdapter.setEmptyView(new DefaultEmptyView(this));
        } else {
            String keyWord = mSearchView.getText().toString().trim();
            List<ConfigBean> datas = TradeGetDataUtils.searchConfigSource(sourceType, keyWord);
            // A non-empty result replaces the list; otherwise the list is cleared and a new empty
            // view is set on each search.
            if (datas.size() > 0) {
                mAdapter.replaceData(datas);
            } else {
                mAdapter.replaceData(new ArrayList<ConfigBean>());
                mAdapter.setEmptyView(new DefaultEmptyView(this));
            }
        }

    }

}
