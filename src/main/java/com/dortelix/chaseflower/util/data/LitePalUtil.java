/*
 * Replaces the cached CodeBean rows with code lists received as a CommonEnuBean or a TradeEnuBean.
 * Each save method deletes every stored row of its biz group, flattens the bean's lists into one
 * CodeBean list, and stamps each entry with its code type and biz group. It then saves that list
 * asynchronously. The biz stamp is what GetDataUtils.checkNeedRequestCode counts and what the next
 * save of the same group deletes, so common and trade rows are replaced independently of each
 * other.
 */
package com.dortelix.chaseflower.util.data;

import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.CommonEnuBean;
import com.dortelix.chaseflower.bean.TradeEnuBean;
import com.dortelix.chaseflower.enums.CodeEnumType;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * (数据库操作类)
 */

public class LitePalUtil {

    /**
     * (保存所有码源)
     *
     * @param operateAllEnum
     */
    public static void saveOperateAllEnum(CommonEnuBean operateAllEnum) {
        // A null bean returns before the delete, so the stored common rows stay as they are.
        if (operateAllEnum == null) {
            return;
        }

        //=========清除通用码表==============//
        LitePal.deleteAll(CodeBean.class, "codeBiz=?", CodeEnumType.CODE_BIZ_TYPE.BIZ_CODE_COMMON.bizType + "");

        //==============开始添加对应的============//
        List<CodeBean> codeBeanList = new ArrayList<>();
        // The delete above finishes before this list is built, so trade rows are untouched and the
        // old common rows are already gone when the new ones are queued.
        handleCode(operateAllEnum, codeBeanList);

        // saveAllAsync returns before rows are written, and listen(null) registers no callback, so
        // neither completion nor failure is reported. Until the save finishes,
        // GetDataUtils.checkNeedRequestCode can see zero common rows and start a remote request.
        LitePal.saveAllAsync(codeBeanList).listen(null);
    }


    /**
     * (保存所有交易码)
     *
     * @param tradeEnuBean
     */
    public static void saveOperateTradeEnum(TradeEnuBean tradeEnuBean) {
        // A null trade bean returns before the delete, leaving the stored trade rows as they are.
        if (tradeEnuBean == null) {
            return;
        }

        //=========清除交易码表==============//
        LitePal.deleteAll(CodeBean.class, "codeBiz=?", CodeEnumType.CODE_BIZ_TYPE.BIZ_CODE_TRADE.bizType + "");

        //==============开始添加对应的============//
        List<CodeBean> codeBeanList = new ArrayList<>();
        // Only trade-group rows were deleted above, so the common rows saved by saveOperateAllEnum
        // survive this refresh.
        handleTradeCode(tradeEnuBean, codeBeanList);

        // Same asynchronous save with no callback as for the common group, so trade lookups made
        // right after can still find no rows.
        LitePal.saveAllAsync(codeBeanList).listen(null);
    }

    /**
     * 把从后台返回的码源封装成 CodeBean
     *
     * @param operateAllEnum
     * @param codeBeanList
     */
    private static void handleCode(CommonEnuBean operateAllEnum, List<CodeBean> codeBeanList) {
        //蜂蜜源图片集合
        codeBeanList.addAll(handleCode(operateAllEnum.getNectarSourcePicTypeList(), CodeEnumType.CODE_TYPE.TYPE_NECTAR_PIC.codeType));

        //==========================分割线=======================//
        //蜂蜜源状态集合
        codeBeanList.addAll(handleCode(operateAllEnum.getNectarSourceStatusList(), CodeEnumType.CODE_TYPE.TYPE_NECTAR_STATUS.codeType));

        //==========================分割线=======================//
        //蜂群类型
        codeBeanList.addAll(handleCode(operateAllEnum.getColonyTypeList(), CodeEnumType.CODE_TYPE.TYPE_COLONY.codeType));

        //==========================分割线=======================//
        //蜂箱状态集合
        codeBeanList.addAll(handleCode(operateAllEnum.getContainerStatusList(), CodeEnumType.CODE_TYPE.TYPE_CONTAINER_STATUS.codeType));

        //==========================分割线=======================//
        //学习来源码源
        codeBeanList.addAll(handleCode(operateAllEnum.getStudyFromList(), CodeEnumType.CODE_TYPE.TYPE_STUDY_TYPE.codeType));

        //==========================分割线=======================//
        //传承接班人类型
        codeBeanList.addAll(handleCode(operateAllEnum.getHeirList(), CodeEnumType.CODE_TYPE.TYPE_HEIR_TYPE.codeType));

        //==========================分割线=======================//
        //学历
        codeBeanList.addAll(handleCode(operateAllEnum.getDegreeTypeList(), CodeEnumType.CODE_TYPE.TYPE_DEGREE.codeType));

        //==========================分割线=======================//
        //收入水平类型
        codeBeanList.addAll(handleCode(operateAllEnum.getIncomeLevelList(), CodeEnumType.CODE_TYPE.TYPE_INCOME_LEVEL.codeType));

        //==========================分割线=======================//
        //养蜂意图类型
        codeBeanList.addAll(handleCode(operateAllEnum.getIntentionTypeList(), CodeEnumType.CODE_TYPE.TYPE_INTENTION.codeType));

        //==========================分割线=======================//
        //防螨措施
        codeBeanList.addAll(handleCode(operateAllEnum.getMiteTreatTypeList(), CodeEnumType.CODE_TYPE.TYPE_MITE_TREAT.codeType));

        //==========================分割线=======================//
        //蜜仓储藏方式
        codeBeanList.addAll(handleCode(operateAllEnum.getNectarStorageTypeList(), CodeEnumType.CODE_TYPE.TYPE_NECTAR_STORAGE.codeType));

        //==========================分割线=======================//
        //花粉储藏
        codeBeanList.addAll(handleCode(operateAllEnum.getPollenStorageTypeList(), CodeEnumType.CODE_TYPE.TYPE_POLLEN_STORAGE.codeType));

        //==========================分割线=======================//
        //收购状态
        codeBeanList.addAll(handleCode(operateAllEnum.getPurchaseStatusList(), CodeEnumType.CODE_TYPE.TYPE_PURCHASE_STATUS.codeType));

        //==========================分割线=======================//
        //蜂王品种
        codeBeanList.addAll(handleCode(operateAllEnum.getQueenTypeList(), CodeEnumType.CODE_TYPE.TYPE_QUEEN.codeType));

        //==========================分割线=======================//
        //拜访目的
        codeBeanList.addAll(handleCode(operateAllEnum.getVisitPurposeTypeList(), CodeEnumType.CODE_TYPE.TYPE_VIST_PURPOSE.codeType));

        //==========================分割线=======================//
        //合作状态
        codeBeanList.addAll(handleCode(operateAllEnum.getContractStatusList(), CodeEnumType.CODE_TYPE.TYPE_CONTRACT_STATUS.codeType));

        //==========================分割线=======================//
        //合作意向码源
        codeBeanList.addAll(handleCode(operateAllEnum.getCooperationIntentionsList(), CodeEnumType.CODE_TYPE.TYPE_COOPERATION_STATUS.codeType));

        //==========================分割线=======================//
        //获取距离码源
        codeBeanList.addAll(handleCode(operateAllEnum.getDistanceTypeList(), CodeEnumType.CODE_TYPE.TYPE_DISTANCE.codeType));

        //==========================分割线=======================//
        //获取比例尺状态码源
        codeBeanList.addAll(handleCode(operateAllEnum.getScaleTypeList(), CodeEnumType.CODE_TYPE.TYPE_SCALE_STATUS.codeType));

        //==========================分割线=======================//
        //货运码源
        codeBeanList.addAll(handleCode(operateAllEnum.getCargoNameEnumList(), CodeEnumType.CODE_TYPE.TYPE_CARGO_NAME.codeType));

        //==========================分割线=======================//
        //装载码源
        codeBeanList.addAll(handleCode(operateAllEnum.getLoadingTypeEnumList(), CodeEnumType.CODE_TYPE.TYPE_LOADING.codeType));

        //==========================分割线=======================//
        //获取查询蜂场类型
        codeBeanList.addAll(handleCode(operateAllEnum.getSearchTypeList(), CodeEnumType.CODE_TYPE.TYPE_SEARCH.codeType));

        //==========================分割线=======================//
        //取消转场请求
        codeBeanList.addAll(handleCode(operateAllEnum.getDeletedReasonList(), CodeEnumType.CODE_TYPE.TYPE_CANCEL_SHUNTREASON.codeType));

        //==========================分割线=======================//
        //互助删除
        codeBeanList.addAll(handleCode(operateAllEnum.getHelpInfoDeletedReasonList(), CodeEnumType.CODE_TYPE.TYPE_HELPINFO_DELETE_REASION.codeType));

        //==========================分割线=======================//
        //获取蜜源基地类型
        codeBeanList.addAll(handleCode(operateAllEnum.getNectarBaseTypeList(), CodeEnumType.CODE_TYPE.TYPE_NECTARBASE_TYPE.codeType));

        //==========================分割线=======================//
        //获取蜂箱类型
        codeBeanList.addAll(handleCode(operateAllEnum.getContainerTypeList(), CodeEnumType.CODE_TYPE.TYPE_CONTAINER_TYPE.codeType));

        //==========================分割线=======================//
        //获取性别
        codeBeanList.addAll(handleCode(operateAllEnum.getGenderTypeList(), CodeEnumType.CODE_TYPE.TYPE_SEX.codeType));

        //==========================分割线=======================//
        //蜜源单位
        codeBeanList.addAll(handleCode(operateAllEnum.getNectarUnit(), CodeEnumType.CODE_TYPE.TYPE_NECTAR_UNIT.codeType));

        //==========================分割线=======================//
        //转场备注码源
        codeBeanList.addAll(handleCode(operateAllEnum.getShuntRemarkTypeList(), CodeEnumType.CODE_TYPE.TYPE_SHUNT_REMARK.codeType));

        //==========================分割线=======================//
        //蜂产品码值
        codeBeanList.addAll(handleCode(operateAllEnum.getBeeProductList(), CodeEnumType.CODE_TYPE.TYPE_BEE_PRODUCT.codeType));

        // The getter name and the type constant differ here. Only the CODE_TYPE constant decides
        // which codeType fetchCodeSource or getSourceByType must ask for to get these rows.
        codeBeanList.addAll(handleCode(operateAllEnum.getBeeSpeciesTypeList(), CodeEnumType.CODE_TYPE.TYPE_BEE_QUEENBRAND.codeType));

        //获取花标码源
        codeBeanList.addAll(handleCode(operateAllEnum.getPlantTagList(), CodeEnumType.CODE_TYPE.TYPE_PLANT_TAG.codeType));

        //蜜源点周边距离
        codeBeanList.addAll(handleCode(operateAllEnum.getNsPointDistanceTypeList(), CodeEnumType.CODE_TYPE.TYPE_POINT_DISTANCE.codeType));

        // Lists are appended in call order to the one output list, and each goes through the same
        // tagging loop. A getter that returns null makes that loop throw, because it iterates with
        // no guard.
        codeBeanList.addAll(handleCode(operateAllEnum.getNsPointUseTypeList(), CodeEnumType.CODE_TYPE.TYPE_POINT_USE.codeType));

        //获取互助取消类型
        codeBeanList.addAll(handleCode(operateAllEnum.getCooperateApplyCancelTypeList(), CodeEnumType.CODE_TYPE.TYPE_CANCLE_REASION.codeType));

        //获取蜂场动态枚举
        codeBeanList.addAll(handleCode(operateAllEnum.getApiaryEventContentTypeList(), CodeEnumType.CODE_TYPE.TYPE_DYNAMIC.codeType));

        // The visit lists below each get their own code type, but are tagged and appended exactly
        // like the entries above.
        codeBeanList.addAll(handleCode(operateAllEnum.getVisitBeeHoneyTypeList(), CodeEnumType.CODE_TYPE.TYPE_HONEY.codeType));

        codeBeanList.addAll(handleCode(operateAllEnum.getVisitCapRateTypeList(), CodeEnumType.CODE_TYPE.TYPE_CAP_RATE.codeType));

        codeBeanList.addAll(handleCode(operateAllEnum.getVisitFloweringTypeList(), CodeEnumType.CODE_TYPE.TYPE_FLOWER_SITUATION.codeType));

        // No de-duplication is done: repeated codes within a list or across lists are all appended
        // and saved as separate rows.
        codeBeanList.addAll(handleCode(operateAllEnum.getRecoveryApplyReasonList(), CodeEnumType.CODE_TYPE.TYPE_RECOVERY_REASON.codeType));

        codeBeanList.addAll(handleCode(operateAllEnum.getRecoveryTypeList(), CodeEnumType.CODE_TYPE.TYPE_RECOVERY.codeType));

    }


    /**
     * 把对应的CodeBean修改类型
     *
     * @param codeBeanList
     * @param codeType
     */
    private static List<CodeBean> handleCode(List<CodeBean> codeBeanList, int codeType) {
        // Tags each bean in place and returns the same list object, so addAll in the caller copies
        // references to the beans held by the input bean. An empty list adds nothing.
        for (CodeBean codeBean : codeBeanList) {
            codeBean.setCodeType(codeType);
            // The common biz tag is what the next delete in saveOperateAllEnum and the
            // common-group count in GetDataUtils.checkNeedRequestCode match on.
            codeBean.setCodeBiz(CodeEnumType.CODE_BIZ_TYPE.BIZ_CODE_COMMON.bizType);
        }

        return codeBeanList;
    }

    /**
     * (将交易Code保存本地)
     *
     * @param tradeEnuBean
     * @param codeTypeList
     */
    private static void handleTradeCode(TradeEnuBean tradeEnuBean, List<CodeBean> codeTypeList) {
        //提取申请取消类型集合
        codeTypeList.addAll(handleTradeCode(tradeEnuBean.getExtractApplyCancelTypeList(), CodeEnumType.CODE_TYPE.TYPE_CANCEL_SHAKE_APPLY.codeType));

        //确认结果
        codeTypeList.addAll(handleTradeCode(tradeEnuBean.getExtractApplyConfirmTypeList(), CodeEnumType.CODE_TYPE.TYPE_CONFIRM_RESULT_TYPE.codeType));

        //提取申请状态集合
        codeTypeList.addAll(handleTradeCode(tradeEnuBean.getExtractApplyStatusList(), CodeEnumType.CODE_TYPE.TYPE_SHAKE_APPLY_STATUS.codeType));

        //商品状态集合
        codeTypeList.addAll(handleTradeCode(tradeEnuBean.getProductStatusList(), CodeEnumType.CODE_TYPE.TYPE_TRADE_PRODUCT_STATUS.codeType));

        //获取订单状态
        codeTypeList.addAll(handleTradeCode(tradeEnuBean.getPurchaseOrderStatusList(), CodeEnumType.CODE_TYPE.TYPE_ORDER_APPLY_STATUS.codeType));

        //价格分类类型
        codeTypeList.addAll(handleTradeCode(tradeEnuBean.getPriceCategoryTypeList(), CodeEnumType.CODE_TYPE.TYPE_PRICE_CATEGORY.codeType));
    }

    /**
     * 把对应的交易CodeBean修改类型
     *
     * @param codeBeanList
     * @param codeType
     */
    private static List<CodeBean> handleTradeCode(List<CodeBean> codeBeanList, int codeType) {
        // This is the same as the common overload except for the biz tag, and it also changes the
        // input beans in place.
        for (CodeBean codeBean : codeBeanList) {
            codeBean.setCodeType(codeType);
            // The trade tag ties these rows to the delete in saveOperateTradeEnum and to the
            // trade-group count used when a codeType is in CodeTypeSection.tradeCodeList.
            codeBean.setCodeBiz(CodeEnumType.CODE_BIZ_TYPE.BIZ_CODE_TRADE.bizType);
        }

        // The input list itself is returned, so an empty trade list adds no rows for its code
        // type.
        return codeBeanList;
    }
}
