package com.dortelix.chaseflower.bean;

/**
 * Answer of the app-version check: the newest version the server offers for this app id.
 * versionCode is a whole number as text, compared with the installed versionCode; an empty
 * downloadUrl means there is nothing to update.
 */
public class AppUpdateBean {

    private String versionCode;
    private String downloadUrl;
    private boolean forceUpdate;  // true: the dialog offers no cancel
    private String updateTitle;
    private String updateMessage;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

}
