package com.dortelix.chaseflower.ui.weather.bean;

import java.io.Serializable;

/**
 * Current weather from one source, with its active alert (alertName empty when there is none).
 * Temperatures are whole degrees as text. Passed to the warning screen in an intent.
 */
public class WeatherNowBean implements Serializable {

    private String temp;
    private String condition;
    private String conditionIcon;  // icon url
    private String windDir;
    private String windLevel;
    private String alertName;
    private String alertContent;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getConditionIcon() {
        return conditionIcon;
    }

    public void setConditionIcon(String conditionIcon) {
        this.conditionIcon = conditionIcon;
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

    public String getAlertName() {
        return alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

}
