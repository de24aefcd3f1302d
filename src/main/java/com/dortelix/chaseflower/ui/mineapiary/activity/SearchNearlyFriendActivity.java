/*
 * Lets the user search nearby friends by name and hands the tapped result back to the caller. The
 * base page activity drives loading through the adapter, recycler and refresh layout returned by
 * the gen methods and the observable from getRequestObservable. Two triggers start a search: the
 * keyboard search or Enter action, and text changes after a 300 ms pause. Both go through
 * startRequest, which writes the trimmed text as "searchKey" into the presenter's shared API
 * params before asking for page 1. getRequestObservable later sends those same params. Tapping a
 * row finishes with RESULT_OK and the chosen NearbyMapBean under "data".
 */
package com.dortelix.chaseflower.ui.mineapiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.list.MvpSamplePageActivity;
import com.dortelix.chaseflower.api.NearlyFriendApi;
import com.dortelix.chaseflower.ui.mineapiary.adapter.SearchFriendAdapter;
import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.ToastUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchNearlyFriendActivity extends MvpSamplePageActivity<NearbyMapBean> implements
    BaseQuickAdapter.OnItemClickListener {

  EditText mSearchView;

  RecyclerView mRecyclerView;
  SmartRefreshLayout mRefreshLayout;
  private SearchFriendAdapter mAdapter;
  private DefaultEmptyView mEmptyView;

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    // Kept in a field so the text-cleared branch below can reattach it when the list is emptied.
    mEmptyView = mPresenter.getDefaultEmptyView();
    mEmptyView.setTextResId(R.string.map_empty);

    BGAKeyboardUtil.openKeyboard(this, mSearchView);
  }

  @Override
  protected void setListener() {
    super.setListener();

    mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // keyEvent is null for pure IME actions, so the Enter check must test for null first;
        // either the search action or an Enter key press starts a search.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
            ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
          BGAKeyboardUtil.closeKeyboard(SearchNearlyFriendActivity.this);
          startRequest();
          // Returning true consumes the event; other actions return false and keep their default
          // handling.
          return true;
        }
        return false;
      }
    });

    // debounce emits only once input has been still for 300 ms, so typing "ab" quickly yields one
    // request for "ab". skip(1) drops the first debounced value, normally the text present when
    // the subscription starts. bindUntilEvent disposes the subscription on DESTROY.
    RxTextView.textChanges(mSearchView)
        .debounce(300, TimeUnit.MILLISECONDS)
        .skip(1)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<CharSequence>() {
          @Override
          public void accept(CharSequence charSequence) throws Exception {
            // Tests the untrimmed field text, so whitespace-only input goes to startRequest, which
            // then shows the hint instead of searching.
            if (!TextUtils.isEmpty(mSearchView.getText().toString())) {
              startRequest();
            } else {
              mAdapter.setEmptyView(mEmptyView);
              // Replacing with an empty list clears earlier results, so the empty view set just
              // before is shown.
              mAdapter.replaceData(new ArrayList<NearbyMapBean>());
            }
          }
        });

    setOnClick(R.id.center_left_image, o -> finish());
  }

  private void startRequest() {
    // Trimmed so that "  bee " is sent as "bee"; text that is empty after trimming shows a hint
    // toast and sends nothing.
    String name = mSearchView.getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      ToastUtil.show(R.string.search_hint_bee_name_str);
      return;
    }
    // The params object is shared with getRequestObservable, so the key must be stored before the
    // request below runs.
    mPresenter.getApiParams().widthCheckNull("searchKey", name);
    mPresenter.requestDataUser(1, false);
  }

  public static void startMeForResult(Activity from, int requestCode) {
    Intent toMe = new Intent(from, SearchNearlyFriendActivity.class);
    from.startActivityForResult(toMe, requestCode);
  }

  @Override
  public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
    // The adapter holds NearbyMapBean rows, matching the adapter built in genAdapter, so the cast
    // follows from that.
    final NearbyMapBean data = (NearbyMapBean) adapter.getData().get(position);
    Intent intent = new Intent();
    // The caller of startMeForResult reads the chosen bean back under the "data" key.
    intent.putExtra("data", data);
    setResult(Activity.RESULT_OK, intent);
    finish();

  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_search_friend_layout;
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
  }

  @Override
  public RecyclerView genRecyclerView() {
    return mRecyclerView;
  }

  @Override
  public SmartRefreshLayout genSmartRefreshLayout() {
    return mRefreshLayout;
  }

  @Override
  public BaseQuickAdapter<NearbyMapBean, BaseViewHolder> genAdapter() {
    // Stored in mAdapter because the text-change handler uses the same instance to clear the list
    // and set the empty view.
    mAdapter = new SearchFriendAdapter();
    mAdapter.setOnItemClickListener(this);
    return mAdapter;
  }

  @Override
  public Observable<PageBean<NearbyMapBean>> getRequestObservable() {
    // Sends the presenter's current params, including the searchKey set in startRequest.
    return ApiEngine.getInstance()
        .getProxy(NearlyFriendApi.class)
        .fetchNearlyFriendList("https://api.service.example/fc-bee/mobile/nearby-bee-friend/associate",
            mPresenter.getApiParams());
  }

  @Override
  protected boolean isAutoCloseKeyboard() {
    return false;
  }

}
