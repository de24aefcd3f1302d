/*
 * String identifiers for purchase-trade operations and related results. Most values are the
 * constant name in lowercase; SEARCH_CATEGORY_RESULT_BACK_EVENT's value ends at result_back, so
 * compare through the constants rather than retyped strings.
 */
package com.dortelix.chaseflower.event.tradeEvent;

public interface TradeEvent {
    String PURCHASE_TRADE_OPERATE_EVENT = "purchase_trade_operate_event";
    String ADD_PURCHASE_TRADE_SUCCESS_EVENT = "add_purchase_trade_success_event";
    String EDIT_PURCHASE_TRADE_SUCCESS_EVENT = "edit_purchase_trade_success_event";
    String PURCHASE_TRADE_CANCEL_EVENT = "purchase_trade_cancel_event";

    String PURCHASE_TRADE_REPUBLISH_EVENT = "purchase_trade_republish_event";

    String SEARCH_CATEGORY_RESULT_BACK_EVENT = "search_category_result_back";
    String FETCH_TRADE_ENTER_STATUS_OK = "fetch_trade_enter_status_ok";
    String STATUS_CHANGE_SUCCESS="status_change_success";
}
