/*
 * Lists the help types from GetDataUtils in a single-column list, ticks the one the caller passed
 * in, and returns the tapped ConfigBean to the caller. The caller starts it with startMeForresule
 * and reads the result in onActivityResult under its request code; leaving by back gives
 * RESULT_CANCELED with no data.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.SelectThemeAdapter;
import com.dortelix.chaseflower.util.data.GetDataUtils;

import java.util.List;

/**
 * Picks the theme (help type) of a help question from the help-type config. The picked ConfigBean
 * is returned under "data".
 */
public class SelectThemeActivity extends FlowerMvcActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SelectThemeAdapter mAdapter;
    /** The theme picked before, ticked in the list; may be null. */
    private ConfigBean mSelectTheme;

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        // Null when the caller passed no theme.
        mSelectTheme = (ConfigBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_select_theme_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.select_theme_str);
        mAdapter = new SelectThemeAdapter();
        // Set before the data arrives, so the mark is ready when the list fills.
        mAdapter.setCodeBean(mSelectTheme);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped item goes back under the same key "data" that the caller used to pass
                // the previous pick, and finishing right away ends the screen.
                intent.putExtra("data", mAdapter.getItem(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetDataUtils.getMutualHelpTypeSource(this, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> datas) {
                // The config may arrive after the screen has closed; its list is then ignored.
                if (!isDestroyed()) {
                    // setNewData replaces any existing rows, so a repeated callback does not
                    // duplicate them.
                    mAdapter.setNewData(datas);
                }
            }
        });
    }

    public static void startMeForresule(Activity activity, ConfigBean selectTheme, int requestCode) {
        Intent intent = new Intent(activity, SelectThemeActivity.class);
        // May be null; it comes back through getFarmIntent.
        intent.putExtra("data", selectTheme);
        activity.startActivityForResult(intent, requestCode);
    }
}
