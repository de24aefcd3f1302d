/*
 * Hosts a two-tab pager: the first tab is a ShuntFragment for pending shunts and the second a
 * ShuntHistoryFragment, with a MagicIndicator tab strip driven by the pager. An optional ShuntBean
 * from the "data" extra goes to the first tab as its argument bundle, and a later intent through
 * onNewIntent pushes a new bean straight into that fragment. processLogic builds the pager before
 * the indicator, makes sure the config and enum tables in LitePal are filled, and registers for
 * EventBus events, which onDestroy undoes. Results for four request codes are forwarded to every
 * fragment.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.ui.shunt.fragment.ShuntFragment;
import com.dortelix.chaseflower.ui.shunt.fragment.ShuntHistoryFragment;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter;
import com.dortelix.ui.widget.FarmMarginNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 分流主页
 */
public class ShuntHomeActivity extends FlowerMvpActivity {

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Kept as a field so onNewIntent can reach the first page's fragment.
     */
    private SimpleTabPagerAdapter mPagerAdapter;
    /**
     * Set from the launching intent and replaced by each new intent; it stays null when the
     * activity is opened through startMe, which adds no extras.
     */
    private ShuntBean shuntBean;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_home_layout;
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This screen draws its own header, so the base title bar is hidden and the back control
        // is wired in setListener.
        setTitleLayoutVisible(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.ll_back_layout, o -> finish());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // getPagerData reads this field, so the tabs only receive the bean if this has run before
        // processLogic.
        this.shuntBean = (ShuntBean) getIntent().getSerializableExtra("data");
    }

    protected void processLogic(Bundle savedInstanceState) {
        //初始化ViewPager
        initViewpager();

        //初始化指示器
        initMagicIndicator();

        //检查配置枚举数据
        checkConfigCode();

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 检测基础数据（配置信息和枚举数据），若数据库中不存在，则重新获取，否则不处理
     */
    private void checkConfigCode() {
        // A count of zero means the table is empty; only then is the application asked to fetch
        // the data again, so existing rows are never refreshed here.
        if (LitePal.count(ConfigBean.class) == 0) {
            FlowerApplication.getInstance().getConfigSource();
        }

        if (LitePal.count(CodeBean.class) == 0) {
            FlowerApplication.getInstance().getAllEnumList();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewpager() {
        //创建adapter
        mPagerAdapter = new SimpleTabPagerAdapter(getSupportFragmentManager(), this);
        List<SimpleTabPagerAdapter.PagerData> pagerDataList = getPagerData();
        mPagerAdapter.replaceData(pagerDataList);
        // The limit equals the page count (two), so neither fragment is destroyed when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(pagerDataList.size());
        mViewPager.setAdapter(mPagerAdapter);
        // Guards the selection calls, which would point at a missing page if the list were empty.
        if (pagerDataList.size() > 0) {
            //手动选中第一页
            mViewPager.setCurrentItem(0);
            mIndicator.onPageSelected(0);
        }
        // After binding, page scrolls and selections in the pager are passed on to the indicator.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * 构建各tab页数据
     */
    private List<SimpleTabPagerAdapter.PagerData> getPagerData() {
        List<SimpleTabPagerAdapter.PagerData> titles = new ArrayList<>();
        // 待分流
        SimpleTabPagerAdapter.PagerData taskAcceptData = new SimpleTabPagerAdapter.PagerData();
        taskAcceptData.setTitle(getString(R.string.need_shunt_str));
        taskAcceptData.setFragmentName(ShuntFragment.class.getName());
        // Without a bean the first fragment gets no argument bundle at all, not an empty one.
        if (shuntBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", shuntBean);
            taskAcceptData.setBundle(bundle);
        }
        titles.add(taskAcceptData);

        // 分流历史
        SimpleTabPagerAdapter.PagerData taskHistoryData = new SimpleTabPagerAdapter.PagerData();
        taskHistoryData.setTitle(getString(R.string.shunt_history_str));
        taskHistoryData.setFragmentName(ShuntHistoryFragment.class.getName());
        titles.add(taskHistoryData);
        return titles;
    }

    private void initMagicIndicator() {
        SimpleNavigatorAdapter navigatorAdapter = new SimpleNavigatorAdapter();
        navigatorAdapter.setIPagerTitleViewType(1);
        navigatorAdapter.setLinePagerIndicatorType(1);
        navigatorAdapter.setYOffset(0);
        FarmMarginNavigator farmNavigator = new FarmMarginNavigator(this);
        farmNavigator.setAdjustMode(false);
        farmNavigator.setMarginEnum(FarmMarginNavigator.MARGIN_TYPE.MARGIN_LEFT_RIGHT);
        farmNavigator.setMarginValue(28);
        farmNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(farmNavigator);
        // The navigator adapter takes its titles and tab clicks from the same pager that
        // ViewPagerHelper binds.
        navigatorAdapter.bindViewPager(mViewPager);
    }


    /**
     * Index 0 is the pending tab, matching the order in getPagerData; the null check covers calls
     * made before the views are bound or after unbinding.
     */
    public void goToShuntPage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Index 1 is the history tab, the second entry added in getPagerData.
     */
    public void goToShuntHistoryPage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes are forwarded, and each goes to every fragment in the
        // manager, so any fragment handling them must ignore results it did not start.
        if (requestCode == 2304 || requestCode == 4096
                || requestCode == 4097 || requestCode == 4098) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * 启动方法
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, ShuntHomeActivity.class);
        context.startActivity(intent);
    }


    /**
     * MAIN mode delivers on the UI thread, which the pager change needs; any notify type other
     * than "go_to_shunt_again" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        String type = bean.getNotifyType();
        switch (type) {
            case "go_to_shunt_again":
                mViewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // The field is overwritten even when the new intent has no bean, so a later read sees
        // null.
        shuntBean = (ShuntBean) intent.getSerializableExtra("data");
        if (shuntBean != null) {
            mViewPager.setCurrentItem(0);
            // The cast relies on page 0 being a ShuntFragment, as getPagerData sets it up.
            ShuntFragment needShuntFragment = (ShuntFragment) mPagerAdapter.getItem(0);
            needShuntFragment.setShuntAgainData(shuntBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same name in onPause, so Umeng counts the page only
        // while it is in the foreground.
        MobclickAgent.onPageStart("Shunting Homepage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Shunting Homepage");
    }
}
