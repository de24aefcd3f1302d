/*
 * Holds the FarmExtraBean that FarmExtraViewHolder reads to draw a farm card, and the bean is set
 * from outside through setFarmExtraBean.
 */
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.bean.FarmExtraBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class FarmExtraAttachment implements MsgAttachment {

    public void setFarmExtraBean(FarmExtraBean farmExtraBean) {
        this.farmExtraBean = farmExtraBean;
    }

    /**
     * Null until setFarmExtraBean is called.
     */
    private FarmExtraBean farmExtraBean;

    public FarmExtraBean getFarmExtraBean() {
        return farmExtraBean;
    }

    @Override
    public String toJson(boolean b) {
        return null;
    }
}
