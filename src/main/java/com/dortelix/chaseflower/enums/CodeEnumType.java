package com.dortelix.chaseflower.enums;

/**
 * Local keys of the enum code lists. The server sends each list under its own field name (the
 * trailing comments); LitePalUtil tags every saved CodeBean with the matching codeType and its
 * group, and GetDataUtils reads the codes back by codeType. The numbers are only local keys.
 */
public class CodeEnumType {

    public enum CODE_TYPE {
        // Common group (fc-bee enum list)
        TYPE_NECTAR_PIC(101), // nectarSourcePicTypeList
        TYPE_NECTAR_STATUS(102), // nectarSourceStatusList
        TYPE_COLONY(103), // colonyTypeList
        TYPE_CONTAINER_STATUS(104), // containerStatusList
        TYPE_STUDY_TYPE(105), // studyFromList
        TYPE_HEIR_TYPE(106), // heirList
        TYPE_DEGREE(107), // degreeTypeList
        TYPE_INCOME_LEVEL(108), // incomeLevelList
        TYPE_INTENTION(109), // intentionTypeList
        TYPE_MITE_TREAT(110), // miteTreatTypeList
        TYPE_NECTAR_STORAGE(111), // nectarStorageTypeList
        TYPE_POLLEN_STORAGE(112), // pollenStorageTypeList
        TYPE_PURCHASE_STATUS(113), // purchaseStatusList
        TYPE_QUEEN(114), // queenTypeList
        TYPE_VIST_PURPOSE(115), // visitPurposeTypeList
        TYPE_CONTRACT_STATUS(116), // contractStatusList
        TYPE_COOPERATION_STATUS(117), // cooperationIntentionsList
        TYPE_DISTANCE(118), // distanceTypeList
        TYPE_SCALE_STATUS(119), // scaleTypeList
        TYPE_CARGO_NAME(120), // cargoNameEnumList
        TYPE_LOADING(121), // loadingTypeEnumList
        TYPE_SEARCH(122), // searchTypeList
        TYPE_CANCEL_SHUNTREASON(123), // deletedReasonList
        TYPE_HELPINFO_DELETE_REASION(124), // helpInfoDeletedReasonList
        TYPE_NECTARBASE_TYPE(125), // nectarBaseTypeList
        TYPE_CONTAINER_TYPE(126), // containerTypeList
        TYPE_SEX(127), // genderTypeList
        TYPE_NECTAR_UNIT(128), // nectarUnit
        TYPE_SHUNT_REMARK(129), // shuntRemarkTypeList
        TYPE_BEE_PRODUCT(130), // beeProductList
        TYPE_BEE_QUEENBRAND(131), // beeSpeciesTypeList
        TYPE_PLANT_TAG(132), // plantTagList
        TYPE_POINT_DISTANCE(133), // nsPointDistanceTypeList
        TYPE_POINT_USE(134), // nsPointUseTypeList
        TYPE_CANCLE_REASION(135), // cooperateApplyCancelTypeList
        TYPE_DYNAMIC(136), // apiaryEventContentTypeList
        TYPE_HONEY(137), // visitBeeHoneyTypeList
        TYPE_CAP_RATE(138), // visitCapRateTypeList
        TYPE_FLOWER_SITUATION(139), // visitFloweringTypeList
        TYPE_RECOVERY_REASON(140), // recoveryApplyReasonList
        TYPE_RECOVERY(141), // recoveryTypeList

        // Trade group (fc-trade enum list); each of these is also in CodeTypeSection.tradeCodeList
        TYPE_CANCEL_SHAKE_APPLY(201), // extractApplyCancelTypeList
        TYPE_CONFIRM_RESULT_TYPE(202), // extractApplyConfirmTypeList
        TYPE_SHAKE_APPLY_STATUS(203), // extractApplyStatusList
        TYPE_TRADE_PRODUCT_STATUS(204), // productStatusList
        TYPE_ORDER_APPLY_STATUS(205), // purchaseOrderStatusList
        TYPE_PRICE_CATEGORY(206); // priceCategoryTypeList
        public int codeType;

        CODE_TYPE(int codeType) {
            this.codeType = codeType;
        }
    }

    /**
     * Which server enum list a code came from.
     */
    public enum CODE_BIZ_TYPE {
        BIZ_CODE_COMMON(1),
        BIZ_CODE_TRADE(2);
        public int bizType;

        CODE_BIZ_TYPE(int bizType) {
            this.bizType = bizType;
        }
    }
}
