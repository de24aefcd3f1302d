/*
 * Order stage codes, spaced in steps of ten from 10 to 40.
 */
package com.dortelix.chaseflower.enums.constant;

public interface OrderStatus {

    int WAIT_CUSTOMER_ENSURE = 10;//等待客户确认

    int WAIT_AUDIT = 20;//等待审核

    int WAIT_PAY = 30;//等待支付

    int COMPLETED_ORDER = 40;//已结束
}
