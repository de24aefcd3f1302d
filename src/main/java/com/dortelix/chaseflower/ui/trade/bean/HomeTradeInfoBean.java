/*
 * One row of the trade hall list, either read from the list response or built locally as a
 * placeholder. getItemType returns type, so the multi-item adapter picks each row's layout from
 * it. The trade hall sets TYPE_EMPTY on its placeholder and opens a detail, using id and
 * creatorId, only for TYPE_CONTENT rows. The publisher and the shipping region come as two nested
 * holders, and every class here is Serializable.
 */
package com.dortelix.chaseflower.ui.trade.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A purchase request in the trade hall list. Coded fields come with their display names. The list
 * also holds rows that are no request (the filter bar, the empty note): type tells them apart.
 */
public class HomeTradeInfoBean implements Serializable, MultiItemEntity {

    /**
     * The first eight fields have getters only. Nothing in the class writes them, so they stay
     * null unless something fills them without a setter.
     */
    private String category;
    private String concentrationName;
    private String purityName;
    private String seasonName;
    /**
     * colony holds the code and colonyName its display text; the neighbouring fields come as names
     * only.
     */
    private String colony;
    private String colonyName;
    private String queenTypeName;
    /**
     * May be null; no empty list is put in its place.
     */
    private List<BuyQualityRequirementBean> qualityRequirementOutputs;

    public String getCategory() {
        return category;
    }

    public String getConcentrationName() {
        return concentrationName;
    }

    public String getPurityName() {
        return purityName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getColony() {
        return colony;
    }

    public String getColonyName() {
        return colonyName;
    }

    public String getQueenTypeName() {
        return queenTypeName;
    }

    public List<BuyQualityRequirementBean> getQualityRequirementOutputs() {
        return qualityRequirementOutputs;
    }

    /**
     * id and creatorId are what the trade hall passes to the purchase detail when a row is tapped.
     */
    private long id;
    private long creatorId;
    private String subcategoryName;
    /**
     * A plain count whose unit is named separately in buyQuantityUnitName; 0 when absent.
     */
    private int buyQuantity;
    private String buyQuantityUnitName;
    private String otherRequirement;
    private long createTime;
    /**
     * Either nested holder may be null, and nothing here fills in a default.
     */
    private UserOutputBean userOutput;
    private ReceiptRegionOutputBean receiptRegionOutput;
    /**
     * Stays 0 unless the response or setType gives another value. getItemType returns it
     * unchanged, so a row's layout follows this number exactly as it arrives.
     */
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

    public int getBuyQuantity() {
        return buyQuantity;
    }

    public void setBuyQuantity(int buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    public String getBuyQuantityUnitName() {
        return buyQuantityUnitName;
    }

    public void setBuyQuantityUnitName(String buyQuantityUnitName) {
        this.buyQuantityUnitName = buyQuantityUnitName;
    }

    public String getOtherRequirement() {
        return otherRequirement;
    }

    public void setOtherRequirement(String otherRequirement) {
        this.otherRequirement = otherRequirement;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserOutputBean getUserOutput() {
        return userOutput;
    }

    public void setUserOutput(UserOutputBean userOutput) {
        this.userOutput = userOutput;
    }

    public ReceiptRegionOutputBean getReceiptRegionOutput() {
        return receiptRegionOutput;
    }

    public void setReceiptRegionOutput(ReceiptRegionOutputBean receiptRegionOutput) {
        this.receiptRegionOutput = receiptRegionOutput;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The row type the multi-item adapter reads; it is the same value getType returns.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /** The publisher: name, head image, requests published and trades made. */
    public static class UserOutputBean implements Serializable {
        private String name;
        private String headImg;
        /**
         * Both counts default to 0 when absent.
         */
        private int publishCount;
        private int transactionCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getPublishCount() {
            return publishCount;
        }

        public void setPublishCount(int publishCount) {
            this.publishCount = publishCount;
        }

        public int getTransactionCount() {
            return transactionCount;
        }

        public void setTransactionCount(int transactionCount) {
            this.transactionCount = transactionCount;
        }
    }

    /** Where the goods are to be shipped. */
    public static class ReceiptRegionOutputBean implements Serializable {
        /**
         * The shipping place as three names, from the largest area to the smallest; any of them
         * may be null.
         */
        private String provinceName;
        private String cityName;
        private String countyName;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }
    }
}
