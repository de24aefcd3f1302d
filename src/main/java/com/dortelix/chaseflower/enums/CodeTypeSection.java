package com.dortelix.chaseflower.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The code types that belong to the trade group (LitePalUtil saves them with
 * CODE_BIZ_TYPE.BIZ_CODE_TRADE); every other type is in the common group.
 */
public class CodeTypeSection {

    public static final List<Integer> tradeCodeList = Collections.unmodifiableList(Arrays.asList(
            CodeEnumType.CODE_TYPE.TYPE_CANCEL_SHAKE_APPLY.codeType,
            CodeEnumType.CODE_TYPE.TYPE_CONFIRM_RESULT_TYPE.codeType,
            CodeEnumType.CODE_TYPE.TYPE_SHAKE_APPLY_STATUS.codeType,
            CodeEnumType.CODE_TYPE.TYPE_TRADE_PRODUCT_STATUS.codeType,
            CodeEnumType.CODE_TYPE.TYPE_ORDER_APPLY_STATUS.codeType,
            CodeEnumType.CODE_TYPE.TYPE_PRICE_CATEGORY.codeType));
}
