package com.dortelix.chaseflower.ui.trade.bean;

/**
 * A banner of the trade hall. Its fields come with the screens that read them (none is built yet).
 */
public class BannerBean {
}
