package com.dortelix.chaseflower.bean;

/**
 * One row of the drawer menu: a server icon url, or a bundled drawable (sourceId) when icon is
 * empty; url is the route opened on tap; unRead drives the red dot.
 */
public class MenuBean {

    private long id;
    private String name;
    private String icon;
    private int sourceId;
    private String url;
    private int unRead;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

}
