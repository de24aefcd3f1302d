/*
 * Carries the signed-in user's profile as the user info call returns it.
 * FlowerApplication.setUserInfo deletes every stored row before saving the new bean, so after that
 * call the table holds at most this one row. getUserInfo reads the first row back only while its
 * in-memory copy is null, and loginOk and clearUserInfo set that copy to null so the next read
 * goes to the table. LitePal names each column after its field, so renaming a field changes the
 * stored schema.
 */
package com.dortelix.chaseflower.bean;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * The signed-in user's profile. Kept in LitePal so it survives a restart. Code fields (region,
 * gender, scale, labels, nectar sources) come with their display text in the *Str fields.
 */
public class UserInfoBean extends LitePalSupport {

    /**
     * This is the match key when FlowerApplication.setUserInfo saves the row with
     * saveOrUpdate("userId = ?", ...). FlowerApplication.getUserInfoId returns 0 when no profile
     * is stored, so a real user needs a non-zero id.
     */
    private long userId;
    private String userName;
    private String phone;
    private String headImg;
    private String weiChatNick;
    private String roleStr;
    private int accountType;  // 2 = verified account
    private int authStatus;  // real-name status, 2 = verified
    private int gender;
    /**
     * Display text for the gender code. Like the other *Str fields it arrives filled in; nothing
     * here derives it from the code.
     */
    private String genderStr;
    private int age;
    private int seniority;  // years of beekeeping
    private int scale;  // beekeeping scale code
    private String scaleStr;
    /**
     * The home region is held as three integer codes, from province down to county. This class
     * holds no display text for them.
     */
    private int nativeProvince;
    private int nativeCity;
    private int nativeCounty;
    /**
     * LitePal keeps List<String> fields like this one in separate generic tables, not as columns
     * of the main row.
     */
    private List<String> regularSource;  // usual nectar source codes
    private List<String> regularSourceStr;
    private List<String> labelType;  // transaction / help label codes
    private List<String> labelTypeStr;

    public long getUserId() {
        return userId;
    }

    /**
     * Changing the id of a stored bean changes which row a later saveOrUpdate on userId = ?
     * matches.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getWeiChatNick() {
        return weiChatNick;
    }

    public void setWeiChatNick(String weiChatNick) {
        this.weiChatNick = weiChatNick;
    }

    public String getRoleStr() {
        return roleStr;
    }

    public void setRoleStr(String roleStr) {
        this.roleStr = roleStr;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getScaleStr() {
        return scaleStr;
    }

    public void setScaleStr(String scaleStr) {
        this.scaleStr = scaleStr;
    }

    public int getNativeProvince() {
        return nativeProvince;
    }

    public void setNativeProvince(int nativeProvince) {
        this.nativeProvince = nativeProvince;
    }

    public int getNativeCity() {
        return nativeCity;
    }

    public void setNativeCity(int nativeCity) {
        this.nativeCity = nativeCity;
    }

    public int getNativeCounty() {
        return nativeCounty;
    }

    public void setNativeCounty(int nativeCounty) {
        this.nativeCounty = nativeCounty;
    }

    public List<String> getRegularSource() {
        return regularSource;
    }

    public void setRegularSource(List<String> regularSource) {
        this.regularSource = regularSource;
    }

    public List<String> getRegularSourceStr() {
        return regularSourceStr;
    }

    public void setRegularSourceStr(List<String> regularSourceStr) {
        this.regularSourceStr = regularSourceStr;
    }

    public List<String> getLabelType() {
        return labelType;
    }

    /**
     * Keeps the list reference it is given rather than a copy, so later changes to that list show
     * through this bean.
     */
    public void setLabelType(List<String> labelType) {
        this.labelType = labelType;
    }

    public List<String> getLabelTypeStr() {
        return labelTypeStr;
    }

    public void setLabelTypeStr(List<String> labelTypeStr) {
        this.labelTypeStr = labelTypeStr;
    }

}
