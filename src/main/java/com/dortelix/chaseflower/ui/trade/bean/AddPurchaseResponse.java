package com.dortelix.chaseflower.ui.trade.bean;

/**
 * The answer to publishing a purchase request: the new request's id.
 */
public class AddPurchaseResponse {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
