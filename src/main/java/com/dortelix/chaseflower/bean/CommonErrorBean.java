package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * A server failure handed to a status screen: the error code and the message shown to the user.
 */
public class CommonErrorBean implements Serializable {

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
