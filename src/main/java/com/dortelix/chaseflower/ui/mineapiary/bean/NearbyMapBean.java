package com.dortelix.chaseflower.ui.mineapiary.bean;

import com.global.farm.map.bean.BaseLatLng;

import java.util.List;

/**
 * A nearby bee friend shown on the map and in the search list. The position is in BaseLatLng.
 */
public class NearbyMapBean extends BaseLatLng {

    private long id;
    private long friendId;
    private String userName;
    private String headImg;
    private String contactNumber;
    // Home region ids
    private int nativeProvince;
    private int nativeCity;
    private int age;
    // Years of beekeeping
    private int seniority;
    private String address;
    // Epoch millis of the last position update
    private long locationUpdateTime;
    // Metres; null when unknown
    private Double distance;
    // Names of the usual nectar sources
    private List<String> regularSourceStr;
    private List<FriendLabelBean> labelList;
    private boolean follow;

    public long getId() {
        return id;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getNativeProvince() {
        return nativeProvince;
    }

    public int getNativeCity() {
        return nativeCity;
    }

    public int getAge() {
        return age;
    }

    public int getSeniority() {
        return seniority;
    }

    public String getAddress() {
        return address;
    }

    public long getLocationUpdateTime() {
        return locationUpdateTime;
    }

    public Double getDistance() {
        return distance;
    }

    public List<String> getRegularSourceStr() {
        return regularSourceStr;
    }

    public List<FriendLabelBean> getLabelList() {
        return labelList;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
