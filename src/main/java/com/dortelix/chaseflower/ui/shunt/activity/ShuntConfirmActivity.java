/*
 * Screen that confirms a shipment by naming its driver on one of two tabs, manual entry or
 * choosing from contacts. A ViewPager holds both fragments, with a tab indicator bound to it. The
 * page being shown decides whether the confirm button is enabled and supplies the request
 * parameters. On submit, the shipment id is added to those parameters before they go to the
 * presenter. Success posts a "shunt_status_change_ok" notice with the id and closes the screen;
 * auth failure and the later "notify_web_auth_ok" event are tied to this page's type.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.mine.activity.UserVerifyActivity;
import com.dortelix.chaseflower.ui.shunt.fragment.driver.ChooseDriverFragment;
import com.dortelix.chaseflower.ui.shunt.fragment.driver.InputDriverFragment;
import com.dortelix.chaseflower.ui.shunt.presenter.ShuntConfirmPresenter;
import com.dortelix.chaseflower.ui.shunt.view.ShuntConfirmView;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter;
import com.dortelix.ui.widget.FarmMarginNavigator;
import com.global.farm.scaffold.net.ApiParams;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 货运 - 确认货运
 */
public class ShuntConfirmActivity extends FlowerMvpActivity<ShuntConfirmPresenter> implements ShuntConfirmView {

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.vg_content_view)
    ViewPager mViewPager;

    @BindView(R.id.tv_operate_view)
    TextView mBtnOperate;

    private SimpleTabPagerAdapter mPagerAdapter;
    /**
     * Shipment id from the "id" extra, 0 when absent. It is also handed to the contact-choice page
     * through its bundle.
     */
    private long shuntId;

    @Override
    protected void initPresenter() {
        mPresenter = new ShuntConfirmPresenter(this);
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        shuntId = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBtnOperate.setText(R.string.confirm_str);
        setTitleDividerVisible(false);
        setTitleStr(R.string.confirm_shunt_str);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The pager is built first because initMagicIndicator binds its adapter to mViewPager, and
        // checkConfirmOperate inside initViewpager already reads the pages.
        initViewpager();
        initMagicIndicator();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        setOnClick(mBtnOperate, v -> submitShuntConfirm());
    }

    private void submitShuntConfirm() {
        final ApiParams requestParams;
        // Page 0 is manual entry and page 1 is contact choice, in the order getPagerData builds
        // them; the casts depend on that order.
        if (mViewPager.getCurrentItem() == 0) {
            InputDriverFragment inputDriverFragment = (InputDriverFragment) mPagerAdapter.getItem(0);
            boolean pattern = inputDriverFragment.checkRegPattern();
            // A failed pattern check ends the submit before any parameters are built.
            if (!pattern) {
                return;
            }
            requestParams = inputDriverFragment.getRequestParams();

        } else {
            ChooseDriverFragment chooseDriverFragment = (ChooseDriverFragment) mPagerAdapter.getItem(1);
            requestParams = chooseDriverFragment.getRequestParams();
        }
        // If the active page returns null parameters, nothing is sent.
        if (requestParams != null) {
            // The id is added here as a string, not by either page.
            requestParams.with("id", "" + shuntId);
            mPresenter.shuntConfirmServer(requestParams);
        }
    }

    private void initViewpager() {
        mPagerAdapter = new SimpleTabPagerAdapter(getSupportFragmentManager(), this);
        List<SimpleTabPagerAdapter.PagerData> pagerDatas = getPagerData();
        mPagerAdapter.replaceData(pagerDatas);
        // The limit equals the page count, 2, so neither page is dropped when it is off screen.
        mViewPager.setOffscreenPageLimit(pagerDatas.size());
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page has its own readiness test, so the button state is re-checked on every
                // page switch.
                checkConfirmOperate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects page 0 and tells the indicator directly, so both start in step. The button state
        // is then set from that page before ViewPagerHelper.bind links the indicator and pager.
        if (pagerDatas.size() > 0) {
            mViewPager.setCurrentItem(0);
            mIndicator.onPageSelected(0);
        }
        checkConfirmOperate();
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private List<SimpleTabPagerAdapter.PagerData> getPagerData() {
        Bundle inputDriverBd = new Bundle();
        // Only the contact-choice page gets this bundle with the shipment id; the manual page gets
        // none.
        inputDriverBd.putLong("id", shuntId);

        List<SimpleTabPagerAdapter.PagerData> pagerDatas = new ArrayList<>();
        SimpleTabPagerAdapter.PagerData pagerData1 = new SimpleTabPagerAdapter.PagerData();
        pagerData1.setTitle(getString(R.string.manually_fill_str));
        pagerData1.setFragmentName(InputDriverFragment.class.getName());
        pagerDatas.add(pagerData1);

        SimpleTabPagerAdapter.PagerData pagerData2 = new SimpleTabPagerAdapter.PagerData();
        pagerData2.setTitle(getString(R.string.choose_contact_driver_str));
        pagerData2.setFragmentName(ChooseDriverFragment.class.getName());
        pagerData2.setBundle(inputDriverBd);
        pagerDatas.add(pagerData2);
        return pagerDatas;
    }

    /**
     * Public method that asks the page being shown for getConfirmEnable and applies the answer to
     * the confirm button.
     */
    public void checkConfirmOperate() {
        boolean itemEnable;
        if (mViewPager.getCurrentItem() == 0) {
            itemEnable = ((InputDriverFragment) mPagerAdapter.getItem(0))
                    .getConfirmEnable();
        } else {
            itemEnable = ((ChooseDriverFragment) mPagerAdapter.getItem(1))
                    .getConfirmEnable();
        }
        mBtnOperate.setEnabled(itemEnable);
    }

    private void initMagicIndicator() {
        SimpleNavigatorAdapter simpleAdapter = new SimpleNavigatorAdapter();
        simpleAdapter.setIPagerTitleViewType(1);
        simpleAdapter.setLinePagerIndicatorType(1);
        simpleAdapter.setYOffset(0);

        FarmMarginNavigator commonNavigator = new FarmMarginNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(simpleAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Binding the adapter to the pager comes after the navigator is attached to the indicator.
        simpleAdapter.bindViewPager(mViewPager);
    }

    public static void startMe(Context context, long id) {
        Intent intent = new Intent(context, ShuntConfirmActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void confirmShuntOk() {
        // Tells EventBus listeners which shipment changed status before the screen closes.
        FarmNotifyBean bean = new FarmNotifyBean("shunt_status_change_ok", shuntId);
        EventBus.getDefault().post(bean);
        finish();
    }

    @Override
    public void shuntAuthInfoFail() {
        ShuntUtil.showShuntAuthFail(this, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT_CONFIRM.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        // Opens verification only for an auth-ok notice carrying this page's type; notices for
        // other pages are ignored.
        switch (bean.getNotifyType()) {
            case "notify_web_auth_ok":
                if (ShuntUtil.checkPageType(bean, ShuntEnumType.SHUNT_PAGE.PAGE_SHUNT_CONFIRM.type)) {
                    UserVerifyActivity.startMe(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events no longer reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_confirm_layout;
    }
}
