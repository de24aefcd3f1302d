package com.dortelix.chaseflower.ui.trade.bean;

/**
 * The user who published a purchase request. Its fields come with the screens that read them (none is built yet).
 */
public class TradeUserInfo {
}
