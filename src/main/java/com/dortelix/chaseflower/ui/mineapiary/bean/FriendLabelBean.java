/*
 * A friend label that pairs a label code with its display text. It is Serializable, so instances
 * can travel in an Intent or Bundle as extras while both fields stay Strings.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

import java.io.Serializable;

/**
 * desc 好友标签
 */
public class FriendLabelBean implements Serializable {
    private String labelCode;
    private String labelStr;

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }
}
