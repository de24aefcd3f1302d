// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

/**
 * Keys of the session values kept in {@link SPUtil}.
 */
public class FarmConstants {
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ENCRYPED_PWD = "user_encryped_pwd";
    public static final String PUSH_ACCOUNT = "push_account";
}
