package com.dortelix.chaseflower.network;

/**
 * 网络请求错误码
 */


public class FlowerNetErrorCode {

    /**
     * token过期异常
     */
    public static final String USER_TOKEN_KICK = "10020020";
    /**
     * token过期异常
     */
    public static final String USER_TOKEN_INVALID = "10020018";
    /**
     * token过期异常
     */
    public static final String USER_TOKEN_PAST = "10020019";
    /**
     * 账号冻结
     */
    public static final String USER_ACCOUNT_FROST = "10010023";

    /**
     * 账号冻结
     */
    public static final String USER_ACCOUNT_FROST_TWO = "10020015";

    /**
     * 用户自动账号登录异常需要重新登录异常
     */
    public static final String USER_RETRY_TOKEN_PASSWORD_ERROR = "10020029";

    /**
     * 用户自动账号登录异常需要重新登录
     */
    public static final String USER_AUTO_LOGIN_ERROR = "10020021";

    /**
     * 错误次数过多，账号已锁定
     */
    public static final String PWD_ERROR_LOCK = "10020016";
}
