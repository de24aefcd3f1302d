/*
 * Binds the activity's search field, refresh layout and list to their layout ids after the base
 * binding runs, and nulls those fields again in unbind.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPurchaseCategoryActivity_ViewBinding<T extends SearchPurchaseCategoryActivity> extends
		FlowerMvpActivity_ViewBinding<T> {
	public SearchPurchaseCategoryActivity_ViewBinding(T target, View source) {
		super(target, source);

		// Throws if the id is missing or the view has another type, and names the field in the
		// message.
		target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", EditText.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_category, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// Keeps the target in a local before the base unbind runs, then clears the fields through
		// it.
		T target = this.target;

		super.unbind();
		target.mSearchView = null;
		target.mRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
