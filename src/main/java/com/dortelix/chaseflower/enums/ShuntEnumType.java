/*
 * Collects int- and string-coded enums for the shunting module: order status, loading method,
 * where an address came from, send or receive address, and page identifiers. Each enum keeps its
 * code in a public field and its label in a private one. Only SHUNT_STATUS offers a lookup from a
 * code back to a constant.
 */
package com.dortelix.chaseflower.enums;

/**
 * ============================================================
 * 描述：调车模块枚举
 * ============================================================
 **/

public class ShuntEnumType {

    /*调车常量*/

    /**
     * 调车订单状态
     */
    public enum SHUNT_STATUS {
        /**
         * Status codes run 1 to 4 in declaration order, so ordinal() + 1 equals status here.
         */
        STATUS_SHUNTING(1, "调车中"),
        STATUS_TRANSFERRED(2, "已调车"),
        STATUS_CANCEL(3, "已取消"),
        STATUS_ARRIVED(4, "已到达");
        public int status;
        private String statusDesc;

        SHUNT_STATUS(int status, String desc) {
            this.status = status;
            this.statusDesc = desc;
        }

        /**
         * Cases 2, 4 and 1 are tested in that order, which does not change the result. Any code
         * other than 1, 2 or 4, including 3, 0 or 9, returns STATUS_CANCEL. An unknown status
         * therefore reads as cancelled, and the method never returns null.
         */
        public static SHUNT_STATUS getOrderStatus(int status) {
            SHUNT_STATUS shuntStatus = null;
            switch (status) {
                case 2:
                    shuntStatus = STATUS_TRANSFERRED;
                    break;
                case 4:
                    shuntStatus = STATUS_ARRIVED;
                    break;
                case 1:
                    shuntStatus = STATUS_SHUNTING;
                    break;
                default:
                    shuntStatus = STATUS_CANCEL;
                    break;
            }
            return shuntStatus;
        }

    }

    /**
     * 装卸类型
     */
    public enum SHUNT_LOAD_TYPE {
        /**
         * Load types use the string codes "1" to "3", unlike the int codes of the other enums
         * here, so comparisons need equals.
         */
        TYPE_PICKER("1", "挑蜂"),
        TYPE_CRANE("2", "调车"),
        TYPE_TRUCK("3", "叉车");
        public String type;
        private String typeDesc;

        SHUNT_LOAD_TYPE(String type, String desc) {
            this.type = type;
            this.typeDesc = desc;
        }
    }


    /**
     * 地址 出处  1.定位来源 2.地址薄来源 3.poi
     */
    public enum SHUNT_ADDRESS_SOURCE {
        /**
         * Source codes 1 to 3 follow declaration order, so ordinal() + 1 equals sourceType.
         */
        ADDRESS_SOURCE_LOCATION(1, "来源于定位"),
        ADDRESS_SOURCE_BOOK(2, "来源于地址薄"),
        ADDRESS_SOURCE_POI(3, "来源于POI");
        public int sourceType;
        private String sourceDesc;

        SHUNT_ADDRESS_SOURCE(int type, String desc) {
            this.sourceType = type;
            this.sourceDesc = desc;
        }
    }

    /**
     * 地址类型
     */
    public enum SHUNT_ADDRESS_TYPE {
        ADDRESS_TYPE_SEND(1, "发货地址"),
        ADDRESS_TYPE_RECEIVE(2, "收货地址");
        //1是发货地址 2是收货地址
        public int type;
        private String typeDesc;

        SHUNT_ADDRESS_TYPE(int type, String desc) {
            this.type = type;
            this.typeDesc = desc;
        }
    }



    /* 页面类型常量 */
    public enum SHUNT_PAGE {
        PAGE_SHUNT(1, "调车页面"),
        PAGE_USERINFO(2, "用户信息"),
        PAGE_VERIFY(3, "认证页面"),
        PAGE_CONTACT_DRIVER(4, "联系司机"),
        PAGE_CHOOSE_DRIVER(4, "选择司机"),
        PAGE_SHUNT_CANCEL(5, "取消订单"),
        PAGE_SHUNT_CONFIRM(6, "确认订单"),
        PAGE_SHUNT_DETIAL(5, "调车详情");

        public int type;
        private String typeDesc;

        SHUNT_PAGE(int type, String desc) {
            this.type = type;
            this.typeDesc = desc;
        }

    }


}
