package com.dortelix.chaseflower.ui.trade.bean;

/**
 * A user who asked about a purchase request. Its fields come with the screens that read them (none is built yet).
 */
public class ConsultationUserResponse {
}
