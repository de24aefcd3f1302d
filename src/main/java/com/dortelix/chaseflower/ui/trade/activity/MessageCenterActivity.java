/*
 * Shows a message centre as three pager tabs: system notices, help, and recent chat contacts. The
 * two message tabs both use SimpleMessageFragment, told apart by the comma-separated key string
 * each receives under "data". The chat tab uses FlowerRecentContactFragment and gets no arguments.
 * The class does not wire the pager itself; it overrides hooks of BaseMvcViewPagerActivity that
 * supply the indicator, the pager, the tab list and the tab title views. The binding class fills
 * the @BindView fields.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.BaseMvcViewPagerActivity;
import com.dortelix.chaseflower.ui.trade.fragment.FlowerRecentContactFragment;
import com.dortelix.chaseflower.ui.trade.fragment.SimpleMessageFragment;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter;
import com.dortelix.ui.indicator.view.CenterPagerTitleView;
import com.dortelix.ui.widget.MediumTextView;
import com.dortelix.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/*description: 消息中心*/
public class MessageCenterActivity extends BaseMvcViewPagerActivity {

    //常见问题key：1000
    private static final String HELP_CODE = "1000";
    //系统通知key:1001,1002,1003,1004,1100
    private static final String SYSTEM_CODE = "1001,1002,1003,1004,1100";
    /**
     * Filled from the inflated layout by MessageCenterActivity_ViewBinding; of these, backView
     * gets a listener here and the title, indicator and pager are used by the hooks below.
     */
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.tv_title_center)
    MediumTextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Calls the base step first, then puts the "message" string into the centred title.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        tvTitleCenter.setText(R.string.message);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The back arrow closes this screen.
        setOnClick(backView, view -> finish());
    }


    /**
     * Runs the base setup first, then sets a zero y offset and installs a creator for tab titles.
     * Each title reads its label from the tab pager adapter at the same index, so the titles
     * follow the order of genPagerDataList. Both colours come from string resources through
     * Color.parseColor, which throws IllegalArgumentException if the string is not a valid colour.
     */
    @Override
    protected void initNavigatorAdapter() {
        super.initNavigatorAdapter();
        getNavigatorAdapter().setYOffset(0);
        getNavigatorAdapter().setCustomTitleViewCreator(new SimpleNavigatorAdapter.CustomTitleViewCreator() {
            @Override
            public SimpleNavigatorAdapter.CustomIPagerTitleView getCustomIPagerTitleView(int index) {
                CenterPagerTitleView titleView = new CenterPagerTitleView(MessageCenterActivity.this);
                titleView.setNormalColor(Color.parseColor(getResources().getString(R.string.message_color_normal)));
                titleView.setSelectedColor(Color.parseColor(getResources().getString(R.string.time_color_select)));
                titleView.setTitleTextSize(14);
                titleView.setTitleText(getTabPagerAdapter().getPageTitle(index));
                return titleView;
            }
        });
    }

    @Override
    protected MagicIndicator genMagicIndicator() {
        return magicIndicator;
    }

    @Override
    protected ViewPager genViewPager() {
        return viewPager;
    }

    @Override
    protected List<SimpleTabPagerAdapter.PagerData> genPagerDataList() {
        List<SimpleTabPagerAdapter.PagerData> list = new ArrayList<>();
        SimpleTabPagerAdapter.PagerData pagerItemData1 = new SimpleTabPagerAdapter.PagerData();
        Bundle bundle1 = new Bundle();
        bundle1.putString("data", SYSTEM_CODE);
        pagerItemData1.setTitle(getString(R.string.message_tab_system));
        pagerItemData1.setFragmentName(SimpleMessageFragment.class.getName());
        pagerItemData1.setBundle(bundle1);
        list.add(pagerItemData1);

        SimpleTabPagerAdapter.PagerData pagerItemData2 = new SimpleTabPagerAdapter.PagerData();

        Bundle bundle2 = new Bundle();
        bundle2.putString("data", HELP_CODE);
        pagerItemData2.setBundle(bundle2);
        pagerItemData2.setTitle(getString(R.string.message_tab_help));

        pagerItemData2.setFragmentName(SimpleMessageFragment.class.getName());
        list.add(pagerItemData2);

        SimpleTabPagerAdapter.PagerData pagerItemData3 = new SimpleTabPagerAdapter.PagerData();
        pagerItemData3.setTitle(getString(R.string.message_tab_chat));
        pagerItemData3.setFragmentName(FlowerRecentContactFragment.class.getName());
        list.add(pagerItemData3);

        return list;

    }

    /**
     * The screen needs no extras, so any Context can open it.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_message_center;
    }
}
