/*
 * Lets the user pick one contact from a list passed in by the caller, filtering it locally as they
 * type. The launcher puts the contacts in the intent as a JSON array string under "data", plus an
 * optional current choice under "choose_data". getFarmIntent parses these into contactList and
 * chooseContact. setUpRecyclerView builds the adapter, and startSearchContact refills resultList
 * from contactList on each text check. Tapping a row marks it, puts it in the launching intent
 * under "result_data", and finishes with RESULT_OK.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.SearchContactAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.ui.util.EditWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:搜索联系人
 */
public class SearchContactActivity extends FlowerBaseMvpActivity {

    /**
     * The caller gets the chosen contact back in onActivityResult under requestCode. contactData
     * should be a JSON array string, and chooseData is attached only when non-null.
     */
    public static void startMeResult(FragmentActivity activity,String contactData,ContactBean chooseData,int requestCode){
        Intent intent = new Intent(activity,SearchContactActivity.class);
        intent.putExtra("data",contactData);
        if(chooseData!=null){
            intent.putExtra("choose_data",chooseData);
        }
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Replaced wholesale by the parsed array, so it stays an empty list when the extra is missing
     * or fails the bracket check.
     */
    private List<ContactBean> contactList = new ArrayList<>();//所有联系人
    private List<ContactBean> resultList = new ArrayList<>();//搜索结果

    private ContactBean chooseContact;
    private SearchContactAdapter mAdapter;
    EditText mSearchView;
    RecyclerView mRecyclerView;

    @Override
    protected int getRootLayoutResID(){
        return R.layout.common_search_layout;
    }

    @Override
    protected void getFarmIntent(Bundle argument){
        super.getFarmIntent(argument);
        String contactStr = getIntent().getStringExtra("data");
        chooseContact = (ContactBean)getIntent().getSerializableExtra("choose_data");
        // Only the first and last characters are checked. For example, "" or "{...}" skips parsing
        // and leaves the list empty.
        if(!TextUtils.isEmpty(contactStr)&&contactStr.startsWith("[")&&contactStr.endsWith("]")){
            contactList = JSON.parseArray(contactStr,ContactBean.class);
        }
    }

    @Override
    protected void initPresenter(){

    }

    @Override
    protected void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        // The keyboard is opened on entry, paired with isAutoCloseKeyboard returning false.
        BGAKeyboardUtil.openKeyboard(SearchContactActivity.this,mSearchView);
    }

    @Override
    protected boolean isAutoCloseKeyboard(){
        return false;
    }

    @Override
    protected void setListener(){
        super.setListener();

        // The enable flag the watcher reports is ignored; every check simply re-runs the filter on
        // the current text.
        new EditWatcher(null,new TextView[]{mSearchView}).setCheckOkListener(new EditWatcher.onCheckOkListener(){
            @Override
            public void checkEnableOk(boolean enable){
                startSearchContact();
            }
        });

        setOnClick(R.id.iv_back, view -> finish());
    }

    /**
     * 开始搜索联系人
     */
    private void startSearchContact(){
        // Filtering needs the adapter that setUpRecyclerView creates, so any text check before
        // that point does nothing.
        if(mAdapter==null){
            return;
        }
        // The same resultList instance is cleared and refilled each time, then handed to the
        // adapter.
        resultList.clear();
        String searchKey = mSearchView.getText().toString().trim();
        // A blank or whitespace-only key shows an empty list rather than all contacts.
        if(TextUtils.isEmpty(searchKey)){
            mAdapter.replaceData(resultList);
            return;
        }

        for (ContactBean contact : contactList) {
            // Matching is a case-sensitive substring test on name or mobile, skipping empty
            // fields. For example, key "138" matches mobile "13800001111".
            if((!TextUtils.isEmpty(contact.getName())&&contact.getName().contains(searchKey))
                    ||(!TextUtils.isEmpty(contact.getMobile())&&contact.getMobile().contains(searchKey))){
                resultList.add(contact);
            }
        }

        // A fresh empty view with the "no contact" text is installed only when nothing matched.
        if(resultList.size()==0){
            DefaultEmptyView emptyView = new DefaultEmptyView(this);
            emptyView.setTextResId(R.string.empty_contact_str);
            mAdapter.setEmptyView(emptyView);
        }

        mAdapter.replaceData(resultList);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState){
        setUpRecyclerView();
    }

    private void setUpRecyclerView(){
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchContactAdapter();
        // Highlights the contact the caller passed in as the current choice, if any.
        if(chooseContact!=null){
            mAdapter.setChooseContact(chooseContact);
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view,int position){
                // The row is marked as chosen and redrawn before the result is returned and the
                // screen closes.
                ContactBean clickCB = mAdapter.getItem(position);
                mAdapter.setChooseContact(clickCB);
                mAdapter.notifyDataSetChanged();
                handleSelectOperate(clickCB);
            }
        });
    }

    private void handleSelectOperate(ContactBean contactBean){
        // The launching intent is reused as the result, so it also carries back the original
        // "data" and "choose_data" extras.
        Intent intent = getIntent();
        intent.putExtra("result_data", contactBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
