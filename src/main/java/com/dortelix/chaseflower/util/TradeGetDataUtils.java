/*
 * Supplies trade category option lists, keyed by a trade code, from a local LitePal table of
 * TradeCategoryBean rows. getConfigByType first reads rows for the code. If there are none, it
 * fetches the full category list from the server, replaces the whole table, rereads by code, and
 * reports the result to the listener on the main thread; otherwise it reports the stored rows at
 * once. Rows are handed out as ConfigBean copies. searchConfigSource filters by a substring of the
 * value and swaps in English text when the locale is not Chinese.
 */
package com.dortelix.chaseflower.util;

import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.EnumApi;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.TradeCategoryBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TradeGetDataUtils {

    /**
     * The listener may be null and is then simply not called. The network request is bound to the
     * activity until DESTROY, so a response that arrives after the activity is destroyed never
     * reaches the listener. If the server list holds no rows for tradeCode, the listener receives
     * an empty list.
     */
    public static void getConfigByType(MvcActivity activity, final String tradeCode, RequestConfigListener requestConfigListener) {
        List<TradeCategoryBean> fetchConfigSource = fetchConfigSource(tradeCode);
        if (fetchConfigSource.size()==0){
            ApiParams params = new ApiParams();
            ApiEngine.getInstance().getProxy(EnumApi.class).getTradeCategory("https://gateway.api-host.example/fc-trade/mobile/hall/purchase/category/list",params)
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FarmSubscriber<List<TradeCategoryBean>>(activity,false,false) {
                        @Override
                        public void onNext(List<TradeCategoryBean> result) {
                            // 将数据保存数据库
                            //先删除，再保存
                            LitePal.deleteAll(TradeCategoryBean.class);
                            LitePal.saveAll(result);

                            if (requestConfigListener != null) {
                                // The server result covers every code, so the table is queried
                                // again to keep only the rows for tradeCode.
                                List<TradeCategoryBean> fetchConfigSource = fetchConfigSource(tradeCode);
                                requestConfigListener.requestConfigOk(convertTradeConfigBeanList(fetchConfigSource));
                            }
                        }
                    });
        }else {
            if (requestConfigListener != null) {
                requestConfigListener.requestConfigOk(convertTradeConfigBeanList(fetchConfigSource));
            }
        }
    }
    /**
     * Copies only value, remark, key and isHot into a new ConfigBean.
     */
    public static ConfigBean convertTradeConfigBean(TradeCategoryBean result) {
        ConfigBean config = new ConfigBean();
        config.setValue(result.getValue());
        config.setRemark(result.getRemark());
        config.setKey(result.getKey());
        config.setIsHot(result.getIsHot());
        return config;
    }
    /**
     * Keeps the input order; an empty input gives an empty list.
     */
    public static List<ConfigBean> convertTradeConfigBeanList(List<TradeCategoryBean> list) {
        List<ConfigBean> configList = new ArrayList<>();
        for (TradeCategoryBean result:list){
            ConfigBean config = convertTradeConfigBean(result);
            configList.add(config);
        }
        return configList;
    }
    public static List<TradeCategoryBean> fetchConfigSource( String tradeCode) {
        List<TradeCategoryBean> tradeCategory = LitePal.where("code = ?", tradeCode).find(TradeCategoryBean.class);
        // Substitutes an empty list for null so callers such as getConfigByType can call size()
        // without a check.
        if (tradeCategory == null) {
            tradeCategory = new ArrayList<>();
        }
        return tradeCategory;
    }


    public static List<ConfigBean> searchConfigSource(String tradeCode,String value){
        // The value is wrapped in % wildcards for a substring match and passed as a bound argument
        // rather than joined into the SQL text.
        List<TradeCategoryBean> tradeCategory = LitePal.where("code = ? and value like ?", tradeCode, "%" + value + "%").find(TradeCategoryBean.class);
        if (tradeCategory == null) {
            tradeCategory = new ArrayList<>();
        }

        List<ConfigBean> configList = convertTradeConfigBeanList(tradeCategory);

        // In a Chinese locale the stored values and remarks are returned unchanged.
        if (FlowerUtil.isZh(FlowerApplication.getContext())){
            return configList;
        }
        for (ConfigBean configBean:configList){
            // The loop returns at the first bean without an English value. Beans before it already
            // carry their English value and remark; that bean and every later one keep the stored
            // text.
            if (TextUtils.isEmpty(configBean.getValueEn())){
                return configList;
            }
            configBean.setValue(configBean.getValueEn());
            configBean.setRemark(configBean.getRemarkEn());
        }
        return configList;
    }

}
