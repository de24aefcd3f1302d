package com.dortelix.chaseflower.ui.trade.bean;

/**
 * The answer to publishing a purchase request. Its fields come with the screens that read them (none is built yet).
 */
public class AddPurchaseResponse {
}
