/*
 * Defines the sale state of a good as an int-coded enum, with a lookup that maps a stored code
 * back to its constant.
 */
package com.dortelix.chaseflower.enums;

public class GoodEnumType {

    public enum GOOD_SELLED_STATUS {
        HOLD_SELLED(1, "待售"),
        SELLED(2, "已售");
        public int status;
        private String statusDesc;

        GOOD_SELLED_STATUS(int status, String desc) {
            this.status = status;
            this.statusDesc = desc;
        }

        /**
         * Only 1 maps to HOLD_SELLED; every other code, including 0 or a negative value, returns
         * SELLED, so the result is never null.
         */
        public static GOOD_SELLED_STATUS getSelledStatus(int status) {
            GOOD_SELLED_STATUS goodSelledStatus = null;
            switch (status) {
                case 1:
                    goodSelledStatus = GOOD_SELLED_STATUS.HOLD_SELLED;
                    break;
                default:
                    goodSelledStatus = GOOD_SELLED_STATUS.SELLED;
                    break;
            }
            return goodSelledStatus;
        }
    }
}
