/*
 * Holds the web page addresses the app opens, as compile-time String constants. The agreement and
 * privacy pages are built from WEB_API_BASE, while the other pages use their own full addresses.
 */
package com.dortelix.chaseflower.api;

/**
 * <pre>
 *     desc   : 网页API
 * </pre>
 */
public class WebApi {

    /**
     * Ends with a slash because the page names appended below have none. Changing it moves only
     * the agreement and privacy pages, and classes that use these inlined constants need
     * recompiling.
     */
    public static final String WEB_API_BASE = "https://bee.app-host.example/";

    /**
     * 用户协议
     */
    public static final String WEB_AGREEMENT = WEB_API_BASE + "agreement.html";

    /**
     * 隐私政策
     */
    public static final String WEB_PRIVACY = WEB_API_BASE + "protocol.html";

    /**
     * 合同列表
     */
    public static final String CONTRACT_LIST = "https://share.app-host.example/contractbee/contract-list";

    /**
     * 退货退款协议
     */
    public static final String WEB_PURCHASE_RETURN = "https://share.app-host.example/purchase/ReturnRefundAgreement";


    /**
     * 第三方共享清单
     */
    public static final String WEB_THIRD_POLICY = "https://share.app-host.example/contract/sharedList";

    /**
     * 蜂蜜申请
     */
    public static final String WEB_SHAKE_APPLY = "https://share.app-host.example/apply/honey";
}
