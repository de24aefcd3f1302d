package com.dortelix.chaseflower.config.code;

import android.content.Context;

import com.dortelix.chaseflower.api.EnumApi;
import com.dortelix.chaseflower.api.FlowerApi;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.CommonEnuBean;
import com.dortelix.chaseflower.bean.TradeEnuBean;
import com.dortelix.chaseflower.enums.CodeTypeSection;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.data.LitePalUtil;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

/**
 * Fetches the enum code lists from the server and stores them through LitePalUtil. A trade code
 * type (CodeTypeSection.tradeCodeList) fetches the trade list, any other type the common list,
 * and a null type (the preload) fetches both. The listener then gets the codes of codeType, read
 * back with the GetDataUtils read that method names (fetchCodeSource), on the main thread; it is
 * not called when the request fails.
 */
public class RequestCode {

    private Context mContext;
    private RequestCodeListener mListener;
    private Integer mCodeType;

    /**
     * method is GetDataUtils.FETCH_CODE_METHOD, the only read codes have (by type), so it needs
     * no storing.
     */
    public RequestCode(Context context, RequestCodeListener listener, String method, Integer codeType) {
        mContext = context;
        mListener = listener;
        mCodeType = codeType;
    }

    public void requestCode() {
        boolean trade = mCodeType != null && CodeTypeSection.tradeCodeList.contains(mCodeType);
        if (mCodeType == null || !trade) {
            requestCommonCode();
        }
        if (mCodeType == null || trade) {
            requestTradeCode();
        }
    }

    private void requestCommonCode() {
        ApiEngine.getInstance().getProxy(EnumApi.class)
                .fetchAllEumList(FlowerApi.API_GET_ALLENUM_LIST, new ApiParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<CommonEnuBean>(mContext, true, mListener != null) {
                    @Override
                    public void onNext(CommonEnuBean result) {
                        super.onNext(result);
                        LitePalUtil.saveOperateAllEnum(result);
                        answerWhenSaved();
                    }
                });
    }

    private void requestTradeCode() {
        ApiEngine.getInstance().getProxy(EnumApi.class)
                .fetchTradeEunList(FlowerApi.API_GET_TRADE_ENUM, new ApiParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<TradeEnuBean>(mContext, true, mListener != null) {
                    @Override
                    public void onNext(TradeEnuBean result) {
                        super.onNext(result);
                        LitePalUtil.saveOperateTradeEnum(result);
                        answerWhenSaved();
                    }
                });
    }

    /**
     * LitePalUtil saves in the background. LitePal runs background saves one after another, so an
     * empty save queued now reports only after that save is done; then the table is read.
     */
    private void answerWhenSaved() {
        if (mListener == null || mCodeType == null) {
            return;
        }
        LitePal.saveAllAsync(Collections.<CodeBean>emptyList()).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                mListener.requestCodeOk(GetDataUtils.fetchCodeSource(mCodeType));
            }
        });
    }
}
