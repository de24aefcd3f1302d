/*
 * Shows one purchase request, taken from the fragment arguments, in one of two modes picked by the
 * operate_type argument. Mode 1 is the owner's view, with an edit and sold-out menu and a list of
 * users to contact; any other value shows the publisher's card with chat, call, bubble and
 * verification badges. processLogic, initView and handView all read the fields that
 * getFarmArguments fills, so they rely on it running first. A local record of viewed orders, read
 * by checkLookShow and written by checkAddUserLook, decides whether the publisher bubble appears.
 * Chat opens only after the presenter hands an IM account back through requestImAccountOk.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.UserLookBean;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.offline.util.OfflineLiteUtil;
import com.dortelix.chaseflower.ui.trade.activity.EditPurchaseRequestActivity;
import com.dortelix.chaseflower.ui.trade.activity.PurchaseSoldOutActivity;
import com.dortelix.chaseflower.ui.trade.bean.ConsultationUserResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseHomeResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.presenter.PurchaseInfoPresenter;
import com.dortelix.chaseflower.ui.trade.view.PurchaseInfoView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.PlaceUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.util.trade.TradeUtil;
import com.dortelix.chaseflower.widget.BottomOperationDialog;
import com.dortelix.chaseflower.widget.BubbleLayout;
import com.dortelix.chaseflower.widget.PurchaseInquiryView;
import com.dortelix.chaseflower.widget.ServiceSafeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchaseInfoView so that PurchaseInfoPresenter can call back into requestImAccountOk
 * once an IM account lookup finishes.
 */
public class PurchaseDetailInfoFragment extends FlowerMvpFragment<PurchaseInfoPresenter> implements PurchaseInfoView {
    @BindView(R.id.img_right)
    ImageView mMoreLayout;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.tv_category_weight)
    TextView tvCategoryWeight;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_expectations_origin)
    TextView tvExpectationsOrigin;
    @BindView(R.id.tv_quality_requirements)
    TextView tvQualityRequirements;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.btn_send)
    FrameLayout mBtnSend;
    @BindView(R.id.ll_bubble)
    BubbleLayout mBubbleLayout;
    @BindView(R.id.ll_create_user)
    LinearLayout mCreateUserLayout;
    @BindView(R.id.iv_create_head)
    ImageView mCreateHeadView;
    @BindView(R.id.tv_create_name)
    TextView mCreateNameView;
    @BindView(R.id.tv_create_content)
    TextView mCreateContentView;
    @BindView(R.id.btn_create_call)
    ImageView mBtnCreateCall;
    @BindView(R.id.iv_tip_head)
    ImageView mCustomerTipHead;
    @BindView(R.id.tv_tip_user)
    TextView mCustomerNameTip;

    @BindView(R.id.tv_platform_verify)
    TextView mPlatformVerify;
    @BindView(R.id.tv_user_verify)
    TextView mUserVerify;
    @BindView(R.id.ll_verify)
    LinearLayout mVerifyLayout;
    @BindView(R.id.safeView)
    ServiceSafeView mSafeView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.inquiryView)
    PurchaseInquiryView mInquiryView;

    /**
     * Built on the first showOperateDialog call and then reused, so its items and click listener
     * are set up only once.
     */
    private BottomOperationDialog mOperationDialog = null;
    private long mPurchaseId;
    /**
     * A value of 1 means the viewer owns the purchase and gets the owner layout; any other value
     * gets the publisher layout. It falls back to 1 when the argument is absent.
     */
    private int mCurrentOrderType = 1;
    private PurchaseHomeResponse mResponseBean;
    private PurchaseOrderDetailBean mDetailBean;

    @Override
    protected void getFarmArguments(Bundle savedInstanceState) {
        super.getFarmArguments(savedInstanceState);
        // Falls back to 0 when absent; the value is only passed on to the chat screen.
        mPurchaseId = getArguments().getLong("id", 0);
        mCurrentOrderType = getArguments().getInt("operate_type", 1);
        // The "data" argument is required, because the next line calls a method on it with no null
        // check.
        mResponseBean = (PurchaseHomeResponse) getArguments().getSerializable("data");
        mDetailBean = mResponseBean.getInfoBuyerDetailBean();
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.img_back, MView -> {
            getActivity().finish();

        });
        setOnClick(mMoreLayout, MView -> {
            showOperateDialog();

        });

        // Hides the bubble and records the view first, then asks for the publisher's IM account
        // with autoSend false.
        setOnClick(mBtnSend, MView -> {
            if (mResponseBean != null) {
                //点击添加用户浏览记录
                checkAddUserLook();

                // The null check guards mResponseBean only; getTradeUserInfo() is used directly.
                mPresenter.fetchOtherImAccount(mResponseBean.getTradeUserInfo().getId(), false);
            }
        });

        setOnClick(mBtnCreateCall, MView -> {
            if (mResponseBean != null) {
                // Logs a phone consultation for this order with the server before dialing.
                // handView hides this button when the phone is empty, so the dial normally gets a
                // number.
                mPresenter.consultUserServer(mDetailBean.getOrderId(), TradeEnumType.CONSULTE_TYPE.TYPE_PHONE.type);
                FlowerUtil.goToCall(getActivity(), mResponseBean.getTradeUserInfo().getPhone());
            }
        });

        // Only visible in owner mode: tapping a listed user requests that user's IM account with
        // autoSend true.
        mInquiryView.setInqueryInterface(new PurchaseInquiryView.ContactInqueryInterface() {
            @Override
            public void contact(int mode, ConsultationUserResponse data) {
                //跳转到聊天
                mPresenter.fetchOtherImAccount(data.getUserId(), true);
            }
        });

    }

    /**
     * Always hides the bubble. It inserts a UserLookBean only when checkLookShow finds none for
     * this order and look type, so repeated taps store one record.
     */
    private void checkAddUserLook() {
        mBubbleLayout.setVisibility(View.GONE);
        if (checkLookShow() == false) {

            if (mDetailBean != null) {
                UserLookBean lookBean = new UserLookBean();
                lookBean.setServiceId(mDetailBean.getOrderId());
                lookBean.setLookType(TradeEnumType.LOOK_TYPE.TYPE_PURCHASE_ORDER.type);

                OfflineLiteUtil.addObject(lookBean);
            }

        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Sets the views that differ between the owner and publisher modes. In the publisher
        // branch the bubble is left alone here because handView decides it from the look record.
        if (mCurrentOrderType == 1) {//自己
            mMoreLayout.setVisibility(View.VISIBLE);
            mCreateUserLayout.setVisibility(View.GONE);
            mBubbleLayout.setVisibility(View.GONE);
            mInquiryView.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.GONE);
        } else {
            mMoreLayout.setVisibility(View.GONE);
            mCreateUserLayout.setVisibility(View.VISIBLE);
            mInquiryView.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        }
        handView();
    }

    private void handView() {
        tvCategoryName.setText(mDetailBean.getSubcategoryName());
        // Quantity and unit are joined with no separator.
        tvCategoryWeight.setText(mDetailBean.getBuyQuantity() + mDetailBean.getBuyQuantityUnitName());
        //标签
        tvLable.setText(SpanUtil.getMatchTextColorSpan(TradeUtil.getTradeNoQuaLabel(getActivity(), mDetailBean), "|", getResources().getColor(R.color.color_c6)));
        //收货地
        if (mDetailBean.getReceiptRegionOutput() != null) {
            // When the region is null the text is left as it is and the view stays visible. The
            // origin and quality rows below are hidden instead.
            tvAddress.setText(getString(R.string.shipping_address_colon_str, PlaceUtil.getPlaceLocationDesc(mDetailBean.getReceiptRegionOutput())));
        }
        //期望产地
        if (mDetailBean.getProductionRegionOutput() != null) {
            tvExpectationsOrigin.setText(
                    getString(R.string.expectations_origin_colon_str, PlaceUtil.getPlaceLocationDesc(mDetailBean.getProductionRegionOutput())));
            tvExpectationsOrigin.setVisibility(View.VISIBLE);
        } else {
            tvExpectationsOrigin.setVisibility(View.GONE);
        }
        //质量要求
        if (mDetailBean.getQualityRequirementOutputs() != null && mDetailBean.getQualityRequirementOutputs().size() > 0) {
            // Shown only when the list is non-null and holds at least one entry.
            tvQualityRequirements.setText(getString(R.string.quality_requirements_colon_str,
                TradeUtil.getDetailRequestStr(mDetailBean.getQualityRequirementOutputs())));
            tvQualityRequirements.setVisibility(View.VISIBLE);
        } else {
            tvQualityRequirements.setVisibility(View.GONE);
        }
        //备注
        if (!TextUtils.isEmpty(mDetailBean.getOtherRequirement())) {
            // An empty remark leaves the view's current text unchanged.
            tvRemark.setText(mDetailBean.getOtherRequirement());
        }
        //发布时间
        tvPublishTime.setText(JodaTimeUtil.getTimeDescribeFull(getActivity(), mDetailBean.getCreateTime()) + getString(R.string.publish_str));

        if (mCurrentOrderType == 1) {
            //设置可以快速咨询的人员头像列表
            List<ConsultationUserResponse> headLists = mResponseBean.getUserResponses();
            // The inquiry view is filled even when the list is empty, then hidden if it has no
            // entries.
            mInquiryView.initResourceData(headLists);
            if (headLists.size() > 0) {
                mInquiryView.setVisibility(View.VISIBLE);
            } else {
                mInquiryView.setVisibility(View.GONE);
            }
        } else {
            GlideUtil.LoadUserHead(this, mCreateHeadView, mResponseBean.getTradeUserInfo().getHeadImg());
            mCreateNameView.setText(mResponseBean.getTradeUserInfo().getName());

            // Each part is appended only when its count is positive. For example, 3 published and
            // 0 deals gives only the publish text, and both at zero gives empty text.
            StringBuilder sb = new StringBuilder();
            if (mResponseBean.getTradeUserInfo().getPublishCount() > 0) {
                sb.append(getResources().getString(R.string.supply_publish_number_str, mResponseBean.getTradeUserInfo().getPublishCount()));
            }

            if (mResponseBean.getTradeUserInfo().getTransactionCount() > 0) {
                sb.append(getResources().getString(R.string.supply_deal_number_tr, mResponseBean.getTradeUserInfo().getTransactionCount()));
            }

            mCreateContentView.setText(sb.toString());

            //查看客户的气泡
            if (checkLookShow()) {
                // The bubble shows until a look record exists for this order. Tapping send writes
                // that record, so the bubble stays hidden on later visits.
                mBubbleLayout.setVisibility(View.GONE);
            } else {
                mBubbleLayout.setVisibility(View.VISIBLE);
                GlideUtil.LoadUserHead(this, mCustomerTipHead, mResponseBean.getTradeUserInfo().getHeadImg());

                mCustomerNameTip.setText(mResponseBean.getTradeUserInfo().getName());
            }

            // Hides the call button when there is no phone number, so its click handler is not
            // reachable without one.
            if (TextUtils.isEmpty(mResponseBean.getTradeUserInfo().getPhone())) {
                mBtnCreateCall.setVisibility(View.GONE);
            } else {
                mBtnCreateCall.setVisibility(View.VISIBLE);
            }

            // The row is shown when either flag equals AUTH_YES. Each badge is then toggled on its
            // own flag, so the row is never visible with both badges hidden.
            if (mResponseBean.getTradeUserInfo().getQualityBuyer() ==
                TradeEnumType.TRADE_AUTH_STATUS.AUTH_YES.authStatus ||
                mResponseBean.getTradeUserInfo().getRealNameAuthentication() ==
                    TradeEnumType.TRADE_AUTH_STATUS.AUTH_YES.authStatus) {
                //需要显示认证信息
                mVerifyLayout.setVisibility(View.VISIBLE);
            } else {
                mVerifyLayout.setVisibility(View.GONE);
            }

            if (mResponseBean.getTradeUserInfo().getQualityBuyer() ==
                TradeEnumType.TRADE_AUTH_STATUS.AUTH_YES.authStatus) {
                mPlatformVerify.setVisibility(View.VISIBLE);
            } else {
                mPlatformVerify.setVisibility(View.GONE);
            }

            if (mResponseBean.getTradeUserInfo().getRealNameAuthentication() ==
                TradeEnumType.TRADE_AUTH_STATUS.AUTH_YES.authStatus) {
                mUserVerify.setVisibility(View.VISIBLE);
            } else {
                mUserVerify.setVisibility(View.GONE);
            }
        }
    }

    private boolean checkLookShow() {
        // Matches on the order id, turned into text for the query argument, and on the
        // purchase-order look type. A null result means this order has not been viewed.
        UserLookBean lookBean = OfflineLiteUtil.findFirstObject(UserLookBean.class, "serviceId=? and lookType=? ",
            mDetailBean.getOrderId() + "", TradeEnumType.LOOK_TYPE.TYPE_PURCHASE_ORDER.type);
        return lookBean != null;
    }

    public void showOperateDialog() {
        // The item order in dataSource sets the click positions: 0 is edit and 1 is sold out.
        if (mOperationDialog == null) {
            mOperationDialog = new BottomOperationDialog(getActivity());

            List<String> dataSource = new ArrayList<>();
            dataSource.add(getString(R.string.edit_str));
            dataSource.add(getString(R.string.outsold_str));
            mOperationDialog.setDataSource(dataSource);
            mOperationDialog.setItemClickListenter(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Dismisses first, then launches the chosen screen. The position checks must
                    // match the order of the list built above.
                    mOperationDialog.dismiss();
                    if (position == 0) {
                        //编辑我的采购
                        EditPurchaseRequestActivity.startMe(getActivity(), 3, mDetailBean);
                    } else if (position == 1) {
                        //已卖出
                        PurchaseSoldOutActivity.startMe(getActivity(), mDetailBean.getOrderId());
                    }
                }
            });
        }

        mOperationDialog.show();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mMoreLayout.setImageResource(R.mipmap.icon_right_more);
        mTitleView.setText(R.string.purchase_detail_str);
        // The safe view gets the same owner/publisher mode value that drives the layout.
        mSafeView.setServiceType(mCurrentOrderType);
    }

    @Override
    protected void initPresenter() {
        // The presenter is given this fragment as its view for callbacks.
        mPresenter = new PurchaseInfoPresenter(this);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_purchase_info_layout;
    }

    @Override
    public void requestImAccountOk(String data, boolean autoSend) {
        // autoSend is not used. The chat opens with the purchase id from the arguments and the
        // request shown here, whose card it can send.
        ChatFragment.startMe(getActivity(), data, mPurchaseId, mDetailBean);
    }

}
