// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.net;

/**
 * A failure reported by the server in the response envelope: its code and its message for the user.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
