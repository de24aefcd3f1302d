/*
 * Wraps a single ApiParams value in a Serializable holder that has only a getter and a setter.
 */
package com.dortelix.chaseflower.ui.common.bean;

import com.global.farm.scaffold.net.ApiParams;

import java.io.Serializable;

public class SerializableHashMap implements Serializable {

    ApiParams mApiParams;

    public ApiParams getApiParams() {
        return mApiParams;
    }

    public void setApiParams(ApiParams apiParams) {
        this.mApiParams = apiParams;
    }
}
