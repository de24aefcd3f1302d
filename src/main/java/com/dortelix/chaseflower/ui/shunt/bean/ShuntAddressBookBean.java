package com.dortelix.chaseflower.ui.shunt.bean;

/**
 * A saved address from the user's shipment address book; bookId identifies it to the server.
 */
public class ShuntAddressBookBean extends ShuntAddressBean {

    private long bookId;

    public long getBookId() {
        return bookId;
    }
}
