package com.dortelix.chaseflower.ui.mutualhelp.bean;

/**
 * A label of the label filter.
 */
public class LabelListBean {

    private String labelStr;

    public String getLabelStr() {
        return labelStr;
    }
}
