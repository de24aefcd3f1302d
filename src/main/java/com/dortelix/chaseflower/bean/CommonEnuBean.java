/*
 * Holds forty-four separately named lists of CodeBean entries with a getter and a setter for each,
 * and nothing else. Every list exists as an empty ArrayList once construction finishes, so a fresh
 * instance never returns null from a getter. Each getter hands back the stored list itself, so
 * adding to it changes this bean, and each setter replaces the stored reference with whatever the
 * caller passes, null included. No method reads or combines two lists, so the order of calls does
 * not matter after construction.
 */
package com.dortelix.chaseflower.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonEnuBean {

    /**
     * Every field from here to recoveryTypeList is filled with an empty ArrayList in the
     * constructor, except the three visit lists, which are filled where they are declared.
     */
    private List<CodeBean> colonyTypeList;
    private List<CodeBean> containerStatusList  ;
    private List<CodeBean> degreeTypeList  ;
    private List<CodeBean> deletedReasonList  ;
    private List<CodeBean> incomeLevelList  ;
    private List<CodeBean> intentionTypeList  ;
    private List<CodeBean> miteTreatTypeList  ;
    private List<CodeBean> nectarSourcePicTypeList  ;
    private List<CodeBean> nectarSourceStatusList  ;
    private List<CodeBean> nectarStorageTypeList  ;
    private List<CodeBean> pollenStorageTypeList  ;
    private List<CodeBean> purchaseStatusList  ;
    private List<CodeBean> queenTypeList  ;
    private List<CodeBean> visitPurposeTypeList  ;
    private List<CodeBean> contractStatusList  ;
    private List<CodeBean> cooperationIntentionsList  ;
    private List<CodeBean> distanceTypeList  ;
    private List<CodeBean> scaleTypeList  ;
    private List<CodeBean> cargoNameEnumList  ;
    private List<CodeBean> loadingTypeEnumList  ;
    private List<CodeBean> searchTypeList  ;
    private List<CodeBean> helpInfoDeletedReasonList  ;
    private List<CodeBean> nectarBaseTypeList  ;
    private List<CodeBean> containerTypeList  ;
    private List<CodeBean> studyFromList  ;
    private List<CodeBean> heirList  ;
    private List<CodeBean> genderTypeList  ;
    /**
     * Unlike its neighbours this field has no List suffix, and its accessors follow the field name
     * as it stands: getNectarUnit and setNectarUnit.
     */
    private List<CodeBean> nectarUnit  ;
    private List<CodeBean> shuntRemarkTypeList  ;
    private List<CodeBean> beeProductList  ;
    private List<CodeBean> beeSpeciesTypeList  ;
    /**
     * The names extractApplyStatusList, productStatusList and priceCategoryTypeList also appear in
     * TradeEnuBean. Each bean builds its own ArrayList, so filling one of these never fills the
     * other.
     */
    private List<CodeBean> extractApplyStatusList  ;
    private List<CodeBean> productStatusList  ;
    private List<CodeBean> plantTagList  ;
    private List<CodeBean> nsPointDistanceTypeList  ;
    private List<CodeBean> nsPointUseTypeList  ;
    private List<CodeBean> priceCategoryTypeList  ;
    private List<CodeBean> cooperateApplyCancelTypeList  ;
    private List<CodeBean> apiaryEventContentTypeList  ;
    /**
     * These three lists are created by their field initialisers rather than in the constructor.
     * Java runs field initialisers before the constructor body, so all three are already non-null
     * when that body runs.
     */
    private List<CodeBean> visitBeeHoneyTypeList = new ArrayList<>();
    private List<CodeBean> visitCapRateTypeList = new ArrayList<>();
    private List<CodeBean> visitFloweringTypeList = new ArrayList<>();
    /**
     * The last two fields have no initialiser here. They are set at the end of the constructor,
     * which keeps them non-null from the start like the rest.
     */
    private List<CodeBean> recoveryApplyReasonList;
    private List<CodeBean> recoveryTypeList;

    /**
     * Returns the live list, not a copy. An element added through the returned reference shows up
     * on the next call.
     */
    public List<CodeBean> getVisitBeeHoneyTypeList() {
        return visitBeeHoneyTypeList;
    }

    /**
     * Stores the argument as given, with no copy and no null check. After
     * setVisitBeeHoneyTypeList(null) the getter returns null.
     */
    public void setVisitBeeHoneyTypeList(List<CodeBean> visitBeeHoneyTypeList) {
        this.visitBeeHoneyTypeList = visitBeeHoneyTypeList;
    }

    public List<CodeBean> getVisitCapRateTypeList() {
        return visitCapRateTypeList;
    }

    public void setVisitCapRateTypeList(List<CodeBean> visitCapRateTypeList) {
        this.visitCapRateTypeList = visitCapRateTypeList;
    }

    public List<CodeBean> getVisitFloweringTypeList() {
        return visitFloweringTypeList;
    }

    public void setVisitFloweringTypeList(List<CodeBean> visitFloweringTypeList) {
        this.visitFloweringTypeList = visitFloweringTypeList;
    }

    /**
     * Assigns 41 lists. Together with the 3 visit lists set at declaration, that covers all 44
     * fields, so each getter returns an empty list until a setter or a caller's add changes it.
     */
    public CommonEnuBean() {
        this.colonyTypeList = new ArrayList<>();
        this.containerStatusList = new ArrayList<>();
        this.degreeTypeList = new ArrayList<>();
        this.deletedReasonList = new ArrayList<>();
        this.incomeLevelList = new ArrayList<>();
        this.intentionTypeList = new ArrayList<>();
        this.miteTreatTypeList = new ArrayList<>();
        this.nectarSourcePicTypeList = new ArrayList<>();
        this.nectarSourceStatusList = new ArrayList<>();
        this.nectarStorageTypeList = new ArrayList<>();
        this.pollenStorageTypeList = new ArrayList<>();
        this.purchaseStatusList = new ArrayList<>();
        this.queenTypeList = new ArrayList<>();
        this.visitPurposeTypeList = new ArrayList<>();
        this.contractStatusList = new ArrayList<>();
        this.cooperationIntentionsList = new ArrayList<>();
        this.distanceTypeList = new ArrayList<>();
        this.scaleTypeList = new ArrayList<>();
        this.cargoNameEnumList = new ArrayList<>();
        this.loadingTypeEnumList = new ArrayList<>();
        this.searchTypeList = new ArrayList<>();
        this.helpInfoDeletedReasonList = new ArrayList<>();
        this.nectarBaseTypeList = new ArrayList<>();
        this.containerTypeList = new ArrayList<>();
        this.studyFromList = new ArrayList<>();
        this.heirList = new ArrayList<>();
        this.genderTypeList = new ArrayList<>();
        this.nectarUnit = new ArrayList<>();
        this.shuntRemarkTypeList = new ArrayList<>();
        this.beeProductList = new ArrayList<>();
        this.beeSpeciesTypeList = new ArrayList<>();
        this.extractApplyStatusList = new ArrayList<>();
        this.productStatusList = new ArrayList<>();
        this.plantTagList = new ArrayList<>();
        this.nsPointDistanceTypeList = new ArrayList<>();
        this.nsPointUseTypeList = new ArrayList<>();
        this.priceCategoryTypeList = new ArrayList<>();
        this.cooperateApplyCancelTypeList = new ArrayList<>();
        this.apiaryEventContentTypeList = new ArrayList<>();
        // Without these two assignments, getRecoveryApplyReasonList and getRecoveryTypeList would
        // return null on a fresh instance, because their fields have no initialiser.
        this.recoveryApplyReasonList=new ArrayList<>();
        this.recoveryTypeList=new ArrayList<>();
    }
    /**
     * This getter, and every later one, returns the field directly. Two callers that fetch the
     * same list share one object.
     */
    public List<CodeBean> getColonyTypeList() {
        return colonyTypeList;
    }

    /**
     * Like every setter here, this swaps the reference and leaves the old list untouched. Anyone
     * still holding the old list will not see the new contents.
     */
    public void setColonyTypeList(List<CodeBean> colonyTypeList) {
        this.colonyTypeList = colonyTypeList;
    }

    public List<CodeBean> getContainerStatusList() {
        return containerStatusList;
    }

    public void setContainerStatusList(List<CodeBean> containerStatusList) {
        this.containerStatusList = containerStatusList;
    }

    public List<CodeBean> getDegreeTypeList() {
        return degreeTypeList;
    }

    public void setDegreeTypeList(List<CodeBean> degreeTypeList) {
        this.degreeTypeList = degreeTypeList;
    }

    public List<CodeBean> getDeletedReasonList() {
        return deletedReasonList;
    }

    public void setDeletedReasonList(List<CodeBean> deletedReasonList) {
        this.deletedReasonList = deletedReasonList;
    }

    public List<CodeBean> getIncomeLevelList() {
        return incomeLevelList;
    }

    public void setIncomeLevelList(List<CodeBean> incomeLevelList) {
        this.incomeLevelList = incomeLevelList;
    }

    public List<CodeBean> getIntentionTypeList() {
        return intentionTypeList;
    }

    public void setIntentionTypeList(List<CodeBean> intentionTypeList) {
        this.intentionTypeList = intentionTypeList;
    }

    public List<CodeBean> getMiteTreatTypeList() {
        return miteTreatTypeList;
    }

    public void setMiteTreatTypeList(List<CodeBean> miteTreatTypeList) {
        this.miteTreatTypeList = miteTreatTypeList;
    }

    public List<CodeBean> getNectarSourcePicTypeList() {
        return nectarSourcePicTypeList;
    }

    public void setNectarSourcePicTypeList(List<CodeBean> nectarSourcePicTypeList) {
        this.nectarSourcePicTypeList = nectarSourcePicTypeList;
    }

    public List<CodeBean> getNectarSourceStatusList() {
        return nectarSourceStatusList;
    }

    public void setNectarSourceStatusList(List<CodeBean> nectarSourceStatusList) {
        this.nectarSourceStatusList = nectarSourceStatusList;
    }

    public List<CodeBean> getNectarStorageTypeList() {
        return nectarStorageTypeList;
    }

    public void setNectarStorageTypeList(List<CodeBean> nectarStorageTypeList) {
        this.nectarStorageTypeList = nectarStorageTypeList;
    }

    public List<CodeBean> getPollenStorageTypeList() {
        return pollenStorageTypeList;
    }

    public void setPollenStorageTypeList(List<CodeBean> pollenStorageTypeList) {
        this.pollenStorageTypeList = pollenStorageTypeList;
    }

    public List<CodeBean> getPurchaseStatusList() {
        return purchaseStatusList;
    }

    public void setPurchaseStatusList(List<CodeBean> purchaseStatusList) {
        this.purchaseStatusList = purchaseStatusList;
    }

    public List<CodeBean> getQueenTypeList() {
        return queenTypeList;
    }

    public void setQueenTypeList(List<CodeBean> queenTypeList) {
        this.queenTypeList = queenTypeList;
    }

    public List<CodeBean> getVisitPurposeTypeList() {
        return visitPurposeTypeList;
    }

    public void setVisitPurposeTypeList(List<CodeBean> visitPurposeTypeList) {
        this.visitPurposeTypeList = visitPurposeTypeList;
    }

    public List<CodeBean> getContractStatusList() {
        return contractStatusList;
    }

    public void setContractStatusList(List<CodeBean> contractStatusList) {
        this.contractStatusList = contractStatusList;
    }

    public List<CodeBean> getCooperationIntentionsList() {
        return cooperationIntentionsList;
    }

    public void setCooperationIntentionsList(List<CodeBean> cooperationIntentionsList) {
        this.cooperationIntentionsList = cooperationIntentionsList;
    }

    public List<CodeBean> getDistanceTypeList() {
        return distanceTypeList;
    }

    public void setDistanceTypeList(List<CodeBean> distanceTypeList) {
        this.distanceTypeList = distanceTypeList;
    }

    public List<CodeBean> getScaleTypeList() {
        return scaleTypeList;
    }

    public void setScaleTypeList(List<CodeBean> scaleTypeList) {
        this.scaleTypeList = scaleTypeList;
    }

    public List<CodeBean> getCargoNameEnumList() {
        return cargoNameEnumList;
    }

    public void setCargoNameEnumList(List<CodeBean> cargoNameEnumList) {
        this.cargoNameEnumList = cargoNameEnumList;
    }

    public List<CodeBean> getLoadingTypeEnumList() {
        return loadingTypeEnumList;
    }

    public void setLoadingTypeEnumList(List<CodeBean> loadingTypeEnumList) {
        this.loadingTypeEnumList = loadingTypeEnumList;
    }

    public List<CodeBean> getSearchTypeList() {
        return searchTypeList;
    }

    public void setSearchTypeList(List<CodeBean> searchTypeList) {
        this.searchTypeList = searchTypeList;
    }

    public List<CodeBean> getHelpInfoDeletedReasonList() {
        return helpInfoDeletedReasonList;
    }

    public void setHelpInfoDeletedReasonList(List<CodeBean> helpInfoDeletedReasonList) {
        this.helpInfoDeletedReasonList = helpInfoDeletedReasonList;
    }

    public List<CodeBean> getNectarBaseTypeList() {
        return nectarBaseTypeList;
    }

    public void setNectarBaseTypeList(List<CodeBean> nectarBaseTypeList) {
        this.nectarBaseTypeList = nectarBaseTypeList;
    }

    public List<CodeBean> getContainerTypeList() {
        return containerTypeList;
    }

    public void setContainerTypeList(List<CodeBean> containerTypeList) {
        this.containerTypeList = containerTypeList;
    }

    public List<CodeBean> getStudyFromList() {
        return studyFromList;
    }

    public void setStudyFromList(List<CodeBean> studyFromList) {
        this.studyFromList = studyFromList;
    }

    public List<CodeBean> getHeirList() {
        return heirList;
    }

    public void setHeirList(List<CodeBean> heirList) {
        this.heirList = heirList;
    }

    public List<CodeBean> getGenderTypeList() {
        return genderTypeList;
    }

    public void setGenderTypeList(List<CodeBean> genderTypeList) {
        this.genderTypeList = genderTypeList;
    }

    /**
     * Returns the same List<CodeBean> type as the other getters, despite the shorter name.
     */
    public List<CodeBean> getNectarUnit() {
        return nectarUnit;
    }

    public void setNectarUnit(List<CodeBean> nectarUnit) {
        this.nectarUnit = nectarUnit;
    }

    public List<CodeBean> getShuntRemarkTypeList() {
        return shuntRemarkTypeList;
    }

    public void setShuntRemarkTypeList(List<CodeBean> shuntRemarkTypeList) {
        this.shuntRemarkTypeList = shuntRemarkTypeList;
    }

    public List<CodeBean> getBeeProductList() {
        return beeProductList;
    }

    public void setBeeProductList(List<CodeBean> beeProductList) {
        this.beeProductList = beeProductList;
    }

    public List<CodeBean> getBeeSpeciesTypeList() {
        return beeSpeciesTypeList;
    }

    public void setBeeSpeciesTypeList(List<CodeBean> beeSpeciesTypeList) {
        this.beeSpeciesTypeList = beeSpeciesTypeList;
    }

    /**
     * Independent of TradeEnuBean.getExtractApplyStatusList. The two return different list objects
     * even when both beans are filled from the same data.
     */
    public List<CodeBean> getExtractApplyStatusList() {
        return extractApplyStatusList;
    }

    public void setExtractApplyStatusList(List<CodeBean> extractApplyStatusList) {
        this.extractApplyStatusList = extractApplyStatusList;
    }

    /**
     * Independent of TradeEnuBean.getProductStatusList, for the same reason as the extract-apply
     * status list above.
     */
    public List<CodeBean> getProductStatusList() {
        return productStatusList;
    }

    public void setProductStatusList(List<CodeBean> productStatusList) {
        this.productStatusList = productStatusList;
    }

    public List<CodeBean> getPlantTagList() {
        return plantTagList;
    }

    public void setPlantTagList(List<CodeBean> plantTagList) {
        this.plantTagList = plantTagList;
    }

    public List<CodeBean> getNsPointDistanceTypeList() {
        return nsPointDistanceTypeList;
    }

    public void setNsPointDistanceTypeList(List<CodeBean> nsPointDistanceTypeList) {
        this.nsPointDistanceTypeList = nsPointDistanceTypeList;
    }

    public List<CodeBean> getNsPointUseTypeList() {
        return nsPointUseTypeList;
    }

    public void setNsPointUseTypeList(List<CodeBean> nsPointUseTypeList) {
        this.nsPointUseTypeList = nsPointUseTypeList;
    }

    /**
     * Independent of TradeEnuBean.getPriceCategoryTypeList. Each bean allocates its own list.
     */
    public List<CodeBean> getPriceCategoryTypeList() {
        return priceCategoryTypeList;
    }

    public void setPriceCategoryTypeList(List<CodeBean> priceCategoryTypeList) {
        this.priceCategoryTypeList = priceCategoryTypeList;
    }

    public List<CodeBean> getCooperateApplyCancelTypeList() {
        return cooperateApplyCancelTypeList;
    }

    public void setCooperateApplyCancelTypeList(List<CodeBean> cooperateApplyCancelTypeList) {
        this.cooperateApplyCancelTypeList = cooperateApplyCancelTypeList;
    }

    public List<CodeBean> getApiaryEventContentTypeList() {
        return apiaryEventContentTypeList;
    }

    public void setApiaryEventContentTypeList(List<CodeBean> apiaryEventContentTypeList) {
        this.apiaryEventContentTypeList = apiaryEventContentTypeList;
    }

    public List<CodeBean> getRecoveryApplyReasonList() {
        return recoveryApplyReasonList;
    }

    /**
     * Passing null here undoes the non-null start the constructor set up, and
     * getRecoveryApplyReasonList then returns null.
     */
    public void setRecoveryApplyReasonList(List<CodeBean> recoveryApplyReasonList) {
        this.recoveryApplyReasonList = recoveryApplyReasonList;
    }

    public List<CodeBean> getRecoveryTypeList() {
        return recoveryTypeList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are
     * visible through getRecoveryTypeList.
     */
    public void setRecoveryTypeList(List<CodeBean> recoveryTypeList) {
        this.recoveryTypeList = recoveryTypeList;
    }
}
