package com.dortelix.chaseflower.config;

import com.dortelix.chaseflower.bean.ConfigBean;

import java.util.List;

/**
 * Receives a configuration list, on the main thread, once it is available locally.
 */
public interface RequestConfigListener {

    void requestConfigOk(List<ConfigBean> list);
}
