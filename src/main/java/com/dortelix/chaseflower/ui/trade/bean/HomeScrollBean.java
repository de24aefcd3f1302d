package com.dortelix.chaseflower.ui.trade.bean;

/**
 * A line of the trade hall's scrolling notice. Its fields come with the screens that read them (none is built yet).
 */
public class HomeScrollBean {
}
