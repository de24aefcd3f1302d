/*
 * Holds one pageCode string, read and written only through its getter and setter.
 */
package com.dortelix.chaseflower.bean;

public class ExtrasMessage {

    private String pageCode;

    public String getPageCode(){
        return pageCode;
    }

    public void setPageCode(String pageCode){
        this.pageCode = pageCode;
    }
}
