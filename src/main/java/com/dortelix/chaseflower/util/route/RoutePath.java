/*
 * Holds the route paths and a URL pattern shared by the app's router code. RouteUtil's global
 * error listener compares request paths against LOGOUT, WEB_ROUTE and CONTRACT_INFO.
 */
package com.dortelix.chaseflower.util.route;

/**
 * 路由路径
 */
public class RoutePath {
    /**
     * web页面
     */
    public static final String WEB_ROUTE = "/common_web";
    /**
     * 发布
     */
    public static final String PUBLISH = "/publish";

    /**
     * 分享
     */
    public static final String SHARE = "/share";

    /**
     * 求助
     */
    public static final String HELP_DETAIL = "/help_detail";

    /**
     * 求助评论
     */
    public static final String HELP_COMMENT = "/help_comment";

    /**
     * 收益列表
     */
    public static final String ASSET_LIST = "/asset-list";

    /**
     * 签约
     */
    public static final String CONTRACT_SIGN = "/contract_sign";

    public static final String ORDER_DETAIL = "/purchaseOrder_detail";

    public static final String HTTP_URL_REGEX = "http(s)?://.*";

    public static final String MESSAGE_INFO = "/message";

    /**
     * 合同详情
     */
    public static final String CONTRACT_INFO = "/web_contract_detail";

    /**
     * The router's error listener treats this path as missing identity info and answers it with a
     * dialog.
     */
    public static final String LOGOUT = "/logout";

    public static final String CANCEL_SHAKE_APPLY = "/cancelApplyHoney";

    /**
     * 设置
     */
    public static final String SETTING = "/setting";
}
