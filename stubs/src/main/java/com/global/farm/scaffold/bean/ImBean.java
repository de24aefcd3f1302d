// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.bean;

import java.io.Serializable;

/**
 * The user's IM account and its token.
 */
public class ImBean implements Serializable {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
