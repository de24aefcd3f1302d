package com.dortelix.chaseflower.ui.mutualhelp.bean;

/**
 * What sharing a help post sends: title, text, link and logo.
 */
public class ShareBean {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareLogo;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareLogo() {
        return shareLogo;
    }
}
