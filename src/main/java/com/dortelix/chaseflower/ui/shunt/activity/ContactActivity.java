/*
 * Lets the user pick one contact from the device address book and returns it to the caller as an
 * activity result. Once contact permission is held, ContactPresenter loads the contacts and calls
 * fetchContactOk, which sorts them and puts letter header rows between them in contactList. That
 * list drives both the adapter and the SideBar jumps. A row click stores chooseContact, and the
 * confirm button or a search result then returns it under "result_data" and finishes. The search
 * screen opens only after the first load and receives contactList as JSON.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.ContactAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.dortelix.chaseflower.ui.shunt.presenter.ContactPresenter;
import com.dortelix.chaseflower.ui.shunt.view.ContactView;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.chaseflower.widget.siderbar.SideBar;
import com.global.farm.scaffold.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactActivity extends FlowerMvpActivity<ContactPresenter> implements ContactView{
	RecyclerView mRecyclerView;

	SideBar mSideBar;
	TextView mLetterView;
	TextView mBtnOperate;
	@Nullable
	private List<ContactBean> contactList = new ArrayList<>();
	private ContactAdapter mAdapter;
	@Nullable
	private ContactBean chooseContact;
	/**
	 * Set by the first fetch callback; the search button does nothing until contacts have loaded.
	 */
	private boolean fetchOk;
	/**
	 * 检索选择的联系人
	 */
	private final int SEARCH_CHOOSE_CONTACT = 647;
	/**
	 * 权限
	 */
	private static final int REQUEST_CONTACT_PERMISSION = 24707;

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitleStr(R.string.contact_str);
		setTitleDividerVisible(false);//去掉title线
		mBtnOperate.setText(R.string.confirm_str);
		mSideBar.setTextView(mLetterView);//设置字母提示
	}

	@Override
	protected void initPresenter() {
		mPresenter = new ContactPresenter(this);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = getLetterPosition(s);
				if (position != -1){
					mRecyclerView.scrollToPosition(position);
				}
			}
		});
		//搜索联系人
		setOnClick(R.id.ll_search, v -> {
			if (!fetchOk){
				return;
			}
			SearchContactActivity.startMeResult(this, JSON.toJSONString(contactList), chooseContact, SEARCH_CHOOSE_CONTACT);
		});
		//选择
		setOnClick(mBtnOperate, v -> handleChooseOperate());
	}

	/**
	 * 处理选择操作
	 */
	private void handleChooseOperate() {
		if (chooseContact == null){
			return;
		}
		// Reuses the launching intent to carry the result, and the caller reads the contact from
		// the result_data extra; with nothing chosen the method returns and the screen stays open.
		Intent intent = getIntent();
		intent.putExtra("result_data", chooseContact);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns the index of the header row (item type 1) for letter s, or -1 when no contact has
	 * that letter, in which case a SideBar touch leaves the list where it is.
	 */
	private int getLetterPosition(String s) {
		int position = -1;
		for (int i=0;i<contactList.size();i++){
			ContactBean contactBean = contactList.get(i);
			if (contactBean.getItemType() != 1)continue;
			if (TextUtils.equals(contactBean.getLetter(), s)){
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	protected void processLogic(@Nullable Bundle savedInstanceState) {
		// The adapter must exist before the permission check, because an already granted
		// permission starts the fetch whose callback fills mAdapter.
		setUpRecyclerView();
		requestReadContactPermission();
	}

	private void setUpRecyclerView() {
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new ContactAdapter();
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
				ContactBean item = mAdapter.getItem(position);
				// Only type 2 rows are contacts, so clicks on header rows are ignored; the whole
				// list is refreshed so the adapter can redraw both the old and the new selection.
				if (item.getItemType() == 2){
					chooseContact = item;
					mAdapter.setChooseContact(chooseContact);
					mAdapter.notifyDataSetChanged();
					mBtnOperate.setEnabled(true);
				}
			}
		});
	}

	/**
	 * 请求通信录权限
	 */
	@AfterPermissionGranted(REQUEST_CONTACT_PERMISSION)
	private void requestReadContactPermission() {
		// Both permissions are needed. When they are missing, EasyPermissions calls this method
		// again through the annotation after they are granted, and that second call starts the
		// fetch.
		String[] perms = { Manifest.permission.GET_ACCOUNTS,Manifest.permission.READ_CONTACTS};
		if (EasyPermissions.hasPermissions(this, perms)){
			mPresenter.fetchContactSource();
		} else {
			PermissionUtil.requestPermissions(this , R.string.permission_request_contact, REQUEST_CONTACT_PERMISSION, perms);
		}
	}

	@Override
	public void fetchContactOk(List<ContactBean> list) {
		fetchOk = true;
		// An empty result still runs the code below, which adds nothing to contactList, so the
		// empty view shows.
		if (list.size()==0){
			DefaultEmptyView emptyView = new DefaultEmptyView(this);
			emptyView.setTextResId(R.string.empty_contact_str);
			mAdapter.setEmptyView(emptyView);
		}
		Collections.sort(list, new Comparator<ContactBean>() {
			@Override
			public int compare(ContactBean o1, ContactBean o2) {
				// Puts "#" after every other letter and orders the rest by string comparison, so
				// the letters B, #, A sort to A, B, #.
				if (o2.getLetter().equals("#") && !o1.getLetter().equals("#")){
					return -1;
				} else if (o1.getLetter().equals("#") && !o2.getLetter().equals("#")){
					return 1;
				} else {
					return o1.getLetter().compareTo(o2.getLetter());
				}
			}
		});
		// After sorting, equal letters sit next to each other, so a header is added at each change
		// of letter: Ann, Amy, Bob become header A, Ann, Amy, header B, Bob.
		String currentLetter = "";
		for (int i=0;i<list.size();i++){
			ContactBean contactBean = list.get(i);
			if (!TextUtils.equals(contactBean.getLetter(), currentLetter)){
				ContactBean letterBean = new ContactBean();
				letterBean.setItemType(1);
				letterBean.setLetter(contactBean.getLetter());
				contactList.add(letterBean);
				currentLetter = contactBean.getLetter();
			}
			contactList.add(contactBean);
		}
		mAdapter.replaceData(contactList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == SEARCH_CHOOSE_CONTACT){
			// A contact picked in search is returned at once, without pressing the confirm button.
			chooseContact = (ContactBean) data.getSerializableExtra("result_data");
			handleChooseOperate();
		}
	}

	/**
	 * The result is delivered to the fragment's onActivityResult with requestCode.
	 */
	public static void startMeResult(Fragment fragment, int requestCode){
		Intent intent = new Intent(fragment.getActivity() , ContactActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getRootLayoutResID() {
		return R.layout.activity_contact_layout;
	}
}
