/*
 * Drives the form for publishing a new purchase request or editing an existing one: the intent's
 * operate_type picks the mode (2 adds, 3 edits) and the purchase type key decides which rows are
 * shown and which views must be filled before the publish button is enabled. Each row opens a
 * picker dialog that is built on its first tap, usually inside the reply of an async config fetch,
 * and then reused; every pick is kept in a field. On submit those fields are turned into ApiParams
 * and sent through the presenter's add or edit call. The presenter replies through the view
 * callbacks, which fill the form in edit mode or post an EventBus notice and close the screen.
 * EventBus is registered in processLogic and unregistered in onDestroy, and a category result can
 * also arrive over it.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.ui.trade.bean.AddPurchaseResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.presenter.EditPurchaseRequestPresenter;
import com.dortelix.chaseflower.ui.trade.view.EditPurchaseRequestView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.PlaceUtil;
import com.dortelix.chaseflower.util.TradeGetDataUtils;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.chaseflower.util.filter.EmojiFilter;
import com.dortelix.chaseflower.widget.BottomAddressDialog;
import com.dortelix.chaseflower.widget.GoodsAddressDialog;
import com.dortelix.chaseflower.widget.MultiplePrchaseSourceDialog;
import com.dortelix.chaseflower.widget.SimpleWheelViewDialog;
import com.dortelix.chaseflower.widget.multiple.BottomMultipleConfigDialog;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.util.NumberInputFilter;
import com.global.farm.scaffold.net.ApiParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPurchaseRequestActivity extends FlowerMvpActivity<EditPurchaseRequestPresenter> implements EditPurchaseRequestView{

    EditText etOtherRemark;
    TextView etPurchaseNum;
    ImageView imageUnit;
    LinearLayout llConcentration;
    LinearLayout llExpectationsOrigin;
    LinearLayout llGroupPotential;
    LinearLayout llPurity;
    LinearLayout llQueenType;
    LinearLayout llSeasonalProduction;
    LinearLayout ll_select_unit;
    TextView publish;
    TextView mCurrentCountView;
    TextView tvConcentration;
    TextView tvExpectationsOrigin;
    TextView tvGroupPotential;
    TextView tvPurchaseCategory;
    TextView tvPurchaseType;
    TextView tvPurity;
    TextView tvQualityRequirements;
    TextView tvQueenType;
    TextView tvSeasonalProduction;
    TextView tvShippingAddress;
    TextView tvUnitAxe;

    /**
     * Every picker dialog stays null until its row is first tapped. After that it is reused, so a
     * dialog keeps the data list that was fetched when it was built.
     */
    private MultiplePrchaseSourceDialog mPrchaseSourceDialog = null;
    private BottomMultipleConfigDialog mMultipleDialog = null;
    private BottomAddressDialog mAddressDialog = null;
    private SimpleWheelViewDialog mAxeUnitDialog = null;
    private SimpleWheelViewDialog mSeasonalProductionDialog = null;
    private SimpleWheelViewDialog mGroupPotentialDialog = null;
    private SimpleWheelViewDialog mQueenTypeDialog = null;
    private SimpleWheelViewDialog mConcentrationDialog = null;
    private SimpleWheelViewDialog mPurityDialog = null;

    /**
     * Chosen subcategories, sent as "subcategory". The multiple dialog and the EventBus result
     * replace the whole list, the bee wheel clears it and adds one item, and handleViewEdit
     * appends to it.
     */
    private List<ConfigBean> mSelect = new ArrayList<>();//品类
    /**
     * Chosen quality requirements, sent as "qualityRequirement". It is rebuilt from the order in
     * edit mode and replaced by the dialog's list on each pick.
     */
    private List<ConfigBean> mSelectList = new ArrayList<>();//多项选择
    /**
     * Filled with 20 colony entries by buildBeeGroups; the group wheel indexes it directly by
     * position.
     */
    private List<ConfigBean> mBeeGroupsList = new ArrayList<>();//蜂群

    /**
     * Expected origin. It holds the province id in parentId, plus the city id and the county id.
     */
    private City mCity = null;
    /**
     * Receipt region. It holds the province id in parentId and the city id; no county is sent for
     * it (0 is passed).
     */
    private City mGoodsCity = null;
    private GoodsAddressDialog mGoodsAddressDialog = null;

    /**
     * Null until the default unit reply, the edit data or a wheel pick sets it. Its key is only
     * sent when a quantity is entered.
     */
    private ConfigBean mChooseUnitType;
    private ConfigBean mChooseSeasonal;//季节
    private ConfigBean mChooseGroup;//群数
    private ConfigBean mChooseKingType;//Queen
    private ConfigBean mChooseConcentration;
    private ConfigBean mChoosePurity;
    /**
     * Read from the "operate_type" extra. Only 3 loads an order and adds an id to the request,
     * while any value other than 2 is submitted through the edit call.
     */
    private int operateType = 2;//2.表示新增 3.表示编辑
    /**
     * In edit mode this first holds the intent copy, used for the initial fetch id. It is then
     * replaced by the server reply in showPurchaseInfo.
     */
    private PurchaseOrderDetailBean mOrderInfo = null;
    /**
     * Its key is compared with the TradeEnumType roleType values to choose visible rows, config
     * sources and required fields. Several click handlers dereference it, so it must be set before
     * those rows are tapped.
     */
    private ConfigBean mCurrentAddType = null;
    private SimpleWheelViewDialog beeCategoryDialog = null;

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        operateType = getIntent().getIntExtra("operate_type", 2);
        mCurrentAddType = (ConfigBean) getIntent().getSerializableExtra("key_type");
        // In edit mode the key_type extra is ignored: the type is rebuilt from the order's
        // category key and name.
        if (operateType == 3) {
            // Edit mode requires a "data" extra; without one, the next statements dereference
            // null.
            mOrderInfo = (PurchaseOrderDetailBean) getIntent().getSerializableExtra("data");
            //重点字段
            mCurrentAddType = new ConfigBean();
            mCurrentAddType.setKey(mOrderInfo.getCategory());
            mCurrentAddType.setValue(mOrderInfo.getCategoryName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean event) {
        String notifyType = event.getNotifyType();
        // c starts at a sentinel other than 0. It becomes 0 only when the hash matches and the
        // string is also equal, which guards against a different type with the same hash.
        char c = 65535;
        switch (notifyType.hashCode()) {
            case -149529537:
                if (notifyType.equals("search_category_result_back")) {
                    c = 0;
                    break;
                }
                break;
        }
        if (c == 0) {
            if (mPrchaseSourceDialog != null) {
                mPrchaseSourceDialog.dismiss();
            }
            // A null payload keeps the previous selection, but the text is still redrawn from it.
            // A non-null payload must be a List; its element types are not checked by this cast.
            if (event.getNotifyData() != null) {
                mSelect = (List<ConfigBean>) event.getNotifyData();
            }
            tvPurchaseCategory.setText(ListCodeUtil.getListConfigValue(mSelect));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleDividerVisible(true);
        if (operateType == 3) {
            setTitleStr(R.string.edit_purchase_request_str);
            publish.setText(R.string.save_str);
        } else {
            setTitleStr(R.string.add_purchase_request_str);
            publish.setText(R.string.publish_str);
        }
        // Limits the remark to 200 characters and filters emoji. The counter wired in setListener
        // therefore shows at most 200.
        etOtherRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiFilter()});

        //添加采购数量过滤
        etPurchaseNum.setFilters(new InputFilter[]{new NumberInputFilter(999999,0)});

        // Default colony of 6 frames, so the group wheel opens on "6" plus the frame label. The
        // value matches the 6th entry of mBeeGroupsList. It is not submitted unless the group text
        // is non-empty; see getRequestParams.
        mChooseGroup = new ConfigBean();
        mChooseGroup.setKey("6");
        mChooseGroup.setValue("6" + getString(R.string.frame));

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The colony list must exist before the group dialog can be opened.
        buildBeeGroups();
        // For the bee type, viewVisible writes a fixed box unit label. getDefaultUnit may then
        // replace that label with the first fetched unit if no unit is chosen yet.
        viewVisible();
        getDefaultUnit();
        // The form is filled from the server copy in showPurchaseInfo, not from the intent copy.
        // That reply and the default-unit reply are both async; the default never replaces a unit
        // that is already set.
        if (operateType == 3) {
            ApiParams params = new ApiParams();
            // Uses the intent copy's order id; the reply arrives in showPurchaseInfo.
            params.with("id", mOrderInfo.getOrderId());
            mPresenter.fetchPurchaseInfoServer(params);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The bee type uses a single-choice wheel for the category, and every other type uses the
        // multiple dialog.
        setOnClick(R.id.ll_purchase_category, (view) -> {
            if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)) {//蜂王
                showBeeCategoryDialog();
            } else {
                showNectarTypeDialog();
            }

        });
        //产品季节
        setOnClick(R.id.ll_seasonal_production, (v) -> showSeasonalDialog());
        //蜂群潜力
        setOnClick(R.id.ll_group_potential, (v) -> showBeesGroupDialog());
        //蜂王类型
        setOnClick(R.id.ll_queen_type, (v) -> showQueenDialog());
        setOnClick(R.id.ll_concentration, (v) -> showConcentrationDialog());
        setOnClick(R.id.ll_purity, (v) -> showPurityDialog());
        setOnClick(R.id.ll_shipping_address, (v) -> showShippingAddress());
        setOnClick(R.id.ll_expectations_origin, (v) -> showNatiePlaceDialog());
        setOnClick(R.id.ll_quality_requirements, (v) -> showMultipleQualityDialog());
        setOnClick(R.id.ll_select_unit, (v) -> showSelectUnitDialog());
        setOnClick(R.id.publish, (v) -> handleSubmitOperate());

        // Updates the character counter after every change, including text set by handleViewEdit
        // when an order loads.
        etOtherRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                mCurrentCountView.setText(String.valueOf(count));
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EditPurchaseRequestPresenter(this);
    }

    /**
     * Adds keys "1" to "20", each with the number plus the frame label as its value. For example,
     * i = 5 gives key "6" and value "6" plus the label. Calling it again would append a second
     * set.
     */
    private void buildBeeGroups() {
        for (int i = 0; i < 20; i++) {
            ConfigBean configBean = new ConfigBean();
            configBean.setKey((i + 1) + "");
            configBean.setValue((i + 1) + getString(R.string.frame));
            mBeeGroupsList.add(configBean);
        }
    }


    /**
     * Fetches the unit list for the current type and adopts its first item as the default.
     */
    private void getDefaultUnit() {
        //从配置中取默认单位
        if (mCurrentAddType == null) return;
        String sourceType = getUnitSourceType();
        // An unknown type maps to an empty source, so no fetch is made.
        if (TextUtils.isEmpty(sourceType)) return;
        GetDataUtils.getConfigByType(this, sourceType, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> configSource) {

                // The check happens when the reply arrives. A unit already taken from edit data or
                // a pick is kept, and an empty or null list changes nothing.
                if (mChooseUnitType == null && configSource != null && configSource.size() > 0) {
                    mChooseUnitType = configSource.get(0);
                    tvUnitAxe.setText(mChooseUnitType.getValue());
                }
            }
        });
    }

    /**
     * For each of the four known types, hides the rows it doesn't use and watches the views it
     * requires, toggling publish through changeSubmitStatus. An unknown or null type hides nothing
     * and installs no watcher.
     */
    private void viewVisible() {
        //根据不同的类型 来判断部分view的显示
        if (mCurrentAddType != null) {

            if (!TextUtils.isEmpty(mCurrentAddType.getValue())) {
                tvPurchaseType.setText(getString(R.string.purchase_type_any_str, mCurrentAddType.getValue()));
            }
            if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)) {//蜂蜜
                llSeasonalProduction.setVisibility(View.GONE);
                llGroupPotential.setVisibility(View.GONE);
                llQueenType.setVisibility(View.GONE);
                imageUnit.setVisibility(View.VISIBLE);
                ll_select_unit.setEnabled(true);
                // Honey watches category, quantity, concentration, purity, shipping address and
                // remark.
                new EditWatcher(null, tvPurchaseCategory, etPurchaseNum, tvConcentration, tvPurity, tvShippingAddress, etOtherRemark)
                        .setCheckOkListener(new EditWatcher.onCheckOkListener() {
                    @Override
                    public void checkEnableOk(boolean enable) {
                        changeSubmitStatus(enable);
                    }
                });
            } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)) {//蜂皇浆
                llGroupPotential.setVisibility(View.GONE);
                llQueenType.setVisibility(View.GONE);
                llConcentration.setVisibility(View.GONE);
                llPurity.setVisibility(View.GONE);
                imageUnit.setVisibility(View.VISIBLE);
                ll_select_unit.setEnabled(true);
                // Bee milk watches category, quantity, seasonal production, shipping address and
                // remark.
                new EditWatcher(null, tvPurchaseCategory, etPurchaseNum, tvSeasonalProduction, tvShippingAddress, etOtherRemark)
                        .setCheckOkListener(new EditWatcher.onCheckOkListener() {
                    @Override
                    public void checkEnableOk(boolean enable) {
                        changeSubmitStatus(enable);
                    }
                });
            } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)) {//蜂花粉
                llGroupPotential.setVisibility(View.GONE);
                llSeasonalProduction.setVisibility(View.GONE);
                llQueenType.setVisibility(View.GONE);
                llConcentration.setVisibility(View.GONE);
                imageUnit.setVisibility(View.VISIBLE);
                ll_select_unit.setEnabled(true);
                // Bee pollen watches category, quantity, purity, shipping address and remark.
                new EditWatcher(null, tvPurchaseCategory, etPurchaseNum, tvPurity, tvShippingAddress, etOtherRemark)
                        .setCheckOkListener(new EditWatcher.onCheckOkListener() {
                    @Override
                    public void checkEnableOk(boolean enable) {
                        changeSubmitStatus(enable);
                    }

                });

            } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)) {//蜂王

                llSeasonalProduction.setVisibility(View.GONE);
                llConcentration.setVisibility(View.GONE);
                llConcentration.setVisibility(View.GONE);
                llPurity.setVisibility(View.GONE);
                llExpectationsOrigin.setVisibility(View.GONE);
                // The bee type uses a fixed box unit: the arrow is hidden and the unit row is
                // disabled, so showSelectUnitDialog can't be opened. Its watcher covers category,
                // quantity, group potential, queen type and remark.
                imageUnit.setVisibility(View.GONE);
                tvUnitAxe.setText(R.string.box_unit_str);
                ll_select_unit.setEnabled(false);
                new EditWatcher(null, tvPurchaseCategory, etPurchaseNum, tvGroupPotential, tvQueenType, etOtherRemark)
                        .setCheckOkListener(new EditWatcher.onCheckOkListener() {
                    @Override
                    public void checkEnableOk(boolean enable) {
                        changeSubmitStatus(enable);
                    }
                });

            }
        }


    }

    /**
     * Fills the form from mOrderInfo after the server reply. Each field is set only when the order
     * carries a name or value, so missing fields keep their defaults; the type key itself stays as
     * built in getFarmIntent.
     */
    private void handleViewEdit() {
        if (!TextUtils.isEmpty(mOrderInfo.getCategoryName())) {
            mCurrentAddType.setValue(mOrderInfo.getCategoryName());
        }
        tvPurchaseType.setText(getString(R.string.purchase_type_any_str, mCurrentAddType.getValue()));
        if (!TextUtils.isEmpty(mOrderInfo.getSubcategoryName())) {//采购品类
            tvPurchaseCategory.setText(mOrderInfo.getSubcategoryName());
            ConfigBean configBean = new ConfigBean();
            configBean.setKey(mOrderInfo.getSubcategory());
            configBean.setValue(mOrderInfo.getSubcategoryName());
            // Appends rather than replaces, so each call adds one entry to the current selection.
            mSelect.add(configBean);
        }
        // A quantity of 0 or less leaves the field empty.
        if (mOrderInfo.getBuyQuantity() > 0) {//采购数量
            etPurchaseNum.setText(mOrderInfo.getBuyQuantity() + "");
        }
        if (!TextUtils.isEmpty(mOrderInfo.getBuyQuantityUnitName())) {//数量单位
            // Overrides any default unit. If the default reply comes later, it leaves this unit
            // alone.
            mChooseUnitType = new ConfigBean();
            mChooseUnitType.setKey(mOrderInfo.getBuyQuantityUnit());
            mChooseUnitType.setValue(mOrderInfo.getBuyQuantityUnitName());
            tvUnitAxe.setText(mOrderInfo.getBuyQuantityUnitName());
        }
        //浓度
        if (!TextUtils.isEmpty(mOrderInfo.getConcentrationName())) {
            mChooseConcentration = new ConfigBean();
            mChooseConcentration.setKey(mOrderInfo.getConcentration());
            mChooseConcentration.setValue(mOrderInfo.getConcentrationName());
            tvConcentration.setText(mOrderInfo.getConcentrationName());
        }
        //纯度
        if (!TextUtils.isEmpty(mOrderInfo.getPurityName())) {
            mChoosePurity = new ConfigBean();
            mChoosePurity.setKey(mOrderInfo.getPurity());
            mChoosePurity.setValue(mOrderInfo.getPurityName());
            tvPurity.setText(mOrderInfo.getPurityName());
        }
        //时令
        if (!TextUtils.isEmpty(mOrderInfo.getSeasonName())) {
            mChooseSeasonal = new ConfigBean();
            mChooseSeasonal.setKey(mOrderInfo.getSeason());
            mChooseSeasonal.setValue(mOrderInfo.getSeasonName());
            tvSeasonalProduction.setText(mOrderInfo.getSeasonName());
        }
        //蜂群潜力
        if (!TextUtils.isEmpty(mOrderInfo.getColony())) {
            mChooseGroup = new ConfigBean();
            mChooseGroup.setKey(mOrderInfo.getColony());
            try {
                int group = (int) Double.parseDouble(mOrderInfo.getColony());
                mChooseGroup.setValue(group + getString(R.string.frame));
                tvGroupPotential.setText(group + getString(R.string.frame));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mChooseGroup.setValue(mOrderInfo.getColony() + getString(R.string.frame));
                tvGroupPotential.setText(mOrderInfo.getColony() + getString(R.string.frame));
            }
        }
        //蜂王类型
        if (!TextUtils.isEmpty(mOrderInfo.getQueenTypeName())) {
            mChooseKingType = new ConfigBean();
            mChooseKingType.setKey(mOrderInfo.getQueenType());
            mChooseKingType.setValue(mOrderInfo.getQueenTypeName());
            tvQueenType.setText(mOrderInfo.getQueenTypeName());
        }
        //收货地区
        if (mOrderInfo.getReceiptRegionOutput() != null) {
            // Province ids go into parentId, and the long ids are narrowed to int. The receipt
            // region has no county, hence the 0 passed below.
            mGoodsCity = new City();
            mGoodsCity.setParentId((int) mOrderInfo.getReceiptRegionOutput().getProvince());
            mGoodsCity.setProvinceName(mOrderInfo.getReceiptRegionOutput().getProvinceName());
            mGoodsCity.setId((int) mOrderInfo.getReceiptRegionOutput().getCity());
            mGoodsCity.setName(mOrderInfo.getReceiptRegionOutput().getCityName());
            String cityName = FlowerUtil.returnLongNativeProvince(this, mGoodsCity.getParentId(), mGoodsCity.getId(), 0);
            tvShippingAddress.setText(cityName);

        }
        //期望原产地
        if (mOrderInfo.getProductionRegionOutput() != null) {
            mCity = new City();
            mCity.setParentId((int) mOrderInfo.getProductionRegionOutput().getProvince());
            mCity.setProvinceName(mOrderInfo.getProductionRegionOutput().getProvinceName());
            mCity.setId((int) mOrderInfo.getProductionRegionOutput().getCity());
            mCity.setName(mOrderInfo.getProductionRegionOutput().getCityName());
            mCity.setCountyId((int) mOrderInfo.getProductionRegionOutput().getCounty());
            mCity.setCountyName(mOrderInfo.getProductionRegionOutput().getCountyName());
            String cityName = FlowerUtil.returnLongNativeProvince(this, mCity.getParentId(), mCity.getId(), mCity.getCountyId());
            tvExpectationsOrigin.setText(cityName);
        }
        //质量要求
        if (mOrderInfo.getQualityRequirementOutputs() != null && mOrderInfo.getQualityRequirementOutputs().size() > 0) {
            // The previous selection is cleared, then rebuilt from the order's code and name pairs
            // in order.
            mSelectList.clear();
            for (int i = 0; i < mOrderInfo.getQualityRequirementOutputs().size(); i++) {
                ConfigBean configBean = new ConfigBean();
                configBean.setKey(mOrderInfo.getQualityRequirementOutputs().get(i).getCode());
                configBean.setValue(mOrderInfo.getQualityRequirementOutputs().get(i).getName());
                mSelectList.add(configBean);
            }
            tvQualityRequirements.setText(ListCodeUtil.getListConfigValue(mSelectList));
        }
        if (!TextUtils.isEmpty(mOrderInfo.getOtherRequirement())) {
            etOtherRemark.setText(mOrderInfo.getOtherRequirement());
        }
    }

    /**
     * 品类选择
     */
    private void showNectarTypeDialog() {

        // On the first tap the config source is chosen from the type; the bee type never reaches
        // here because setListener routes it to the wheel. While the fetch is pending the dialog
        // is still null, so another tap starts another fetch.
        if (mPrchaseSourceDialog == null) {
            if (mCurrentAddType != null) {
                String tempSourceType = "";

                if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)) {
                    tempSourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_HONEY_CATEGORY.configType;
                } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)) {
                    tempSourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_MILK_CATEGORY.configType;
                } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)) {
                    tempSourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_POLLEN_CATEGORY.configType;
                }

                // The anonymous listener below can only capture an effectively final local, hence
                // this copy.
                String finalSourceType = tempSourceType;
                TradeGetDataUtils.getConfigByType(this, tempSourceType, new RequestConfigListener() {
                    @Override
                    public void requestConfigOk(List<ConfigBean> configSource) {
                        mPrchaseSourceDialog = new MultiplePrchaseSourceDialog(EditPurchaseRequestActivity.this, finalSourceType);
                        // Only hot entries are offered; see getHotCategory. Picking replaces
                        // mSelect with the dialog's list and closes the dialog.
                        mPrchaseSourceDialog.setDataSource(getHotCategory(configSource))
                                .setOnSelectListener((selected) -> {
                                    mSelect = selected;
                                    mPrchaseSourceDialog.dismiss();
                                    tvPurchaseCategory.setText(ListCodeUtil.getListConfigValue(mSelect));
                                });
                        mPrchaseSourceDialog.setSelectSource(mSelect);
                        mPrchaseSourceDialog.show();
                    }
                });



            }
        } else {
            // On reopen, the current selection is pushed back so that picks made elsewhere, such
            // as from the EventBus result, show as checked.
            if (mSelect != null) {
                mPrchaseSourceDialog.setSelectSource(mSelect);
            }
            mPrchaseSourceDialog.show();
        }

    }

    /*选择蜂的 品类*/
    private void showBeeCategoryDialog(){
        // Single-choice variant for bees: a pick clears mSelect and stores the one item at the
        // wheel position.
        if (beeCategoryDialog == null) {
            TradeGetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_CATEGORY.configType,
                    new RequestConfigListener() {
                        @Override
                        public void requestConfigOk(List<ConfigBean> configSource) {
                            beeCategoryDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                                    .setTitle(R.string.purchase_category_str)
                                    .replaceData(configSource)
                                    .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                        @Override
                                        public void onSelected(String value, int position) {
                                            mSelect.clear();
                                            mSelect.add(configSource.get(position));
                                            beeCategoryDialog.dismiss();
                                            tvPurchaseCategory.setText(ListCodeUtil.getListConfigValue(mSelect));

                                        }
                                    });
                            // Preselects by the first chosen item's value, so an edit-mode
                            // subcategory opens highlighted. Reopening at the else branch doesn't
                            // re-position the wheel.
                            if (mSelect != null && mSelect.size()>0){
                                beeCategoryDialog.setCurrentItem(mSelect.get(0).getValue());
                            }
                            beeCategoryDialog.show();
                        }
                    });

        } else {
            beeCategoryDialog.show();
        }
    }

    /**
     * Keeps only entries whose isHot is 1, in their original order. For example, flags 1, 0, 1
     * keep the first and third. A null or empty input yields an empty list.
     */
    private List<ConfigBean> getHotCategory(List<ConfigBean> originConfeg) {
        List<ConfigBean> hotCategory = new ArrayList<>();
        if (originConfeg != null && originConfeg.size() > 0) {
            for (int i = 0; i < originConfeg.size(); i++) {
                if (originConfeg.get(i).getIsHot() == 1) {
                    hotCategory.add(originConfeg.get(i));
                }
            }
        }
        return hotCategory;
    }

    /**
     * 质量要求
     */
    private void showMultipleQualityDialog() {
        // Chooses the quality config source from the type. An unknown type still fetches with an
        // empty source. Picks update the field and the text without closing the dialog.
        if (mMultipleDialog == null) {
            if (mCurrentAddType != null) {
                String sourceType = "";
                if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)) {
                    sourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_HONEY_QUALITY_REQUEST.configType;
                } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)) {
                    sourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_MILK_QUALITY_REQUEST.configType;
                } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)) {
                    sourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_POLLEN_QUALITY_REQUEST.configType;
                } else if (TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)) {//采买蜂王
                    sourceType = ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_QUALITY_REQUEST.configType;
                }
                GetDataUtils.getConfigByType(this, sourceType, new RequestConfigListener() {
                    @Override
                    public void requestConfigOk(List<ConfigBean> configSource) {

                        mMultipleDialog = new BottomMultipleConfigDialog(EditPurchaseRequestActivity.this)
                                .setDataSource(configSource)
                                .setTitleStr(R.string.quality_requirements_str)
                                .setOnSelectListener((selectList) -> {
                                    mSelectList = selectList;
                                    tvQualityRequirements.setText(ListCodeUtil.getListConfigValue(mSelectList));
                                });
                        // The previous selection is restored each time the dialog opens.
                        mMultipleDialog.setSelectSource(mSelectList);
                        mMultipleDialog.show();
                    }
                });
            }


        } else {
            mMultipleDialog.setSelectSource(mSelectList);
            mMultipleDialog.show();
        }
    }

    private void showNatiePlaceDialog() {
        // Built once; the saved origin preselects it only at creation, and later opens keep the
        // dialog's own state. A pick stores the city, including its county, and shows the long
        // province, city and county name.
        if (mAddressDialog == null) {
            mAddressDialog = new BottomAddressDialog(this);
            mAddressDialog.setOnSelectListener(new BottomAddressDialog.OnSelectedListener() {
                @Override
                public void onSelected(City city) {
                    mCity = city;
                    String cityName = FlowerUtil.returnLongNativeProvince(EditPurchaseRequestActivity.this, city.getParentId(), city.getId(), city.getCountyId());
                    tvExpectationsOrigin.setText(cityName);
                }
            });

            if (mCity != null) {
                mAddressDialog.setSelectAddress(mCity);
            }
        }
        mAddressDialog.show();
    }

    /**
     * The dialog returns a province and a city. They are packed into mGoodsCity with the province
     * id as parentId, and the dialog is closed.
     */
    private void showShippingAddress() {
        if (mGoodsAddressDialog == null) {
            mGoodsAddressDialog = new GoodsAddressDialog(this);
            mGoodsAddressDialog.setSelectCityListenter(new GoodsAddressDialog.SelectCityListenter() {
                @Override
                public void selectCity(City countCity, City city) {
                    mGoodsCity = new City();
                    mGoodsCity.setParentId(countCity.getId());
                    mGoodsCity.setProvinceName(countCity.getShortname());
                    mGoodsCity.setId(city.getId());
                    mGoodsCity.setName(city.getShortname());
                    String cityName = FlowerUtil.returnLongNativeProvince(EditPurchaseRequestActivity.this, countCity.getId(), city.getId(),0);
                    tvShippingAddress.setText(cityName);
                    mGoodsAddressDialog.dismiss();
                }
            });

        }
        // Before each open, two City objects are rebuilt from the saved region so that DBManager
        // can find the province and city positions and move the wheels to them.
        if (mGoodsCity != null) {
            City county = new City();
            county.setId(mGoodsCity.getParentId());
            county.setParentId(mGoodsCity.getParentId());
            county.setShortname(mGoodsCity.getProvinceName());
            City countyCity = new City();
            countyCity.setId(mGoodsCity.getId());
            countyCity.setParentId(mGoodsCity.getParentId());
            countyCity.setShortname(mGoodsCity.getName());
            mGoodsAddressDialog.setCurrentCity(countyCity, DBManager.getInstance().getPositionInProvince(county), DBManager.getInstance().getPisitionInCity(countyCity), 0);
        }
        mGoodsAddressDialog.show();
    }

    /**
     * Maps the type key to its unit config source, one per known type, with "" for anything else.
     * mCurrentAddType must be non-null.
     */
    private String getUnitSourceType() {
        return TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType)
                ? ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_PURCHASE_NUM_UNIT.configType
                : TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_MILK.roleType)
                ? ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_MILK_PURCHASE_NUM_UNIT.configType
                : TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)
                ? ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_POLLEN_PURCHASE_NUM_UNIT.configType
                : TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE.roleType)
                ? ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_PURCHASE_NUM_UNIT.configType : "";
    }

    /**
     * Unreachable for the bee type, whose unit row is disabled. A pick stores the config item at
     * the chosen wheel position.
     */
    private void showSelectUnitDialog() {
        if (mAxeUnitDialog == null) {
            if (mCurrentAddType != null) {
                GetDataUtils.getConfigByType(this, getUnitSourceType(), new RequestConfigListener() {
                    @Override
                    public void requestConfigOk(List<ConfigBean> configSource) {
                        mAxeUnitDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                                .setTitle(R.string.nectar_unit_str)
                                .replaceData(configSource)
                                .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                    @Override
                                    public void onSelected(String value, int position) {
                                        mChooseUnitType = configSource.get(position);
                                        tvUnitAxe.setText(value);
                                    }
                                });
                        if (mChooseUnitType != null) {
                            mAxeUnitDialog.setCurrentItem(mChooseUnitType.getValue());
                        }
                        mAxeUnitDialog.show();
                    }
                });
            }

        } else {
            if (mChooseUnitType != null) {
                mAxeUnitDialog.setCurrentItem(mChooseUnitType.getValue());
            }
            mAxeUnitDialog.show();
        }
    }

    /**
     * 蜂群选择
     */
    private void showBeesGroupDialog() {
        // Uses the local colony list, so no fetch is needed. For example, position 5 stores key
        // "6". The wheel is re-positioned on every open, starting from the default of 6 frames.
        if (mGroupPotentialDialog == null) {
            mGroupPotentialDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                    .setTitle(R.string.group_potential_str)
                    .replaceData(mBeeGroupsList)
                    .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int position) {
                            mChooseGroup = mBeeGroupsList.get(position);
                            tvGroupPotential.setText(value);
                        }
                    });
        }
        if (mChooseGroup != null) {
            mGroupPotentialDialog.setCurrentItem(mChooseGroup.getValue());
        }
        mGroupPotentialDialog.show();
    }

    /* 王翅类型*/
    private void showQueenDialog() {
        // Queen type picker using the same fetch-then-build pattern; a pick stores the item at the
        // wheel position.
        if (mQueenTypeDialog == null) {
            GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_TYPE.configType, new RequestConfigListener() {
                @Override
                public void requestConfigOk(List<ConfigBean> configSource) {
                    mQueenTypeDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                            .setTitle(R.string.bee_wing_style_str)
                            .replaceData(configSource)
                            .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String value, int position) {
                                    mChooseKingType = configSource.get(position);
                                    tvQueenType.setText(value);
                                }
                            });
                    if (mChooseKingType != null) {
                        mQueenTypeDialog.setCurrentItem(mChooseKingType.getValue());
                    }
                    mQueenTypeDialog.show();
                }
            });

        } else {
            if (mChooseKingType != null) {
                mQueenTypeDialog.setCurrentItem(mChooseKingType.getValue());
            }
            mQueenTypeDialog.show();
        }
    }

    /*产品季节*/
    private void showSeasonalDialog() {
        // Always loads the bee milk season list; viewVisible leaves this row visible only for the
        // bee milk type.
        if (mSeasonalProductionDialog == null) {
            GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_MILK_PRODUCT_SEASON.configType,
                    new RequestConfigListener() {
                        @Override
                        public void requestConfigOk(List<ConfigBean> configSource) {
                            mSeasonalProductionDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                                    .setTitle(R.string.seasonal_production_str)
                                    .replaceData(configSource)
                                    .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                        @Override
                                        public void onSelected(String value, int position) {
                                            mChooseSeasonal = configSource.get(position);
                                            tvSeasonalProduction.setText(value);
                                        }
                                    });
                            if (mChooseSeasonal != null) {
                                mSeasonalProductionDialog.setCurrentItem(mChooseSeasonal.getValue());
                            }
                            mSeasonalProductionDialog.show();
                        }
                    });
        } else {
            if (mChooseSeasonal != null) {
                mSeasonalProductionDialog.setCurrentItem(mChooseSeasonal.getValue());
            }
            mSeasonalProductionDialog.show();
        }
    }

    //浓度选择
    private void showConcentrationDialog() {
        // Loads the honey concentration list; only the honey type keeps this row visible.
        if (mConcentrationDialog == null) {
            GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_HONEY_CONCENTRATION.configType,
                    new RequestConfigListener() {
                        @Override
                        public void requestConfigOk(List<ConfigBean> configSource) {
                            mConcentrationDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                                    .setTitle(R.string.concentration_str)
                                    .replaceData(configSource)
                                    .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                        @Override
                                        public void onSelected(String value, int position) {
                                            mChooseConcentration = configSource.get(position);
                                            tvConcentration.setText(value);
                                        }
                                    });
                            if (mChooseConcentration != null) {
                                mConcentrationDialog.setCurrentItem(mChooseConcentration.getValue());
                            }
                            mConcentrationDialog.show();
                        }
                    });
        } else {
            if (mChooseConcentration != null) {
                mConcentrationDialog.setCurrentItem(mChooseConcentration.getValue());
            }
            mConcentrationDialog.show();
        }
    }

    //纯度选择
    private void showPurityDialog() {
        if (mPurityDialog == null) {
            if (mCurrentAddType != null) {
                // Purity exists for honey and bee pollen, the two types that keep the row visible.
                // Any other type gets an empty source.
                String sourceType = TextUtils.equals(mCurrentAddType.getKey(),
                        TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_HONEY.roleType) ?
                        ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_HONEY_PURITY.configType :
                        TextUtils.equals(mCurrentAddType.getKey(), TradeEnumType.TRADE_PURCHASE_TYPE.TRADE_TYPE_BEE_POLLEN.roleType)
                                ?
                                ConfigEnumType.CONFIG_TYPE.TYPE_TRADE_BEE_POLLEN_PURITY.configType : "";

                GetDataUtils.getConfigByType(this, sourceType,
                        new RequestConfigListener() {
                            @Override
                            public void requestConfigOk(List<ConfigBean> configSource) {
                                mPurityDialog = new SimpleWheelViewDialog(EditPurchaseRequestActivity.this)
                                        .setTitle(R.string.purity_str)
                                        .replaceData(configSource)
                                        .setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                                            @Override
                                            public void onSelected(String value, int position) {
                                                mChoosePurity = configSource.get(position);
                                                tvPurity.setText(value);
                                            }
                                        });
                                if (mChoosePurity != null) {
                                    mPurityDialog.setCurrentItem(mChoosePurity.getValue());
                                }
                                mPurityDialog.show();
                            }
                        });
            }
        } else {
            if (mChoosePurity != null) {
                mPurityDialog.setCurrentItem(mChoosePurity.getValue());
            }
            mPurityDialog.show();
        }
    }

    /**
     * Called by the EditWatcher callbacks installed in viewVisible.
     */
    private void changeSubmitStatus(boolean isAllComplete) {
        if (isAllComplete) {
            publish.setEnabled(true);
        } else {
            publish.setEnabled(false);
        }
    }

    /**
     * Builds a fresh parameter set on each tap. Mode 2 adds a request and any other mode edits
     * one.
     */
    private void handleSubmitOperate() {
        ApiParams params = new ApiParams();
        if (operateType == 2) {
            mPresenter.addPurchaseInfoServer(getRequestParams(params));
        } else {
            mPresenter.EditPurchaseInfoServer(getRequestParams(params));
        }
    }

    /**
     * Collects the current picks into request parameters; optional keys are omitted when nothing
     * is chosen.
     */
    private ApiParams getRequestParams(ApiParams params) {
        if (operateType == 3 && mOrderInfo != null) {
            // The edit call identifies the order by this id, sent as a string.
            params.with("id", mOrderInfo.getOrderId() + "");
        }

        if (mCurrentAddType != null) {
            params.with("category", mCurrentAddType.getKey());
        }
        // Always sent, even when nothing is picked.
        params.with("subcategory",ListCodeUtil.getListConfigContent(mSelect));
        // The unit is only sent together with a non-empty quantity.
        if (!TextUtils.isEmpty(etPurchaseNum.getText().toString())) {
            params.with("buyQuantity", etPurchaseNum.getText().toString());
            if (mChooseUnitType != null) {
                params.with("buyQuantityUnit", mChooseUnitType.getKey());
            }
        }

        if (mChooseConcentration != null) {
            params.with("concentration", mChooseConcentration.getKey());
        }

        if (mChoosePurity != null) {
            params.with("purity", mChoosePurity.getKey());
        }

        if (mChooseSeasonal != null) {
            params.with("season", mChooseSeasonal.getKey());
        }

        // The group is only sent when its text is shown, so the preset default of 6 is skipped
        // unless it is picked or loaded. The key is parsed and truncated, so "6.0" is sent as 6;
        // non-numeric keys are sent as the raw string.
        if (mChooseGroup != null && !TextUtils.isEmpty(tvGroupPotential.getText().toString())) {
            try {
                params.with("colony", (int) Double.parseDouble(mChooseGroup.getKey()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                params.with("colony", mChooseGroup.getKey());
            }
        }

        if (mChooseKingType != null) {
            params.with("queenType", mChooseKingType.getKey());
        }
        //收货地区
        if (mGoodsCity != null) {
            // The receipt region is encoded from province and city ids with county 0. The
            // production region below includes its county.
            params.with("receiptRegion", PlaceUtil.getAddStrById(mGoodsCity.getParentId(), mGoodsCity.getId(), 0));
        }
        //生产地区
        if (mCity != null) {
            params.with("productionRegion", PlaceUtil.getAddStrById(mCity.getParentId(), mCity.getId(), mCity.getCountyId()));
        }

        // Quality and remark are always sent; the remark is trimmed.
        params.with("qualityRequirement", ListCodeUtil.getListConfigContent(mSelectList));

        params.with("otherRequirement", etOtherRemark.getText().toString().trim());
        return params;
    }

    @Override
    public void showAddSuccess(AddPurchaseResponse result) {
        PurchaseDetailActivity.startMineDetail(this,result.getId());
        FarmNotifyBean notify = new FarmNotifyBean("add_purchase_trade_success_event", Long.valueOf(result.getId()));
        EventBus.getDefault().post(notify);
        finish();
    }

    @Override
    public void showEditSuccess() {
        // Uses the order id from the server copy held after showPurchaseInfo.
        FarmNotifyBean notify = new FarmNotifyBean("edit_purchase_trade_success_event", Long.valueOf(mOrderInfo.getOrderId()));
        EventBus.getDefault().post(notify);
        finish();
    }

    @Override
    public void showPurchaseInfo(PurchaseOrderDetailBean result) {
        this.mOrderInfo = result;
        handleViewEdit();
    }

    /**
     * Used for adding: passes the purchase type as key_type.
     */
    public static void startMe(Context ctx, int operateType, ConfigBean currentType) {
        Intent intent = new Intent(ctx, EditPurchaseRequestActivity.class);
        intent.putExtra("operate_type", operateType);
        intent.putExtra("key_type", currentType);
        ctx.startActivity(intent);
    }

    /**
     * Used for editing: the order is only read when operateType is 3, and the type is taken from
     * its category.
     */
    public static void startMe(Context ctx, int operateType, PurchaseOrderDetailBean orderInfo) {
        Intent intent = new Intent(ctx, EditPurchaseRequestActivity.class);
        intent.putExtra("operate_type", operateType);
        intent.putExtra("data", orderInfo);
        ctx.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in processLogic so that no EventBus notice reaches a
        // destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_purchase_request;
    }
}
