package com.dortelix.chaseflower.ui.trade.bean;

/**
 * The card of an IM contact shown above a chat about an order: name, head image, phone and
 * address with its coordinates.
 */
public class ImUserCardBean {

    private String name;
    private String headImg;
    private String phone;
    private String address;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
