/*
 * Holds the app's server endpoints as absolute URL strings, each built by appending a path to one
 * of four gateway base constants declared at the top. As interface fields they are implicitly
 * public static final constant expressions that any class can read. Their complete absolute form
 * is what the @Url parameters of the Retrofit interfaces beside this one accept. The constants are
 * grouped into feature blocks by the header comments.
 */
package com.dortelix.chaseflower.api;

/**
 * 追花人地址
 */
public interface FlowerApi {

  /**
   * Base for the user service. The four bases must stay above every path constant, because an
   * interface field initializer may not use, by its simple name, a field declared later.
   */
  String API_BASE_USER = "https://gateway.hivetrail.example/world-user";
  /**
   * Trade-service base, used by the product, purchase-hall, order, invoice and extract-apply
   * cancel paths below.
   */
  String API_BASE_TRADE = "https://gateway.hivetrail.example/fc-trade";
  /**
   * Main business base, used for the config, region, apiary, event, weather, help, message and
   * transport paths.
   */
  String API_BASE_FLOWER = "https://gateway.hivetrail.example/fc-bee";
  /**
   * Passport base, used only by the sign-in, logout and WeChat-bind paths in this block.
   */
  String API_BASE_PASSWORD = "https://gateway.hivetrail.example/world-passport";

  //---------------------------登陆/注册 开始---------------------------
  String API_GET_VERIFY_CODE = API_BASE_PASSWORD + "/mobile/sso/verify-code-get";
  /**
   * Composition example: API_BASE_PASSWORD plus "/mobile/sso/sms-login" gives the full SMS login
   * address, so changing a base moves every path built on it.
   */
  String API_LOGIN_PHONE =  API_BASE_PASSWORD + "/mobile/sso/sms-login";
  String API_LOGIN_WEIXIN = API_BASE_PASSWORD + "/mobile/sso/third-login-weixin";
  String API_LOGOUT = API_BASE_PASSWORD + "/mobile/sso/logout";
  String API_WEIXIN_BIND = API_BASE_PASSWORD + "/mobile/sso/third-bind-weixin";
  /**
   * The path is email login. Callers must reference the constant exactly as spelled,
   * API_lOGIN_ACCOUNT.
   */
  String API_lOGIN_ACCOUNT = API_BASE_PASSWORD + "/mobile/sso/email-login";
  //---------------------------登陆/注册 结束---------------------------

  //---------------------------共用的方法 开始---------------------------
  String API_FETCH_GOOD_LIST  = API_BASE_TRADE + "/mobile/friend/product/list";
  String API_FETCH_GOOD_INFO = API_BASE_TRADE + "/mobile/friend/product/detail";
  String API_GET_CONFIG_LIST    = API_BASE_FLOWER + "/config/common/get-config-list";
  /**
   * Path for the global enum list on the main base.
   */
  String API_GET_ALLENUM_LIST = API_BASE_FLOWER + "/config/common/get-all-enum-list";
  /**
   * Same path as API_GET_ALLENUM_LIST, but on the trade base. The two differ only in which service
   * receives the request.
   */
  String API_GET_TRADE_ENUM = API_BASE_TRADE + "/config/common/get-all-enum-list";
  /**
   * Region update check and the weather location search (API_WEATHER_SEARCH_LOCATION) both live
   * under /region/common on the main base.
   */
  String API_CHECK_REGION_UPDATE = API_BASE_FLOWER +  "/region/common/update";
  /**
   * Picture upload and the encryption-upload path on the next line are both config/common
   * endpoints on the main base.
   */
  String API_FARM_ALBUM_UPLOAD = API_BASE_FLOWER + "/config/common/pic-upload";
  String API_ENCRYP_PHOTO_UPLOAD = API_BASE_FLOWER + "/config/common/encryption-upload";
  String API_CONTAINER_GET_TOKEN = API_BASE_FLOWER + "/mobile/container/get-token";
  /**
   * Purchase-hall info add, update, delete, user detail, detail and the off/on-shelves toggles all
   * sit under /mobile/hall/purchase/info on the trade base.
   */
  String API_TRADE_ADD_INFO = API_BASE_TRADE + "/mobile/hall/purchase/info/add";
  String API_TRADE_UPDATE_INFO  = API_BASE_TRADE + "/mobile/hall/purchase/info/update";
  String API_TRADE_INFO_DELETE = API_BASE_TRADE + "/mobile/hall/purchase/info/del";
  String API_TRADE_INFO_USER = API_BASE_TRADE + "/mobile/hall/purchase/info/detail/user";
  String API_TRADE_INFO_PURCHASE_DETAIL = API_BASE_TRADE + "/mobile/hall/purchase/info/detail";
  String API_TRADE_OFF_SHELVES = API_BASE_TRADE + "/mobile/hall/purchase/info/off-shelves";
  String API_TRADE_ON_SHELVES = API_BASE_TRADE + "/mobile/hall/purchase/info/on-shelves";
  String API_TRADE_CATEGORY = API_BASE_TRADE + "/mobile/hall/purchase/category/list";
  /**
   * The home banner comes from the main base, while the home list and scroll list beside it come
   * from the trade base.
   */
  String API_TRADE_HOME_BANNER = API_BASE_FLOWER + "/mobile/banner/list";
  String API_TRADE_HOME_LIST = API_BASE_TRADE + "/mobile/hall/purchase/info/home-list";
  String API_TRADE_HOME_SCROLL_LIST = API_BASE_TRADE + "/mobile/hall/purchase/scroll-info/list";
  String API_TRADE_LIST_INFO = API_BASE_TRADE + "/mobile/hall/purchase/info/buyer-list";
  /**
   * IM account lookups (this one and API_GET_SELLER_ACCID) and the push alias use the user base.
   */
  String API_GET_ACCID = API_BASE_USER + "/mobile/bee/im/get-accid";
  String API_CHECK_MODIFY_PHONE = API_BASE_FLOWER + "/mobile/fc-user/mobile-check";
  String API_MODIFY_PHONE = API_BASE_FLOWER + "/mobile/fc-user/update-mobile";
  String API_CHANGE_WECHAT = API_BASE_FLOWER + "/mobile/fc-user/change-weichat";
  String API_WX_PROGRAME = API_BASE_FLOWER + "/mobile/nectar-source/share-param";
  String API_GET_SELLER_ACCID = API_BASE_USER + "/mobile/bee/im/get-seller-accid";
  String API_CHECK_TRADE_OPEN = API_BASE_TRADE + "/mobile/hall/purchase/info/enter-check";
  String API_USER_INFO_CARD = API_BASE_FLOWER + "/mobile/fc-user/im-card";
  String API_TRADE_CONSULTATION_ADD = API_BASE_TRADE + "/mobile/hall/purchase/consultation-user/add";
  String API_TRADE_CONSULTATION_LIST = API_BASE_TRADE + "/mobile/hall/purchase/consultation-user/list";
  String API_PUSH_ALIAS = API_BASE_USER + "/mobile/flower-user/get-user-push-alias";

  // 获取帮助求租求购入口
  String API_HELP_PERMISSION = API_BASE_FLOWER + "/mobile/help-info/help-button";

  //--------------------------- 个人中心 开始---------------------------
  String API_APP_SHARE = API_BASE_FLOWER + "/mobile/share/app";
  String API_MUTUAL_INFO_SHARE = API_BASE_FLOWER + "/mobile/share/help-info";
  String API_GET_USERINFO = API_BASE_FLOWER + "/mobile/fc-user/info";
  String API_UPLOAD_HEADIMG = API_BASE_FLOWER + "/mobile/fc-user/upload-headImg";
  String API_UPDATE_USERINFO = API_BASE_FLOWER + "/mobile/fc-user/update";
  /**
   * Password and email changes use a /fc/mobile/user prefix, not the /mobile/fc-user prefix of the
   * neighbouring user calls.
   */
  String API_MODIFY_PWD = API_BASE_FLOWER + "/fc/mobile/user/update-password";
  String API_MODIFY_EMAIL = API_BASE_FLOWER + "/fc/mobile/user/update-email";
  String API_MODIFY_VERIFY = API_BASE_FLOWER + "/mobile/fc-user/change-verify-code";
  /**
   * Identity card and bank card each have a bind path and a separate read path.
   */
  String API_IDCARD_BIND = API_BASE_FLOWER + "/mobile/fc-user/bind-id-card";
  String API_IDCARD_INFO = API_BASE_FLOWER + "/mobile/fc-user/id-card-info";
  String API_BANKCARD_BIND = API_BASE_FLOWER + "/mobile/fc-user/bind-bank";
  String API_GET_BAN_INFO = API_BASE_FLOWER + "/mobile/fc-user/bank-info";

  // 第三方实名认证
  String API_USER_AUTH_TOKEN = API_BASE_FLOWER + "/mobile/user-auth/token";
  /**
   * This path and the token, status and info paths around it share the /mobile/user-auth prefix on
   * the main base.
   */
  String API_USER_AUTH = API_BASE_FLOWER + "/mobile/user-auth/auth";
  String API_AUTH_GET_STATUS = API_BASE_FLOWER + "/mobile/user-auth/get-status";
  String API_AUTH_GET_INFO = API_BASE_FLOWER + "/mobile/user-auth/get-auth-info";

  // 更新用户信息
  String API_UPDATE_USER_HELP = API_BASE_FLOWER + "/mobile/label/business/set";
  /**
   * Location update sits with the fc-user calls. The help-label update above goes to
   * /mobile/label/business/set instead.
   */
  String API_UPDATE_USER_LOCATION = API_BASE_FLOWER + "/mobile/fc-user/update-location";

  // 订单相关
  String API_PURCHASE_OVERVIEW = API_BASE_TRADE + "/mobile/friend/overview/purchase";
  /**
   * The purchase list is a paged endpoint (page-list), as is the return-order list below.
   */
  String API_PURCHASE_LIST = API_BASE_TRADE + "/mobile/friend/purchase-order/page-list";

  /**
   * Receipts, returns and order confirm/detail all use the trade base. Order detail is spread over
   * two paths, base-info and product-list.
   */
  String API_MONEY_RECORD = API_BASE_TRADE +  "/mobile/friend/pay-apply/receipt";
  String API_RETURN_ORDER_LIST = API_BASE_TRADE + "/mobile/return-order/page-list";
  String API_RETURN_ORDER_DETAIL = API_BASE_TRADE + "/mobile/return-order/detail";
  String API_ORDER_DEDUCTION_CONFIRM = API_BASE_TRADE + "/mobile/friend/purchase-order/confirm";
  String API_ORDER_DETAIL_BASE_INFO = API_BASE_TRADE + "/mobile/friend/purchase-order/base-info";
  String API_ORDER_DETAIL_GOODS_INFO = API_BASE_TRADE + "/mobile/friend/purchase-order/product-list";

  // 发票申请信息补填
  String API_FETCH_APPLY_BILL_INFO = API_BASE_TRADE + "/mobile/friend/invoice-apply/info-detail";
  /**
   * Invoice info is read through info-detail and supplemented through replenish, both under
   * friend/invoice-apply.
   */
  String API_EDIT_APPLY_BILL_INFO = API_BASE_TRADE + "/mobile/friend/invoice-apply/replenish";
  //--------------------------- 个人中心  结束---------------------------


  // 回收订单
  String API_APPLY_RECORY_ADD = API_BASE_FLOWER + "/mobile/friend/apply/recovery/add";
  /**
   * Resolves to the same string as RECYCLE_APPLY_DETAIL in the help section, so the two names
   * reach one endpoint.
   */
  String API_APPLY_RECORY_DETAIL = API_BASE_FLOWER + "/mobile/friend/apply/recovery/detail";
  /**
   * Appends /check to the add path, which makes it a separate endpoint from API_APPLY_RECORY_ADD.
   */
  String API_APPLY_JOIN_PROJECT_STATUS = API_BASE_FLOWER + "/mobile/friend/apply/recovery/add/check";
  //--------------------------- 蜂群/蜂场 开始 ---------------------------
  String API_APIARY_INFO = API_BASE_FLOWER + "/mobile/apiary/info";
  /**
   * Identical URL to API_APIARY_OVERVIEW on the next line, so either constant reaches the same
   * endpoint.
   */
  String API_APIARY_SUMMARY = API_BASE_FLOWER + "/mobile/apiary/overview";
  String API_APIARY_OVERVIEW = API_BASE_FLOWER + "/mobile/apiary/overview";
  String API_APIARY_ASSETS_LIST = API_BASE_FLOWER + "/mobile/apiary/asset-list";
  String API_APIARY_CRANE = API_BASE_FLOWER + "/mobile/apiary/crane";
  String API_APIARY_CURRENT = API_BASE_FLOWER + "/mobile/apiary/current";
  String API_APIARY_CAMERA = API_BASE_FLOWER + "/mobile/apiary/camera";
  /**
   * The crane binding list and crane list live under /mobile/crane, apart from the
   * /mobile/apiary/crane path above.
   */
  String API_CRANE_SUMMARY =API_BASE_FLOWER + "/mobile/crane/binding-list";
  String API_CRANE_DETAIL_LIST = API_BASE_FLOWER + "/mobile/crane/list";
  String API_FETCH_APIARY_INFO = API_BASE_FLOWER + "/mobile/apiary/detail";
  String API_EDIT_APIARY_INFO = API_BASE_FLOWER + "/mobile/apiary/edit";
  /**
   * Nearby swarms and the distance-list both sit under friend/swarm on the main base.
   */
  String API_FETCH_FRIEND_NEAR_SWARM = API_BASE_FLOWER + "/mobile/friend/swarm/near-by";
  String API_FETCH_FRIEND_SWARM_LIST = API_BASE_FLOWER + "/mobile/friend/swarm/distance-list";
  //--------------------------- 蜂群/蜂场  结束---------------------------

  //--------------------------- 好友动态 开始---------------------------
  String API_DYNAMIC_PAGE_LIST = API_BASE_FLOWER + "/mobile/friend/apiary-event/page-list";
  /**
   * All six event paths (page list, current count, detail, add, edit, delete) share the
   * friend/apiary-event prefix.
   */
  String API_DYNAMIC_CURRENT_NUM = API_BASE_FLOWER + "/mobile/friend/apiary-event/cur-event-count";
  String API_DYNAMIC_DETAIL = API_BASE_FLOWER + "/mobile/friend/apiary-event/detail";
  String API_DYNAMIC_ADD = API_BASE_FLOWER + "/mobile/friend/apiary-event/add";
  String API_DYNAMIC_EDIT = API_BASE_FLOWER + "/mobile/friend/apiary-event/edit";
  String API_DYNAMIC_DELETE = API_BASE_FLOWER + "/mobile/friend/apiary-event/del";
  //--------------------------- 好友动态  结束---------------------------

  //---------------------------地图 开始---------------------------
  String API_MAP_NEARLY_FRIEND = API_BASE_FLOWER + "/mobile/nearby-bee-friend/list";
  /**
   * The nearby-friend list and search use nearby-bee-friend, whereas marking a friend goes to
   * bee-friend-follow/follow.
   */
  String API_SEARCH_NEARLY_FRIEND = API_BASE_FLOWER + "/mobile/nearby-bee-friend/associate";
  String API_MAP_NEARLY_FRIEND_MARK = API_BASE_FLOWER + "/mobile/bee-friend-follow/follow";
  //---------------------------地图  结束---------------------------


  //--------------------------- 天气 开始---------------------------
  String API_WEATHER_SUMMARY = API_BASE_FLOWER + "/mobile/weather/home";
  /**
   * User-saved nectar-source count, list and update use user-nectar-source, while the hot list
   * uses hot-nectar-source.
   */
  String API_WEATHER_LOCATION_COUNT = API_BASE_FLOWER + "/mobile/user-nectar-source/count";
  String API_WEATHER_LOCATION_LIST = API_BASE_FLOWER + "/mobile/user-nectar-source/list";
  String API_WEATHER_LOCATION_HOT_LIST = API_BASE_FLOWER + "/mobile/hot-nectar-source/list";
  String API_WEATHER_LOCATION_UPDATE = API_BASE_FLOWER + "/mobile/user-nectar-source/update";
  String API_WEATHER_DETAIL = API_BASE_FLOWER + "/mobile/weather/detail";
  /**
   * Location search is served by the region module, not by the weather paths around it.
   */
  String API_WEATHER_SEARCH_LOCATION = API_BASE_FLOWER + "/region/common/search";


  //--------------------------- 天气 结束---------------------------





  //--------------------------- 帮助求助 开始---------------------------
  String API_HELP_CONTENT = API_BASE_FLOWER + "/mobile/help-comment/comment";
  /**
   * Help comments (comment, list, del, detail) and help info (add, detail, del, close, update and
   * the lists) use separate prefixes.
   */
  String API_HELP_CONTENT_LIST = API_BASE_FLOWER + "/mobile/help-comment/list";
  String API_HELP_CONTENT_DELETE = API_BASE_FLOWER + "/mobile/help-comment/del";
  String API_HELP_CONTENT_DETAIL = API_BASE_FLOWER + "/mobile/help-comment/detail";
  String API_HELP_INFO_ADD = API_BASE_FLOWER + "/mobile/help-info/add";
  String API_HELP_INFO_DETAIL = API_BASE_FLOWER + "/mobile/help-info/detail";
  String API_HELP_INFO_DELETE = API_BASE_FLOWER + "/mobile/help-info/del";
  String API_HELP_INFO_CLOSE = API_BASE_FLOWER + "/mobile/help-info/close";

  /**
   * The unread count is under help-comment, while message-detail is a help-info path.
   */
  String API_HELP_INFO_UNREAD = API_BASE_FLOWER + "/mobile/help-comment/unread-count";
  String API_MSG_HELP_INFO_DETAIL = API_BASE_FLOWER + "/mobile/help-info/message-detail";

  String API_HELP_INFO_LIST = API_BASE_FLOWER + "/mobile/help-info/list";
  String API_HELP_INFO_UPDATE = API_BASE_FLOWER + "/mobile/help-info/update";
  /**
   * Three help-info list variants exist: the general list, self-list and attention-list.
   */
  String API_HELP_INFO_SELF_LIST = API_BASE_FLOWER +  "/mobile/help-info/self-list";
  String API_HELP_INFO_ATTENTION_LIST = API_BASE_FLOWER + "/mobile/help-info/attention-list";

  // 回收订单
  String RECYCLE_APPLY_DETAIL = API_BASE_FLOWER + "/mobile/friend/apply/recovery/detail";

  /**
   * Cancel shares the friend/apply/recovery prefix with the detail path above and the add paths in
   * the recycle-order block.
   */
  String RECYCLE_APPLE_CANCEL = API_BASE_FLOWER + "/mobile/friend/apply/recovery/cancel";
  //--------------------------- 帮助求助 结束---------------------------


  //--------------------------- 消息模块 开始---------------------------
  String API_MSG_LIST = API_BASE_FLOWER + "/mobile/message/list";
  String API_MSG_READ_ALL = API_BASE_FLOWER + "/mobile/message/read-all";
  String API_MSG_UNREAD = API_BASE_FLOWER + "/mobile/message/unread";
  //--------------------------- 消息模块 结束---------------------------


  //--------------------------- 运输模块 开始---------------------------
  String API_SHUNT_FETCH_LIST = API_BASE_FLOWER + "/mobile/shunt/list";
  /**
   * Transport paths sit under /mobile/shunt: list, add, driver list, detail, confirm, cancel and
   * arrive. Pickup addresses sit under /mobile/shunt-address.
   */
  String API_SHUNT_FETCH_ADDRESS = API_BASE_FLOWER + "/mobile/shunt-address/list";
  String API_SHUNT_ADD = API_BASE_FLOWER + "/mobile/shunt/add";
  String API_SHUNT_DRIVER_LIST = API_BASE_FLOWER + "/mobile/shunt/driver-list";
  String API_SHUNT_FETCH_DETAIL = API_BASE_FLOWER + "/mobile/shunt/detail";
  String API_SHUNT_CONFIRM = API_BASE_FLOWER + "/mobile/shunt/confirm";
  String API_SHUNT_CANCEL = API_BASE_FLOWER + "/mobile/shunt/cancel";
  String API_SHUNT_ARRIVE = API_BASE_FLOWER + "/mobile/shunt/arrive";
  //--------------------------- 运输模块 结束---------------------------


  //--------------------------- 追花人交易模块 开始---------------------------
  String API_FETCH_APP_VERSION = API_BASE_FLOWER + "/mobile/app-version/get";
  /**
   * App version and menu catalog use the main base. The cooperation paths that follow also use it,
   * except the shake-apply cancel, which is on the trade base.
   */
  String API_FETCH_MENU_CATALOG = API_BASE_FLOWER + "/mobile/menu/catalog";

  //--------------------------- 追花人交易模块 结束---------------------------


  // 申请租蜂的状态查询的接口
  String API_APPLY_JOIN_PROJECT = API_BASE_FLOWER + "/mobile/friend/cooperation/my-current-apply";
  // 追花人详情接口
  String API_APPLY_JOIN_DETAIL = API_BASE_FLOWER + "/mobile/friend/cooperation/detail";
  // 追花人我的申请 接口
  String API_APPLY_JOIN_RECORD_LIST = API_BASE_FLOWER + "/mobile/friend/cooperation/my-apply";
  // 追花人报名接口
  String API_APPLY_JOIN_COMMIT = API_BASE_FLOWER + "/mobile/friend/cooperation/add";
  // 追花人取消报名
  String API_APPLY_JOIN_CANCLE = API_BASE_FLOWER + "/mobile/friend/cooperation/cancel";
  // 取消摇花申请
  String API_CANCEL_SHAKE_APPLY = API_BASE_TRADE + "/mobile/friend/extract-apply/cancel";



}
