/*
 * Carries one day's forecast as a mutable Serializable bean: day and night condition text, icon
 * and id strings, day and night temperatures, wind fields, a long predictDate, and two ints whose
 * meaning is not set here. Only the two temperature getters change what they return, putting a
 * dash in place of blank values; every other getter returns its field unchanged, null included.
 */
package com.dortelix.chaseflower.ui.weather.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable covers every field, adapterPosition included, so a copy restored from serialized
 * form keeps whatever position it held when it was written.
 */
public class Weather15DataDaysBean implements Serializable {

    private String conditionDay; // 日间天气描述

    private String conditionIconDay; // 日间天气图标

    private String conditionIconNight; // 夜间天气图标

    private String conditionIdDay; // 日间天气描述id

    private String conditionIdNight; // 夜间天气描述id

    private String conditionNight; // 夜间天气描述

    private long predictDate; // 预测时间

    private String tempDay; // 日间温度

    private String tempNight; // 夜间温度

    private String windDir; // 风向

    private String windLevel; // 风力

    /**
     * Stays 0 until setConditionMarkDay is called; nothing in this bean derives it from
     * conditionIdDay or conditionDay, so callers must keep it consistent with them.
     */
    private int conditionMarkDay;

    /**
     * Holds whatever index the caller last set; nothing here recalculates it.
     */
    private int adapterPosition;

    public int getConditionMarkDay() {
        return conditionMarkDay;
    }

    public void setConditionMarkDay(int conditionMarkDay) {
        this.conditionMarkDay = conditionMarkDay;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public String getConditionDay() {
        return conditionDay;
    }

    public void setConditionDay(String conditionDay) {
        this.conditionDay = conditionDay;
    }

    public String getConditionIconDay() {
        return conditionIconDay;
    }

    public void setConditionIconDay(String conditionIconDay) {
        this.conditionIconDay = conditionIconDay;
    }

    public String getConditionIconNight() {
        return conditionIconNight;
    }

    public void setConditionIconNight(String conditionIconNight) {
        this.conditionIconNight = conditionIconNight;
    }

    public String getConditionIdDay() {
        return conditionIdDay;
    }

    public void setConditionIdDay(String conditionIdDay) {
        this.conditionIdDay = conditionIdDay;
    }

    public String getConditionIdNight() {
        return conditionIdNight;
    }

    public void setConditionIdNight(String conditionIdNight) {
        this.conditionIdNight = conditionIdNight;
    }

    public String getConditionNight() {
        return conditionNight;
    }

    public void setConditionNight(String conditionNight) {
        this.conditionNight = conditionNight;
    }

    public long getPredictDate() {
        return predictDate;
    }

    /**
     * Stored exactly as given; no unit conversion or formatting happens here.
     */
    public void setPredictDate(long predictDate) {
        this.predictDate = predictDate;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either gives "-", while "23" comes back
     * as is; a value of only spaces is not empty and passes through unchanged.
     */
    public String getTempDay() {
        return TextUtils.isEmpty(tempDay) ? "-" : tempDay;
    }

    public void setTempDay(String tempDay) {
        this.tempDay = tempDay;
    }

    /**
     * Same fallback as getTempDay but applied on its own, so a day can show a real day temperature
     * beside "-" for the night.
     */
    public String getTempNight() {
        return TextUtils.isEmpty(tempNight) ? "-" : tempNight;
    }

    public void setTempNight(String tempNight) {
        this.tempNight = tempNight;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }
}
