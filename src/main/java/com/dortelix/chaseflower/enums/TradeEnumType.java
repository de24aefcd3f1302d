/*
 * Defines trade constants: distance presets, consultation channel, view type, authentication and
 * publication state, and purchase categories. Most carry an int code, while LOOK_TYPE and
 * TRADE_PURCHASE_TYPE carry a string one, each beside a private label. Only TRADE_STATUS offers a
 * lookup, and it defaults to the published state for any code except 1.
 */
package com.dortelix.chaseflower.enums;

/**
 * ============================================================
 * 描述：交易常量
 * ============================================================
 **/
public class TradeEnumType {

    public enum  DISTANCE_TYPE{
        /**
         * The distance steps, 10, 20 and 50 km for type 1 and 30, 50, 100 and 200 km for type 2,
         * exist here only as label text, and nothing in this enum parses them.
         */
        TYPE_NORMAL(1,"10,20,50km"),
        TYPE_SUMMARY(2,"30，50，100，200km");
        public int type;
        private String typeDesc;
        DISTANCE_TYPE(int type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }
    }

    /**
     * IM ,电话
     */
    public enum  CONSULTE_TYPE{
        TYPE_IM(1,"IM咨询类别"),
        TYPE_PHONE(2,"电话咨询类别");
        public int type;
        private String typeDesc;
        CONSULTE_TYPE(int type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }
    }
    /**
     * 查看类型
     */
    public enum  LOOK_TYPE{
        TYPE_PURCHASE_ORDER("purchaseOrder","订单");
        public String type;
        private String typeDesc;
        LOOK_TYPE(String type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }
    }

    /**
     * 是否认证 1:认证；0:未认证
     */
    public enum  TRADE_AUTH_STATUS{
        /**
         * AUTH_YES is declared first yet carries 1, so ordinal() does not equal authStatus;
         * compare the field instead.
         */
        AUTH_YES(1,"认证"),
        AUTH_NO(0,"未认证");
        public int authStatus;
        private String authDesc;
        TRADE_AUTH_STATUS(int authStatus,String authDesc){
            this.authStatus = authStatus;
            this.authDesc = authDesc;
        }
    }

    /**
     * 交易状态 0:发布中；1:已下架
     */
    public enum  TRADE_STATUS{
        TRADE_PUBLISH(0,"发布中"),
        TRADE_SOLD_OUT(1,"已下架");
        public int tradeStatus;
        private String tradeDesc;
        TRADE_STATUS(int tradeStatus,String tradeDesc){
            this.tradeStatus = tradeStatus;
            this.tradeDesc = tradeDesc;
        }

        /**
         * Only 1 yields TRADE_SOLD_OUT; 0 and any unknown code such as 5 yield TRADE_PUBLISH, so
         * the result is never null.
         */
        public static TRADE_STATUS getTradeStatus(int status) {
            TRADE_STATUS tradeStatus = null;
            switch (status) {
                case 1:
                    tradeStatus = TRADE_STATUS.TRADE_SOLD_OUT;
                    break;
                default:
                    tradeStatus = TRADE_STATUS.TRADE_PUBLISH;
                    break;
            }
            return tradeStatus;
        }

    }

    /**
     * 采购类型，蜂蜜：20001；蜂王浆：20002；蜂花粉：20003；蜜蜂：20004
     */
    public enum  TRADE_PURCHASE_TYPE{
        TRADE_TYPE_HONEY("20001","蜂蜜"),
        TRADE_TYPE_BEE_MILK("20002","蜂王浆"),
        TRADE_TYPE_BEE_POLLEN("20003","蜂花粉"),
        TRADE_TYPE_BEE("20004","蜜蜂");
        /**
         * roleType holds the category code string, 20001 to 20004, matching the variety entries of
         * CONFIG_TYPE in ConfigEnumType.
         */
        public String roleType;
        private String roleDesc;
        TRADE_PURCHASE_TYPE(String roleType,String roleDesc){
            this.roleType= roleType;
            this.roleDesc =roleDesc;
        }
    }
}
