/*
 * Holds one purchase request record whose fields Gson can fill from JSON, as the SerializedName
 * annotation shows. Most attributes come as a pair of plain strings, a value and a matching Name,
 * which nothing here keeps in step. The two regions are nested location objects, and the quality
 * requirements are a list. Every accessor just reads or writes one field, with no checks.
 */
package com.dortelix.chaseflower.ui.trade.bean;

import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes both location objects and each quality requirement element, so
 * those types must be Serializable too, or writing fails with NotSerializableException once they
 * are non-null.
 */
public class PurchaseOrderDetailBean implements Serializable {

    /**
     * 求购信息id
     */
    @SerializedName("id")
    private long orderId;

    /**
     * 求购数量
     */
    private int buyQuantity;

    /**
     * 求购数量单位
     */
    private String buyQuantityUnit;
    /**
     * Paired with buyQuantityUnit; each string is set on its own, so one can be null while the
     * other is filled.
     */
    private String buyQuantityUnitName;

    /**
     * 品种
     */
    private String category;
    /**
     * Same pairing as the unit: category and categoryName are independent strings, and the getter
     * and setter for the name sit at the end of the class.
     */
    private String categoryName;

    /**
     * 品系
     */
    private String subcategory;
    private String subcategoryName;

    /**
     * 蜂种
     */
    private String colony;
    private String colonyName;

    /**
     * 规格单位
     */
    private int colonyUnit;
    /**
     * Unlike the other pairs, the unit value is an int, so it reads 0 when the JSON omits it,
     * while its Name stays null.
     */
    private String colonyUnitName;


    /**
     * 浓度
     */
    private String concentration;
    private String concentrationName;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 创建者id
     */
    private long creatorId;

    /**
     * 其他要求
     */
    private String otherRequirement;

    /**
     * 产地
     */
    private WeatherLocationBean productionRegionOutput;

    /**
     * 纯度
     */
    private String purity;
    private String purityName;

    /**
     * 蜂王类型
     */
    private String queenType;
    private String queenTypeName;

    /**
     * 收货地址
     */
    private WeatherLocationBean receiptRegionOutput;

    /**
     * 求购季节
     */
    private String season;
    private String seasonName;

    /**
     * 状态
     */
    private int status;


    /**
     * 质量要求
     */
    private List<BuyQualityRequirementBean> qualityRequirementOutputs = new ArrayList<>();


    /**
     * The JSON key id maps onto orderId through the SerializedName annotation, so renaming the
     * Java field leaves the wire name unchanged.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * An int, so a quantity missing from the JSON reads as 0 and cannot be told apart from a real
     * 0.
     */
    public int getBuyQuantity() {
        return buyQuantity;
    }

    public void setBuyQuantity(int buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    public String getBuyQuantityUnit() {
        return buyQuantityUnit;
    }

    public void setBuyQuantityUnit(String buyQuantityUnit) {
        this.buyQuantityUnit = buyQuantityUnit;
    }

    public String getBuyQuantityUnitName() {
        return buyQuantityUnitName;
    }

    public void setBuyQuantityUnitName(String buyQuantityUnitName) {
        this.buyQuantityUnitName = buyQuantityUnitName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getColony() {
        return colony;
    }

    public void setColony(String colony) {
        this.colony = colony;
    }

    public String getColonyName() {
        return colonyName;
    }

    public void setColonyName(String colonyName) {
        this.colonyName = colonyName;
    }

    public int getColonyUnit() {
        return colonyUnit;
    }

    public void setColonyUnit(int colonyUnit) {
        this.colonyUnit = colonyUnit;
    }

    public String getColonyUnitName() {
        return colonyUnitName;
    }

    public void setColonyUnitName(String colonyUnitName) {
        this.colonyUnitName = colonyUnitName;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public String getConcentrationName() {
        return concentrationName;
    }

    public void setConcentrationName(String concentrationName) {
        this.concentrationName = concentrationName;
    }

    /**
     * Stored as a raw long with no unit or conversion applied here; an absent value reads 0.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getOtherRequirement() {
        return otherRequirement;
    }

    public void setOtherRequirement(String otherRequirement) {
        this.otherRequirement = otherRequirement;
    }

    /**
     * This field has no initializer, so it stays null unless JSON or the setter supplies a
     * location, and callers must check before reading from it.
     */
    public WeatherLocationBean getProductionRegionOutput() {
        return productionRegionOutput;
    }

    public void setProductionRegionOutput(WeatherLocationBean productionRegionOutput) {
        this.productionRegionOutput = productionRegionOutput;
    }

    public String getPurity() {
        return purity;
    }

    public void setPurity(String purity) {
        this.purity = purity;
    }

    public String getPurityName() {
        return purityName;
    }

    public void setPurityName(String purityName) {
        this.purityName = purityName;
    }

    public String getQueenType() {
        return queenType;
    }

    public void setQueenType(String queenType) {
        this.queenType = queenType;
    }

    public String getQueenTypeName() {
        return queenTypeName;
    }

    public void setQueenTypeName(String queenTypeName) {
        this.queenTypeName = queenTypeName;
    }

    /**
     * Null by default, like the production region.
     */
    public WeatherLocationBean getReceiptRegionOutput() {
        return receiptRegionOutput;
    }

    public void setReceiptRegionOutput(WeatherLocationBean receiptRegionOutput) {
        this.receiptRegionOutput = receiptRegionOutput;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    /**
     * A bare int with no constants defined in this class; an absent value reads 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Starts as an empty ArrayList, so a fresh object returns a non-null list, but the setter or a
     * JSON null can replace it with null.
     */
    public List<BuyQualityRequirementBean> getQualityRequirementOutputs() {
        return qualityRequirementOutputs;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this object.
     */
    public void setQualityRequirementOutputs(List<BuyQualityRequirementBean> qualityRequirementOutputs) {
        this.qualityRequirementOutputs = qualityRequirementOutputs;
    }

}
