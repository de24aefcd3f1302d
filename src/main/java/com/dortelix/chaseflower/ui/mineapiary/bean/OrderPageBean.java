package com.dortelix.chaseflower.ui.mineapiary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One harvest date of the purchase-order list (`/fc-trade/mobile/friend/purchase-order/page-list`):
 * its total weight and price and its orders.
 */
public class OrderPageBean {
    private long acquisitionDate;
    private long price;
    private double weight;
    private List<OrdersBean> orders = new ArrayList<>();

    public long getAcquisitionDate() { return acquisitionDate; }
    public void setAcquisitionDate(long acquisitionDate) { this.acquisitionDate = acquisitionDate; }
    public long getPrice() { return price; }
    public void setPrice(long price) { this.price = price; }
    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public List<OrdersBean> getOrders() { return orders; }
    public void setOrders(List<OrdersBean> orders) { this.orders = orders; }

    /** An order row, or (itemType 1) the header row of its harvest date. */
    public static class OrdersBean implements MultiItemEntity {
        private int itemType;
        private String orderNo;
        private int status;
        private String statusStr;
        private String categoryStr;
        private String productImage;
        private double honeyNum;
        private double pollenNum;
        private long realPrice;
        private long acquisitionDate;
        private long price;
        private double weight;

        @Override
        public int getItemType() { return itemType; }
        public void setItemType(int itemType) { this.itemType = itemType; }
        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getStatusStr() { return statusStr; }
        public void setStatusStr(String statusStr) { this.statusStr = statusStr; }
        public String getCategoryStr() { return categoryStr; }
        public void setCategoryStr(String categoryStr) { this.categoryStr = categoryStr; }
        public String getProductImage() { return productImage; }
        public void setProductImage(String productImage) { this.productImage = productImage; }
        public double getHoneyNum() { return honeyNum; }
        public void setHoneyNum(double honeyNum) { this.honeyNum = honeyNum; }
        public double getPollenNum() { return pollenNum; }
        public void setPollenNum(double pollenNum) { this.pollenNum = pollenNum; }
        public long getRealPrice() { return realPrice; }
        public void setRealPrice(long realPrice) { this.realPrice = realPrice; }
        public long getAcquisitionDate() { return acquisitionDate; }
        public void setAcquisitionDate(long acquisitionDate) { this.acquisitionDate = acquisitionDate; }
        public long getPrice() { return price; }
        public void setPrice(long price) { this.price = price; }
        public double getWeight() { return weight; }
        public void setWeight(double weight) { this.weight = weight; }
    }
}
