package com.dortelix.chaseflower.ui.home.bean;

/**
 * What the share screen shares: the link (also drawn as a QR code), its title, text and logo.
 */
public class RecommendBean {

    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareLogo;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

}
