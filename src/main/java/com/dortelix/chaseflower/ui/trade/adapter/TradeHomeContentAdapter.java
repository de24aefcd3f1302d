/*
 * Builds the trade home list: a filter row with five category tabs, followed by trade posts.
 * replaceData always puts a synthetic filter item first, so the tabs sit at position 0 and real
 * posts start at position 1. Each row's item type picks its layout and how convert binds it. The
 * selected tab index lives in the adapter, and the host reads and writes it through the
 * select-position accessors, redrawing the whole list on each change.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.HomeTradeInfoBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.util.trade.TradeUtil;

import java.util.ArrayList;
import java.util.Collection;

public class TradeHomeContentAdapter extends BaseMultiItemQuickAdapter<HomeTradeInfoBean, BaseViewHolder> {
    /**
     * Each item's type must be one of these three values so that a layout is registered for it.
     */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_EMPTY = 2;

    /**
     * This is the tab index, 0 to 4, highlighted in the filter row.
     */
    private int mSelectPosition;

    public TradeHomeContentAdapter() {
        super(new ArrayList());

        addItemType(TYPE_CONTENT, R.layout.adapter_trade_home_content);
        addItemType(TYPE_FILTER, R.layout.layout_trade_home_filter);
        addItemType(TYPE_EMPTY, R.layout.empty_layout_trade_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTradeInfoBean item) {
        // Empty-type rows fall through the switch, so their layout is shown with nothing bound.
        int itemViewType = helper.getItemViewType();

        switch (itemViewType) {
            case TYPE_CONTENT:
                helper.setText(R.id.tvName, item.getSubcategoryName());
                // The quantity and unit are joined with no space, for example "500kg".
                helper.setText(R.id.tv_count, item.getBuyQuantity() + item.getBuyQuantityUnitName());
                helper.setText(R.id.tv_tag, SpanUtil.getMatchTextColorSpan(TradeUtil.getHomeTradeLabel(mContext, item),
                        "|", mContext.getResources().getColor(R.color.color_c6)));
                helper.setText(R.id.tv_address, mContext.getString(R.string.shipping_address_colon_str, getAddress(item)));
                helper.setText(R.id.tvAddress, item.getOtherRequirement());

                // Each content item is expected to carry user output, because its fields are read
                // without a null check.
                final HomeTradeInfoBean.UserOutputBean userOutput = item.getUserOutput();
                final ImageView imgHeader = helper.getView(R.id.img_user_header);
                helper.setText(R.id.tv_user_name, userOutput.getName());
                // For example, a user with 5 posts and 2 transactions gets format_home_trade_info
                // with both counts. A user with 0 transactions gets format_home_trade_info_1 with
                // only the post count 5.
                String userTip = userOutput.getTransactionCount() > 0 ?
                        mContext.getString(R.string.format_home_trade_info, userOutput.getPublishCount(), userOutput.getTransactionCount()) :
                        mContext.getString(R.string.format_home_trade_info_1, userOutput.getPublishCount());
                helper.setText(R.id.tv_user_trade_info, userTip);
                helper.setText(R.id.tv_recent_trade_time, JodaTimeUtil.getTimeDescribe(mContext, item.getCreateTime()));
                GlideUtil.LoadUserHead(imgHeader.getContext(), imgHeader, userOutput.getHeadImg());

                break;
            case TYPE_FILTER:
                final TextView tvAll = helper.getView(R.id.tv_all);
                final TextView tvHoney = helper.getView(R.id.tv_honey);
                final TextView tvKingJelly = helper.getView(R.id.tv_king_jelly);
                final TextView tvPollen = helper.getView(R.id.tv_pollen);
                final TextView tvBee = helper.getView(R.id.tv_bee);

                // Every tab is cleared first so that exactly one tab, or none, ends up selected
                // after the switch.
                tvAll.setSelected(false);
                tvHoney.setSelected(false);
                tvKingJelly.setSelected(false);
                tvPollen.setSelected(false);
                tvBee.setSelected(false);

                // The order of the tabs is all, honey, king jelly, pollen, bee. An index outside 0
                // to 4 leaves no tab selected.
                switch (mSelectPosition) {
                    case 0:
                        tvAll.setSelected(true);
                        break;
                    case 1:
                        tvHoney.setSelected(true);
                        break;
                    case 2:
                        tvKingJelly.setSelected(true);
                        break;
                    case 3:
                        tvPollen.setSelected(true);
                        break;
                    case 4:
                        tvBee.setSelected(true);
                        break;

                }

                // Taps on all five tabs reach the host through the child-click listener. The host
                // is expected to call setSelectPosition in response.
                helper.addOnClickListener(R.id.tv_all, R.id.tv_honey, R.id.tv_king_jelly, R.id.tv_pollen, R.id.tv_bee);
                break;
        }

    }

    /**
     * Prepends a new filter-type item to the given data. For example, 3 posts become 4 rows, and
     * an empty result still shows the filter row. Callers must pass only content or empty items,
     * because the filter item is always added here.
     */
    @Override
    public void replaceData(Collection<? extends HomeTradeInfoBean> data) {
        HomeTradeInfoBean homeTradeInfoBean=new HomeTradeInfoBean();
        homeTradeInfoBean.setType(TYPE_FILTER);
        ArrayList allData=new ArrayList();
        allData.add(homeTradeInfoBean);
        allData.addAll(data);
        super.replaceData(allData);
    }

    /**
     * Joins province, city and an optional county with no separators. A null region gives "". A
     * missing province or city name is left out.
     */
    public static String getAddress(HomeTradeInfoBean item) {
        HomeTradeInfoBean.ReceiptRegionOutputBean receiptRegionOutput = item.getReceiptRegionOutput();
        StringBuilder addressSb = new StringBuilder();
        if (receiptRegionOutput != null) {
            if (!TextUtils.isEmpty(receiptRegionOutput.getProvinceName())) {
                addressSb.append(receiptRegionOutput.getProvinceName());
            }
            if (!TextUtils.isEmpty(receiptRegionOutput.getCityName())) {
                addressSb.append(receiptRegionOutput.getCityName());
            }

            if (!TextUtils.isEmpty(receiptRegionOutput.getCountyName())) {
                addressSb.append(receiptRegionOutput.getCountyName());
            }
        }
        return addressSb.toString();
    }

    /**
     * The whole list is refreshed rather than only the filter row, so every visible row rebinds.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
}
