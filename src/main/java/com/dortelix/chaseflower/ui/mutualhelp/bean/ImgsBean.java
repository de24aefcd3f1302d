package com.dortelix.chaseflower.ui.mutualhelp.bean;

import java.io.Serializable;

/**
 * One picture of a help post: its URL (and a name, sent empty when posting).
 */
public class ImgsBean implements Serializable {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
