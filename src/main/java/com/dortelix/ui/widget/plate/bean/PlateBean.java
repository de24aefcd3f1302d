package com.dortelix.ui.widget.plate.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the plate keyboard: a character (type 2048; empty for a padding cell) or the
 * delete cell (type 2304).
 */
public class PlateBean implements MultiItemEntity {
    private String content;
    private int itemType = 2048;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
