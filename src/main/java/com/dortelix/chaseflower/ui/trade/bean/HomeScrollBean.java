package com.dortelix.chaseflower.ui.trade.bean;

/**
 * A line of the trade hall's scrolling notice.
 */
public class HomeScrollBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
