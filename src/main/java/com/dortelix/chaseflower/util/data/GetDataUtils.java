/*
 * Serves code and config lists from LitePal tables, and falls back to a remote request when the
 * local table is empty. Each entry point that takes a listener first asks checkNeedRequestCode or
 * checkNeedRequestConfig. If a fill is needed, it passes the context, the listener, a method-name
 * constant and the lookup arguments to RequestCode or RequestConfig and returns. Otherwise it
 * calls the listener at once with the result of a local lookup. Local lookups read CodeBean or
 * ConfigBean rows and, when FlowerUtil.isZh reports a non-Chinese locale, copy English fields into
 * value on the returned objects.
 */
package com.dortelix.chaseflower.util.data;

import android.content.Context;
import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.config.RequestConfig;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.config.code.RequestCode;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.enums.CodeTypeSection;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.util.FlowerUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * (获取请求本地码类)
 */
@SuppressWarnings("all")
public class GetDataUtils {

    /**
     * 蜂蜜品种源
     *
     * @param context
     * @param listener
     */
    public static void getNectarVarietySource(Context context, RequestConfigListener listener) {
        // The check counts the whole ConfigBean table, not rows of this config type. Once any
        // config row exists, the local branch runs, and if no row has the nectar-variety type the
        // listener gets an empty list.
        if (checkNeedRequestConfig()) {
            // FETCH_CONFIG_METHOD holds the name of fetchConfigSource, the same lookup the local
            // branch uses. The return keeps the listener from also being called with the empty
            // local result below.
            new RequestConfig(context, listener, FETCH_CONFIG_METHOD, ConfigEnumType.CONFIG_TYPE.TYPE_NECTAR_VARIETY.configType).requestConfig();
            return;
        }

        // A null listener makes the local branch do nothing, while the remote branch above passes
        // null on unchanged.
        if (listener != null) {
            listener.requestConfigOk(fetchConfigSource(ConfigEnumType.CONFIG_TYPE.TYPE_NECTAR_VARIETY.configType));
        }
    }

    /**
     * (互助类型源)
     *
     * @param context
     * @param listener
     */
    public static void getMutualHelpTypeSource(Context context, RequestConfigListener listener) {
        // This uses the same check-then-delegate flow as getNectarVarietySource; only the
        // mutual-help config type differs.
        if (checkNeedRequestConfig()) {
            new RequestConfig(context, listener, FETCH_CONFIG_METHOD, ConfigEnumType.CONFIG_TYPE.TYPE_MUTUAL_HELP.configType).requestConfig();
            return;
        }

        if (listener != null) {
            listener.requestConfigOk(fetchConfigSource(ConfigEnumType.CONFIG_TYPE.TYPE_MUTUAL_HELP.configType));
        }
    }

    /**
     * 获取交易类型源
     *
     * @param context
     * @param listener
     */
    public static void getTransactionTypeSource(Context context, RequestConfigListener listener) {
        // This uses the same flow again with the transaction config type, so it also depends on
        // the whole-table config check.
        if (checkNeedRequestConfig()) {
            new RequestConfig(context, listener, FETCH_CONFIG_METHOD, ConfigEnumType.CONFIG_TYPE.TYPE_TRANSACTION.configType).requestConfig();
            return;
        }

        if (listener != null) {
            listener.requestConfigOk(fetchConfigSource(ConfigEnumType.CONFIG_TYPE.TYPE_TRANSACTION.configType));
        }
    }

    /*=======================//分割线//===================*/

    /**
     * (获取比例尺状态码源)
     *
     * @param context
     * @param listener
     */
    public static void getScaleTypeSource(Context context, RequestCodeListener listener) {
        // Unlike the config checks, this count is per biz group. Whether scale-status is in
        // CodeTypeSection.tradeCodeList decides if trade or common rows are counted, and any row
        // in that group skips the request.
        if (checkNeedRequestCode(CodeEnumType.CODE_TYPE.TYPE_SCALE_STATUS.codeType)) {
            new RequestCode(context, listener, FETCH_CODE_METHOD, CodeEnumType.CODE_TYPE.TYPE_SCALE_STATUS.codeType).requestCode();
            return;
        }

        if (listener != null) {
            listener.requestCodeOk(fetchCodeSource(CodeEnumType.CODE_TYPE.TYPE_SCALE_STATUS.codeType));
        }
    }

    /**
     * (获取对应码源)
     *
     * @param context
     * @param codeType
     * @param listener
     */
    public static void getSourceByType(Context context, int codeType, RequestCodeListener listener) {
        // This is the general form of getScaleTypeSource. codeType picks the biz group for the
        // check and is the codeType filter in fetchCodeSource.
        if (checkNeedRequestCode(codeType)) {
            new RequestCode(context, listener, FETCH_CODE_METHOD, codeType).requestCode();
            return;
        }

        if (listener != null) {
            listener.requestCodeOk(fetchCodeSource(codeType));
        }
    }

    /**
     * Builds the two sex options from UserEnumType with no database read and no request, so it
     * needs no context and works before any codes are cached. Nothing is built when listener is
     * null.
     */
    public static void getUserSexSource(RequestCodeListener listener) {
        if (listener != null) {
            List<CodeBean> codeBeanList = new ArrayList<>();
            CodeBean codeBean = new CodeBean();
            // + "" turns sexStatus into its decimal string for setCode, and statusDesc becomes the
            // shown value.
            codeBean.setCode(UserEnumType.USER_SEX.USER_SEX_MAN.sexStatus + "");
            codeBean.setValue(UserEnumType.USER_SEX.USER_SEX_MAN.statusDesc);

            CodeBean codeBeanGirl = new CodeBean();
            codeBeanGirl.setCode(UserEnumType.USER_SEX.USER_SEX_GIRL.sexStatus + "");
            codeBeanGirl.setValue(UserEnumType.USER_SEX.USER_SEX_GIRL.statusDesc);

            // The order is fixed, man first and then girl, and the listener receives the list in
            // that order.
            codeBeanList.add(codeBean);
            codeBeanList.add(codeBeanGirl);
            listener.requestCodeOk(codeBeanList);
        }
    }

    //=====================//分割线//=================//

    /**
     * (查询数据库是否存在对应的码源)
     *
     * @param codeType
     * @return
     */
    private static boolean checkNeedRequestCode(int codeType) {
        // Defaults to the common group and switches to the trade group only when codeType is in
        // tradeCodeList. Example: for a type in that list, with 3 trade rows and 0 common rows,
        // the count is 3, so no request is made.
        String codeBiz = CodeEnumType.CODE_BIZ_TYPE.BIZ_CODE_COMMON.bizType + "";
        if (CodeTypeSection.tradeCodeList.contains(codeType)) {
            codeBiz = CodeEnumType.CODE_BIZ_TYPE.BIZ_CODE_TRADE.bizType + "";
        }

        // Counts rows of the whole group, not of the requested codeType, so one cached type in a
        // group makes every type of that group read locally.
        int isExitSource = LitePal.where("codeBiz=?", codeBiz).count(CodeBean.class);
        return isExitSource == 0;
    }

    /**
     * (检查数据库是否存在配置码源)
     *
     * @return
     */
    private static boolean checkNeedRequestConfig() {
        // True only when ConfigBean has no rows at all; config types are not checked one by one.
        return LitePal.count(ConfigBean.class) == 0;
    }

    //=====================//分割线//=================//

    /**
     * (通过配置类型获取配置)
     *
     * @param context
     * @param configType
     * @param listener
     */
    public static void getConfigByType(Context context, String configType, RequestConfigListener listener) {
        // configType goes unchanged either to fetchConfigSource's code filter or to the request.
        if (checkNeedRequestConfig()) {
            new RequestConfig(context, listener, FETCH_CONFIG_METHOD, configType).requestConfig();
            return;
        }

        if (listener != null) {
            listener.requestConfigOk(fetchConfigSource(configType));
        }
    }

    /**
     * (获取博士子配置)
     *
     * @param context
     * @param listener
     * @param parentTypeCode
     */
    public static void fetchChildConfig(Context context, RequestConfigListener listener, String parentTypeCode) {
        // The local path goes through fetchFlowerChildConfig, which matches on parentKey alone
        // across all config codes.
        if (checkNeedRequestConfig()) {
            new RequestConfig(context, listener, FETCH_CHILD_CONFIG_METHOD, parentTypeCode).requestConfig();
            return;
        }

        if (listener != null) {
            listener.requestConfigOk(fetchFlowerChildConfig(parentTypeCode));
        }
    }

    /**
     * (检查后台配置数据返回所有对应的子类)
     *
     * @param context
     * @param configType
     * @param listener
     */
    public static void fetchConfigTypeAllChild(Context context, String configType, RequestConfigListener listener) {
        // The local path returns every row of configType that has a non-empty parentKey, through
        // fetchConfigAllChildKey.
        if (checkNeedRequestConfig()) {
            new RequestConfig(context, listener, FETCH_CONFIG_ALL_CHILD_METHOD, configType).requestConfig();
            return;
        }

        if (listener != null) {
            listener.requestConfigOk(fetchConfigAllChildKey(configType));
        }
    }

    /**
     * (根据父Key返回子类)
     *
     * @param context
     * @param configType
     * @param parentKey
     * @param listener
     */
    public static void fetchConfigTypeParentKey(Context context, String configType, String parentKey, RequestConfigListener listener) {
        if (checkNeedRequestConfig()) {
            // This is the only entry point that gives RequestConfig two lookup arguments,
            // configType and then parentKey.
            new RequestConfig(context, listener, FETCH_CONFIG_TYPE_PARENTKEY_METHOD, configType, parentKey).requestConfig();
            return;
        }

        if (listener != null) {
            // Because of the two-argument count, this call resolves to the static String, String
            // overload, not to this method.
            listener.requestConfigOk(fetchConfigTypeParentKey(configType, parentKey));
        }
    }

    //========================分割线=====================//

    /**
     * (寻找对应在码源)
     *
     * @param codeType
     * @return
     */
    public static List<ConfigBean> fetchConfigSource(String codeType) {
        // The code column holds the config type. codeType + "" turns a null argument into the
        // string "null" instead of passing null to the query.
        List<ConfigBean> configBeanList = LitePal.where("code = ?", codeType + "").find(ConfigBean.class);

        if (configBeanList == null) {
            configBeanList = new ArrayList<>();
        }

        //英文版本码源处理
        if (!FlowerUtil.isZh(FlowerApplication.getContext())) {
            for (ConfigBean configSource : configBeanList) {
                if (TextUtils.isEmpty(configSource.getValueEn())) {
                    continue;
                }

                //==========处理成Tip码源===============//
                configSource.setValue(configSource.getValueEn());
                configSource.setRemark(configSource.getRemarkEn());
            }
        }
        return configBeanList;
    }

    /**
     * (通过key 寻找对应配置)
     *
     * @param key
     * @return
     */
    public static ConfigBean fetchFlowerConfig(String key) {
        // A key with no row gives null to the caller. When several rows share a key, only the
        // first one found is used.
        ConfigBean configBean = LitePal.where("key=?", key + "").findFirst(ConfigBean.class);
        if (configBean == null) {
            return null;
        }

        //英文版本码源处理
        if (!FlowerUtil.isZh(FlowerApplication.getContext()) && !TextUtils.isEmpty(configBean.getValueEn())) {
            configBean.setValue(configBean.getValueEn());
        }

        return configBean;
    }

    /**
     * (通过配置码和代码查询ConfigBean)
     *
     * @param conCode
     * @param code
     * @return
     */
    public static ConfigBean fetchConfigTypeByConCode(String conCode, String code) {
        // Note the argument order: the second parameter, code, filters the code column, and the
        // first, conCode, filters conCode.
        ConfigBean configBean = LitePal.where("code = ? and conCode=?", code, conCode).findFirst(ConfigBean.class);

        if (configBean == null) {
            return null;
        }

        if (!FlowerUtil.isZh(FlowerApplication.getContext()) && !TextUtils.isEmpty(configBean.getValueEn())) {
            configBean.setValue(configBean.getValueEn());
        }

        return configBean;
    }

    /**
     * (通过分类码和父key 返回对应的子类)
     *
     * @param areaType
     * @param areaCode
     * @return
     */
    public static List<ConfigBean> fetchConfigTypeParentKey(String areaType, String areaCode) {
        // areaType filters the config code and areaCode is compared with parentKey, so both must
        // match.
        List<ConfigBean> configBeanList = LitePal.where("code=? and parentKey=?", areaType + "", areaCode + "").find(ConfigBean.class);

        //英文版本码源处理
        for (ConfigBean configSource : configBeanList) {
            // isZh is checked again for every row. In a Chinese locale every row is skipped and
            // the list comes back as stored; remark is never swapped here.
            if (FlowerUtil.isZh(FlowerApplication.getContext())) {
                continue;
            }

            if (TextUtils.isEmpty(configSource.getValueEn())) {
                continue;
            }

            //==========处理成Tip码源===============//
            configSource.setValue(configSource.getValueEn());
        }
        return configBeanList;
    }

    /**
     * (通过code返回所有子类)
     *
     * @param areaType
     * @return
     */
    public static List<ConfigBean> fetchConfigAllChildKey(String areaType) {
        // parentKey!='' drops rows with an empty parentKey. Under SQLite comparison rules, rows
        // with a NULL parentKey fail the test too, so only rows tied to a parent remain.
        List<ConfigBean> configBeanList = LitePal.where("code=? and parentKey!=?", areaType + "", "").find(ConfigBean.class);
        //英文版本码源处理
        for (ConfigBean configSource : configBeanList) {
            if (FlowerUtil.isZh(FlowerApplication.getContext())) {
                continue;
            }

            if (TextUtils.isEmpty(configSource.getValueEn())) {
                continue;
            }

            //==========处理成Tip码源===============//
            configSource.setValue(configSource.getValueEn());
        }

        return configBeanList;
    }

    //=====================分割线=========================//

    /**
     * (寻找当前博士子类数据)
     *
     * @param parentKey
     * @return
     */
    public static List<ConfigBean> fetchFlowerChildConfig(String parentKey) {
        // Filters by parentKey alone, so children of that key under any config code are returned.
        List<ConfigBean> configBeanList = LitePal.where("parentKey=?", parentKey + "").find(ConfigBean.class);

        //英文版本码源处理
        for (ConfigBean configSource : configBeanList) {
            if (FlowerUtil.isZh(FlowerApplication.getContext())) {
                continue;
            }

            if (TextUtils.isEmpty(configSource.getValueEn())) {
                continue;
            }

            //==========处理成Tip码源===============//
            configSource.setValue(configSource.getValueEn());
        }

        return configBeanList;
    }

    //=====================分割线=========================//

    /**
     * (根据branch拿到对应配置数据)
     *
     * @param branch
     * @param conCode
     * @return
     */
    public static ConfigBean fetchConfigByCon(String branch, String conCode) {
        // Unlike the other single-row lookups, there is no English swap: the row is returned as
        // stored, or null. The first parameter filters conCode and the second filters code.
        ConfigBean configBean = LitePal.where("conCode=? and code=?", branch, conCode).findFirst(ConfigBean.class);
        return configBean;
    }

    //=========================//分割线//=======================//

    /**
     * 寻找对应在码源
     *
     * @param codeType
     * @return
     */
    public static List<CodeBean> fetchCodeSource(int codeType) {
        // The int codeType is bound as its decimal string, for example 7 becomes "7".
        List<CodeBean> codeBeanList = LitePal.where("codeType = ?", codeType + "").find(CodeBean.class);

        if (codeBeanList == null) {
            codeBeanList = new ArrayList<>();
        }

        //英文版本码源处理
        if (!FlowerUtil.isZh(FlowerApplication.getContext())) {
            for (CodeBean codeSource : codeBeanList) {
                if (TextUtils.isEmpty(codeSource.getValueEn())) {
                    continue;
                }

                //==========处理成Tip码源===============//
                codeSource.setValue(codeSource.getValueEn());
            }
        }
        return codeBeanList;
    }

    /**
     * (通过名称前缀和码源类型获取CodeBean)
     *
     * @param codeCodes
     * @param codeType
     * @return
     */
    public static CodeBean fetchCodeByTypeName(String codeCodes, int codeType) {
        // Prefix match on either the Chinese or the English value within one code type. For
        // example, codeCodes "ab" becomes the pattern "ab%", and the first row whose value or
        // valueEn starts with "ab" is used. Any % or _ inside codeCodes acts as a LIKE wildcard.
        CodeBean codeBeanList = LitePal.where("codeType=? and (value like ? or valueEn like ?)", codeType + "", codeCodes + "%", codeCodes + "%").findFirst(CodeBean.class);

        if (codeBeanList == null) {
            return null;
        }

        // In a Chinese locale the row is returned as stored; otherwise value is replaced by
        // valueEn only when valueEn is non-empty.
        if (FlowerUtil.isZh(FlowerApplication.getContext())) {
            return codeBeanList;
        }

        //==========英文版本处理对应的===============//
        if (TextUtils.isEmpty(codeBeanList.getValueEn())) {
            return codeBeanList;
        }

        codeBeanList.setValue(codeBeanList.getValueEn());
        return codeBeanList;
    }

    /**
     * 通过Code和码源类型获取CodeBean
     *
     * @param codeCode
     * @param codeType
     * @return
     */
    public static CodeBean fetchCodeByTypeCode(String codeCode, int codeType) {
        // codeCode is written straight into the SQL text inside in(...), so it must already be a
        // comma-separated value list; for example "1,2" gives code in(1,2). Only codeType is bound
        // as a parameter, and the first matching row is returned.
        CodeBean codeBeanList = LitePal.where("codeType=? and code in(" + codeCode + ") ", codeType + "").findFirst(CodeBean.class);

        if (codeBeanList == null) {
            return null;
        }

        if (FlowerUtil.isZh(FlowerApplication.getContext())) {
            return codeBeanList;
        }

        //==========英文版本处理对应的===============//
        if (TextUtils.isEmpty(codeBeanList.getValueEn())) {
            return codeBeanList;
        }

        codeBeanList.setValue(codeBeanList.getValueEn());
        return codeBeanList;
    }

    //==================分割线===================//

    /**
     * (获取热门配置码源)
     *
     * @param codeType
     * @param isHot
     * @return
     */
    public static List<ConfigBean> fetchHotConfigSource(String codeType, int isHot) {
        // isHot is bound as its decimal string, for example 1 becomes "1", and rows must match
        // both the config type and that hot flag.
        List<ConfigBean> configBeanList = LitePal.where("code = ? and isHot=?", codeType + "", isHot + "").find(ConfigBean.class);

        if (configBeanList == null) {
            configBeanList = new ArrayList<>();
        }

        //英文版本码源处理
        if (!FlowerUtil.isZh(FlowerApplication.getContext())) {
            // This uses the same swap as fetchConfigSource, including remark taking remarkEn on
            // rows that have a valueEn.
            for (ConfigBean configSource : configBeanList) {
                if (TextUtils.isEmpty(configSource.getValueEn())) {
                    continue;
                }

                //==========处理成Tip码源===============//
                configSource.setValue(configSource.getValueEn());
                configSource.setRemark(configSource.getRemarkEn());
            }
        }
        return configBeanList;
    }

    /**
     * (获取配置接口)
     */
    public static String FETCH_CONFIG_METHOD = "fetchConfigSource";

    /**
     * (获取子类配置接口)
     */
    public static String FETCH_CHILD_CONFIG_METHOD = "fetchFlowerChildConfig";

    /**
     * (获取code接口)
     */
    public static String FETCH_CODE_METHOD = "fetchCodeSource";

    /**
     * 检查根据父亲配置返回下列所有内容的接口
     */
    public static String FETCH_CONFIG_ALL_CHILD_METHOD = "fetchConfigTypeAllChild";

    /**
     * (根据父往下获取的接口)
     */
    public static String FETCH_CONFIG_TYPE_PARENTKEY_METHOD = "fetchConfigTypeParentKey";

}
