/*
 * Shows one sold-out purchase order taken from the "data" argument, or a removed-order placeholder
 * when operate_type is 2. getFarmArguments must run before processLogic, because handView reads
 * both the detail bean and the type. The more button opens a bottom sheet whose single entry leads
 * to a delete confirmation, and the publish button leads to a republish confirmation. Both actions
 * go through the presenter. On success the fragment posts FarmNotifyBean events, which
 * PurchaseOrderFragment turns into a list reload. A delete also closes the host activity.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseHomeResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.presenter.PurchaseSoldOutPresenter;
import com.dortelix.chaseflower.ui.trade.view.PurchaseSoldOutView;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.util.PlaceUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.trade.TradeUtil;
import com.dortelix.chaseflower.widget.BottomOperationDialog;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.dortelix.ui.view.FarmContentDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 采购单已下架界面的fragment
 */

public class PurchaseSoldStatusFragment extends FlowerMvpFragment<PurchaseSoldOutPresenter> implements PurchaseSoldOutView {

    /**
     * These view fields are filled by PurchaseSoldStatusFragment_ViewBinding and set back to null
     * by its unbind.
     */
    ImageView mMoreView;
    TextView tvCategoryName,tvCategoryWeight,tvLable;
    TextView tvAddress,tvExpectationsOrigin,tvQualityRequirements,tvRemark;
    TextView mTitleView;
    LinearLayout mLlPurchaseLayout;
    DefaultEmptyView mDefaultSupplyLayout;

    /**
     * Comes from the arguments; handView and every delete or republish read the order id from it.
     */
    private PurchaseOrderDetailBean mDetailBean;
    /**
     * Built on the first tap of the more button and reused on later taps.
     */
    private BottomOperationDialog mOperationDialog = null;
    /**
     * Defaults to 1 when no operate_type argument is given; only 2 selects the placeholder, and
     * every other value shows the details.
     */
    private int mCurrentOrderType = 1;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_purchase_soldout_status_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mMoreView.setImageResource(R.mipmap.icon_right_more);
        mTitleView.setText(R.string.already_out_sold_str);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PurchaseSoldOutPresenter(this);
    }

    @Override
    protected void getFarmArguments(Bundle arguments) {
        super.getFarmArguments(arguments);
        // Reads getArguments() directly, not the arguments parameter.
        mCurrentOrderType = getArguments().getInt("operate_type", 1);
        // The cast expects the "data" extra to be a PurchaseHomeResponse; only its buyer detail
        // bean is kept.
        mDetailBean = ((PurchaseHomeResponse) getArguments().getSerializable("data")).getInfoBuyerDetailBean();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The back button closes the whole host activity, not just this fragment.
        setOnClick(R.id.back, o -> getActivity().finish());
        setOnClick(mMoreView, o -> showOperateDialog());
        // Without a detail bean there is no order id to republish, so the tap is ignored.
        setOnClick(R.id.publish, o -> {
            if (mDetailBean != null){
                showRePublishDialog();
            }
        });
    }

    private void showOperateDialog() {
        if (mOperationDialog == null) {
            mOperationDialog = new BottomOperationDialog(getActivity());
            // The sheet lists only the delete entry, so any item click means delete and the
            // position is not checked.
            List<String> operateDataSource = new ArrayList<>();
            operateDataSource.add(getString(R.string.delete_str));
            mOperationDialog.setDataSource(operateDataSource);
            mOperationDialog.setItemClickListenter(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mOperationDialog.dismiss();
                    showDeletePurchaseDialog();
                }
            });
        }
        mOperationDialog.show();
    }

    private void showDeletePurchaseDialog() {

        final FarmContentDialog farmContentDialog = new FarmContentDialog(getActivity());
        farmContentDialog.setContent(R.string.delete_purchase_content_str)
                .setConfirmText(R.string.delete_str)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        farmContentDialog.dismiss();
                        // The order id is read from mDetailBean when the user confirms, not when
                        // the dialog is built.
                        mPresenter.deleteOrderServer(mDetailBean.getOrderId());
                    }
                });
        farmContentDialog.show();
    }

    /**
     * Unlike the delete dialog, this one is cached across taps; its confirm listener reads
     * mDetailBean each time it fires.
     */
    private FarmContentDialog rePublishDialog;

    private void showRePublishDialog() {
        if (rePublishDialog == null) {
            rePublishDialog = new FarmContentDialog(getActivity());
            rePublishDialog.setContent(R.string.trade_republish_tip_str)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rePublishDialog.dismiss();
                            mPresenter.rePublishOrderServer(mDetailBean.getOrderId());
                        }
                    });
        }
        rePublishDialog.show();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        handView();
    }

    private void handView() {
        // type 2: the purchase information was removed, only the empty tip is shown
        if (mCurrentOrderType == 2) {
            // The placeholder replaces the detail card, and the more button is hidden, so delete
            // cannot be reached in this state.
            mDefaultSupplyLayout.setVisibility(View.VISIBLE);
            mDefaultSupplyLayout.setImageResId(R.mipmap.icon_outsold_bac_tip);
            mDefaultSupplyLayout.setTextResId(R.string.pur_information_delete_str);
            mLlPurchaseLayout.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);
        } else {
            mDefaultSupplyLayout.setVisibility(View.GONE);
            mLlPurchaseLayout.setVisibility(View.VISIBLE);
            mMoreView.setVisibility(View.VISIBLE);
            // Detail branch: every row below reads from mDetailBean.
            tvCategoryName.setText(mDetailBean.getSubcategoryName());
            // Quantity and unit are joined with no space; for example, 20 and "kg" display as
            // "20kg".
            tvCategoryWeight.setText(mDetailBean.getBuyQuantity() + mDetailBean.getBuyQuantityUnitName());

            // The label string is passed to SpanUtil along with "|" and colour c6 to get the
            // coloured text.
            tvLable.setText(SpanUtil.getMatchTextColorSpan(TradeUtil.getTradeNoQuaLabel(getActivity(), mDetailBean),
                    "|", getResources().getColor(R.color.color_c6)));
            // The receipt-region format string is filled with the province plus city from
            // getRegionAddrres.
            tvAddress.setText(getString(R.string.receiptRegion_str, getRegionAddrres()));

            String productAddress = PlaceUtil.getPlaceLocationDesc(mDetailBean.getProductionRegionOutput());
            // The expected-origin row is hidden when PlaceUtil returns an empty or null
            // description.
            if (TextUtils.isEmpty(productAddress)) {
                tvExpectationsOrigin.setVisibility(View.GONE);
            } else {
                tvExpectationsOrigin.setText(getString(R.string.productionRegion_str, productAddress));
                tvExpectationsOrigin.setVisibility(View.VISIBLE);
            }

            // Quality requirements show only when the list is non-null and non-empty; otherwise
            // the text is reset to the bare format and the row is hidden.
            if (mDetailBean.getQualityRequirementOutputs() != null && mDetailBean.getQualityRequirementOutputs().size() > 0) {
                tvQualityRequirements.setText(TradeUtil.getDetailRequestStr(mDetailBean.getQualityRequirementOutputs()));
                tvQualityRequirements.setVisibility(View.VISIBLE);
            } else {
                tvQualityRequirements.setText(getString(R.string.qualityRequirement_str, ""));
                tvQualityRequirements.setVisibility(View.GONE);
            }
            tvRemark.setText(mDetailBean.getOtherRequirement());
        }
    }

    /**
     * Joins province then city with no separator and skips empty parts. Province "A" with city "B"
     * gives "AB"; a null region gives "".
     */
    private String getRegionAddrres() {
        StringBuilder stringArrBuffer = new StringBuilder();
        if (mDetailBean.getReceiptRegionOutput() != null) {
            WeatherLocationBean weatherLocationBean = mDetailBean.getReceiptRegionOutput();
            if (!TextUtils.isEmpty(weatherLocationBean.getProvinceName())) {
                stringArrBuffer.append(weatherLocationBean.getProvinceName());
            }
            if (!TextUtils.isEmpty(weatherLocationBean.getCityName())) {
                stringArrBuffer.append(weatherLocationBean.getCityName());
            }
        }
        return stringArrBuffer.toString();
    }

    private void sendNotify() {
        // PurchaseOrderFragment maps this type to 1 and reloads its list; the activity then
        // finishes, because the order is gone.
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("purchase_trade_operate_event", Long.valueOf(mDetailBean.getOrderId()));
        EventBus.getDefault().post(farmNotifyBean);
        getActivity().finish();
    }

    @Override
    public void deletePurchaseOk() {
        sendNotify();
    }

    @Override
    public void rePublishOk() {
        // Posts the republish event, which also triggers the list reload, but unlike delete this
        // screen stays open.
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("purchase_trade_republish_event", Long.valueOf(mDetailBean.getOrderId()));
        EventBus.getDefault().post(farmNotifyBean);
    }

}
