// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list as the server returns it.
 */
public class PageBean<T> implements Serializable {

    /** Items of this page; may be null. */
    private List<T> source;
    /** Page number as reported by the server, 1-based. */
    private int pageNumber;
    /** Total count of items. */
    private int tc;

    public List<T> getSource() {
        return source;
    }

    public void setSource(List<T> source) {
        this.source = source;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }
}
