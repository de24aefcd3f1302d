package com.dortelix.chaseflower.ui.trade.bean;

/**
 * A banner of the trade hall: its image.
 */
public class BannerBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
