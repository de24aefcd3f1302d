/*
 * Backs one row of a multi-type list adapter, which reads getItemType to choose the row layout.
 * Each instance starts as a contact row, and only setItemType turns it into a header. It is
 * Serializable with plain fields, including the raw photo bytes.
 */
package com.dortelix.chaseflower.ui.shunt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of the phone-contacts picker: a contact read from the platform's provider (type 2) or
 * the letter header above its group (type 1).
 */
public class ContactBean implements Serializable, MultiItemEntity {
    private String contactId;
    private String name;
    private String mobile;
    private String letter;
    /**
     * The getter returns this same array, so changes made through it affect the bean.
     */
    private byte[] photo;
    private int itemType = 2;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
