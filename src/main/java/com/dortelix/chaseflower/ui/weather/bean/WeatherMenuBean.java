/*
 * Describes one menu entry with int ids for icon, title and tag, a menuType number and a divider
 * flag, all plain mutable fields with setters and no validation.
 */
package com.dortelix.chaseflower.ui.weather.bean;

public class WeatherMenuBean {

    private int iconResId;

    private int titleResId;

    /**
     * The explicit false matches Java's default; neither constructor changes it, so a divider
     * appears only after setDividerVisible(true).
     */
    private boolean dividerVisible = false;

    private int menuType;

    private int tagResId;

    public WeatherMenuBean() {

    }

    /**
     * Leaves tagResId at 0 and dividerVisible false; set them afterwards when needed.
     */
    public WeatherMenuBean(int iconResId, int titleResId, int menuType) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;

        this.menuType = menuType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public int getTagResId() {
        return tagResId;
    }

    public void setTagResId(int tagResId) {
        this.tagResId = tagResId;
    }
}
