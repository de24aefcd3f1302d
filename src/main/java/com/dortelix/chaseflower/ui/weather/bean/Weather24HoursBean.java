package com.dortelix.chaseflower.ui.weather.bean;

/**
 * One hour of a 24-hour forecast. adapterPosition is not weather data: the list sets it so its
 * decoration can find the item.
 */
public class Weather24HoursBean {

    private long date;  // start of the hour, milliseconds
    private String temp;  // whole degrees as text
    private String conditionIcon;
    private String windLevel;
    private int adapterPosition;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getConditionIcon() {
        return conditionIcon;
    }

    public void setConditionIcon(String conditionIcon) {
        this.conditionIcon = conditionIcon;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

}
