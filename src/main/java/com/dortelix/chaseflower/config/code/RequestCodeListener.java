package com.dortelix.chaseflower.config.code;

import com.dortelix.chaseflower.bean.CodeBean;

import java.util.List;

/**
 * Receives the enum codes of one code type, on the main thread, once they are available.
 */
public interface RequestCodeListener {

    void requestCodeOk(List<CodeBean> list);
}
