/*
 * Carries the name, ID number, phone and two photo URLs of one verification request, tied to a
 * user by userId. It extends no storage class and is not Serializable, so nothing here stores it
 * or lets it ride in an intent.
 */
package com.dortelix.chaseflower.bean.auth;

/**
 * The details a user submitted for real-name verification.
 */
public class UserAuthInfoBean {

    private long userId;
    private String cardName;
    /**
     * Kept as text, not a number, so every character of the number is held exactly as given.
     */
    private String idCardNo;
    private String telephone;
    private String avatarsImage;  // face photo url
    private String idCardFrontImage;  // ID card front photo url

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Returns the URL string, not the image; loading the photo is up to the caller.
     */
    public String getAvatarsImage() {
        return avatarsImage;
    }

    public void setAvatarsImage(String avatarsImage) {
        this.avatarsImage = avatarsImage;
    }

    public String getIdCardFrontImage() {
        return idCardFrontImage;
    }

    public void setIdCardFrontImage(String idCardFrontImage) {
        this.idCardFrontImage = idCardFrontImage;
    }

}
