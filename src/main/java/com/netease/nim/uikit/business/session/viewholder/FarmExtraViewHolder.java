/*
 * Shows a farm card in a chat message. inflateContentView looks up the card's views into the
 * fields, and bindContentView then fills them from the FarmExtraBean in the message's
 * FarmExtraAttachment, so inflateContentView must run first. Area is printed without digit
 * grouping and prices with thousands grouping. Tapping the card opens the farm detail route in buy
 * mode.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.FarmExtraBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.customization.FarmExtraAttachment;
import com.netease.nim.uikit.util.FarmImRoleInfo;
import com.netease.nim.uikit.util.GlideIMUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 农场卡片ViewHolder
 */
public class FarmExtraViewHolder extends MsgViewHolderBase {

    private ImageView mFarmPicView;
    private TextView mFarmNameView;
    private TextView mAreaView;
    private TextView mUnitPriceView;
    private TextView mTotalPriceView;

    private LinearLayout mRootLayout;

    public FarmExtraViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_farm_extra;
    }

    @Override
    protected void inflateContentView() {
        mFarmPicView = view.findViewById(R.id.farm_pic_view);
        mFarmNameView = view.findViewById(R.id.farm_name_view);
        mAreaView = view.findViewById(R.id.area_view);
        mUnitPriceView = view.findViewById(R.id.unit_price_view);
        mTotalPriceView = view.findViewById(R.id.total_price_view);

        mRootLayout = view.findViewById(R.id.root_layout);
    }

    @Override
    protected void bindContentView() {
        // A message without an attachment returns here and leaves every view as it was.
        if (message.getAttachment() == null) {
            return;
        }
        // The cast expects a FarmExtraAttachment, and any other attachment type throws
        // ClassCastException here.
        FarmExtraBean farmExtraBean = ((FarmExtraAttachment) message.getAttachment()).getFarmExtraBean();
        if (farmExtraBean != null) {
            // The corner radius is 4 dp, which GlideIMUtil converts to pixels.
            GlideIMUtil.LoadRoundPic(context,mFarmPicView,farmExtraBean.getFirstImgUrl(),4);
            mFarmNameView.setText(farmExtraBean.getFarmName());
            // Example: area "1234.50" with unit U gives "1234.5U", and an empty area leaves only
            // the unit.
            String areaContent = getDecimalFomatDouble(farmExtraBean.getArea()) + farmExtraBean.getAreaUnit();
            mAreaView.setText(areaContent);
            // Example: prefix P, unit price 12345 and unit U give "P12,345/U" where the locale
            // groups digits with commas.
            String unitPriceValue = farmExtraBean.getUnitPrefix() + moneySwitch(farmExtraBean.getUnitPrice()) + "/" + farmExtraBean.getAreaUnit();
            mUnitPriceView.setText(unitPriceValue);
            // A non-empty total that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            String totalPriceContent = farmExtraBean.getTotalPrice();
            // An empty total shows the prefix followed by "0". Otherwise the total is first
            // parsed as a number, then grouped by thousands.
            String totalPriceValue = TextUtils.isEmpty(totalPriceContent) ? farmExtraBean.getUnitPrefix() + "0" : farmExtraBean.getUnitPrefix() + moneySwitch(Double.parseDouble(totalPriceContent));
            mTotalPriceView.setText(totalPriceValue);

            mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The farm id is concatenated onto "" so it is passed as a string extra, and
                    // the mode is always buy.
                    ARouter.getInstance().build(FarmImRoleInfo.IM_ROUNT_FARM_DETAIL_PATH)
                            .withString(FarmImRoleInfo.IM_FARM_ID,""+farmExtraBean.getFarmId())
                            .withInt("mode",FarmImRoleInfo.IM_MODE_BUY)
                            .navigation();
                }
            });
        }
    }

    /**
     * Parses the text and reprints it in the default locale without grouping, so "1000.0" becomes
     * "1000". Empty input gives "", and non-numeric text throws NumberFormatException.
     */
    private String getDecimalFomatDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        Double value1 = new Double(value);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(value1);
    }

    /***
     * 金额按照每三位一组
     */
    public String moneySwitch(long money){
        // Example: 1234567 becomes "1,234,567" where the default locale groups digits with commas.
        DecimalFormat decimalFormat = new DecimalFormat();
        // 整数部分每3位隔开
        decimalFormat.setGroupingSize(3);
        return decimalFormat.format(money);
    }

    /**
     * Double overload, used for the total price.
     */
    private String moneySwitch(double money){
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setGroupingSize(3);
        return decimalFormat.format(money);
    }
}
