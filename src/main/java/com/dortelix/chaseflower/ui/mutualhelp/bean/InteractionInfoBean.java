/*
 * Carries one help post as a Serializable value object with getters and no setters, so app code
 * reads a post but never changes it. The author (CommentUserInfoBean) and each picture (ImgsBean)
 * are also Serializable, as Java serialization of the whole post requires.
 */
package com.dortelix.chaseflower.ui.mutualhelp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A help post: its author, text, theme, pictures, place, status and comment counts.
 * Passed to the edit screen in an intent.
 */
public class InteractionInfoBean implements Serializable {

    private long id;
    private CommentUserInfoBean userInfo;
    private String content;
    private String type;  // theme key
    private String typeName;
    private int status;  // 0 open, 1 closed
    /**
     * Display text for status, sent alongside the code; nothing here keeps the two in step.
     */
    private String statusName;
    private long createTime;  // milliseconds
    /**
     * Stored apart from imgs, so it is not taken from the list's size and can be read even when
     * imgs is null.
     */
    private int imgCount;
    private List<ImgsBean> imgs;
    private int commentCount;
    private int unreadCommentCount;
    private String address;  // detail address
    /**
     * Region ids are primitive ints, each paired with a name field below, so an absent id reads as
     * 0.
     */
    private int province;
    private int city;
    private int county;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * Primitive doubles, so a missing position reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;

    public long getId() {
        return id;
    }

    public CommentUserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getImgCount() {
        return imgCount;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUnreadCommentCount() {
        return unreadCommentCount;
    }

    public String getAddress() {
        return address;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getCounty() {
        return county;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
