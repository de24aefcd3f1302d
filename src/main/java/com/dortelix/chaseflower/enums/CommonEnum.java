/*
 * Groups the app's shared constant sets as nested enums. Each enum pairs an int code in a public
 * field with a Chinese label in a private field that only the constructor sets. Three of the enums
 * also have a static lookup that turns a stored int back into a constant through a switch. For an
 * unknown code, each lookup falls back to a fixed constant instead of returning null. The enums
 * share no state and need no call order.
 */
package com.dortelix.chaseflower.enums;

/**
 * ============================================================
 * 描述：公共枚举 
 * ============================================================
 **/
public class CommonEnum {

    /**
     * 好友 关注
     */
    public enum FRIEND_FELLOW {
        /**
         * FELLOW carries operateType 1 and UNFELLOW carries 2, so 0 matches neither, and this enum
         * has no lookup from an int back to a constant.
         */
        FELLOW(1,"关注"),
        UNFELLOW(2,"取消关注");

        public int operateType;
        private String operateDesc;
        FRIEND_FELLOW(int status, String desc) {
            this.operateType = status;
            this.operateDesc = desc;
        }
    }


    /**
     * 仓库数据操作类型，如新增，编辑，删除
     */
    public enum DATABASE_OPERATE {
        /**
         * Codes run 1 to 3 in declaration order, so ordinal() + 1 equals operateType for each
         * constant; anything relying on that must keep the order.
         */
        OPERATE_ADD(1,"新增操作"),
        OPERATE_EDIT(2,"编辑操作"),
        OPERATE_DEL(3,"删除操作");

        public int operateType;
        private String operateDesc;
        DATABASE_OPERATE(int status, String desc) {
            this.operateType = status;
            this.operateDesc = desc;
        }
    }

    /**
     * 天气推荐菜单
     * <p>
     * <p>
     * 0调车 1申请合作 2蜂友互助 3工作台 4我的蜂场 5交易
     */
    public enum WEATHER_MENU {
        TYPE_SHUNT(0, "调车"),
        TYPE_APPLY_JOIN(1, "申请合作"),
        TYPE_HELP(2, "蜂友互助"),
        TYPE_WORK(3, "工作台"),
        TYPE_FACTORY(4, "我的蜂场"),
        TYPE_TRADE(5, "交易");

        public int type;
        private String typeDesc;

        WEATHER_MENU(int type, String desc) {
            this.type = type;
            this.typeDesc = desc;
        }

        /**
         * Maps a menu code back to its constant. Codes 0 to 5 return the matching entry, and any
         * other value, such as -1 or 9, returns TYPE_HELP. The result is therefore never null, and
         * an unknown code cannot be told apart from a real 2.
         */
        public static WEATHER_MENU getMenu(int type) {
            WEATHER_MENU weatherMenu;
            switch (type) {
                case 0:
                    weatherMenu = TYPE_SHUNT;
                    break;
                case 1:
                    weatherMenu = TYPE_APPLY_JOIN;
                    break;
                case 2:
                    weatherMenu = TYPE_HELP;
                    break;
                case 3:
                    weatherMenu = TYPE_WORK;
                    break;
                case 4:
                    weatherMenu = TYPE_FACTORY;
                    break;
                case 5:
                    weatherMenu = TYPE_TRADE;
                    break;
                default:
                    weatherMenu = TYPE_HELP;
                    break;

            }
            return weatherMenu;
        }
    }

    /**
     * 筛选菜单类型
     * <p>
     * <p>
     * 0订单、1商品、2收蜜订单
     */
    public enum FILTER_TYPE {
        ORDER(0, "订单状态"),
        PRODUCR(1, "商品状态"),
        APPLY_ORDER(2, "收蜜订单状态");

        public int type;
        private String typeDesc;

        FILTER_TYPE(int type, String desc) {
            this.type = type;
            this.typeDesc = desc;
        }

        /**
         * Follows the same switch pattern but falls back to PRODUCR. getMenu(2) gives APPLY_ORDER,
         * while getMenu(7) gives PRODUCR, just as getMenu(1) does.
         */
        public static FILTER_TYPE getMenu(int type) {
            FILTER_TYPE filterType;
            switch (type) {
                case 0:
                    filterType = ORDER;
                    break;
                case 1:
                    filterType = PRODUCR;
                    break;
                case 2:
                    filterType = APPLY_ORDER;
                    break;
                default:
                    filterType = PRODUCR;
                    break;
            }
            return filterType;
        }

    }


    /**
     * 上传图片的类型
     * <p>
     * <p>
     * 1 .用户头像
     * 6，中蜂保护区附件
     * 7.养蜂平台附件
     * 8.摇蜜记录附件
     * 9.互助信息附件
     * 10.自有蜂场附件
     * 11.外部蜂场附件
     * 14.摇蜜日志附件
     * 15.寻蜜日志附件
     * 16.摇蜜申请单附件
     * 28.发布动态图片
     * 18.商品附件
     */
    public enum PHOTO_TYPE {
        /**
         * Codes are neither contiguous nor ascending, and TYPE_DYNAMIC with 28 sits before
         * TYPE_GOOD with 18. Neither ordinal() nor declaration order gives the code, so read the
         * type field.
         */
        TYPE_HEADER(1, "用户头像"),
        TYPE_PROTECT_AREA(6,"中蜂保护区附件"),
        TYPE_PLATFORM(7,"养蜂平台附件"),
        TYPE_SHAKE_RECORD(8,"摇蜜记录附件"),
        TYPE_HELP(9, "互助信息附件"),
        TYPE_SELF_APIARY(10, "自有蜂场附件"),
        TYPE_OTHER_APIARY(11, "外部蜂场附件"),
        TYPE_SHAKE_DIARY(14, "摇蜜日志附件"),
        TYPE_FIND_DIARY(15, "寻蜜日志附件"),
        TYPE_SHAKE_APPLY(16, "摇蜜申请单附件") ,
        TYPE_DYNAMIC(28, "发布动态图片"),
        TYPE_GOOD(18, "商品附件");

        public int type;
        private String typeDesc;

        PHOTO_TYPE(int type, String desc) {
            this.type = type;
            this.typeDesc = desc;
        }
    }

    /**
     * 上传图片的状态
     * <p>
     * 0.默认未进行任何操作
     * 1.选中了本地图片
     * 2.上传中
     * 3.上传成功
     * 4.上传失败
     */
    public enum UPLOAD_PHOTO_STATUS {

        /**
         * Codes 0 to 4 follow declaration order, so ordinal() equals status for every constant
         * here.
         */
        TYPE_DEFAULT(0, "默认未进行任何操作"),
        TYPE_LOCAL(1, "选中了本地图片"),
        TYPE_UPLOADING(2, "上传中"),
        TYPE_SUCCESS(3, "上传成功"),
        TYPE_FAIL(4, "上传失败");

    public     int status;
    private  String statusDesc;

        UPLOAD_PHOTO_STATUS(int status,String desc){
            this.status = status;
            this.statusDesc= desc;
        }

       /**
        * Returns the constant whose status equals the argument. Any code outside 0 to 4, for
        * example 7, falls back to TYPE_DEFAULT and so reads as the untouched state, and the method
        * never returns null.
        */
       public static  UPLOAD_PHOTO_STATUS getUploadStatus(int status) {
            UPLOAD_PHOTO_STATUS uploadPhotoStatus = null;
            switch (status) {
                case 0:
                    uploadPhotoStatus = UPLOAD_PHOTO_STATUS.TYPE_DEFAULT;
                    break;
                case 1:
                    uploadPhotoStatus = UPLOAD_PHOTO_STATUS.TYPE_LOCAL;
                    break;
                case 2:
                    uploadPhotoStatus = UPLOAD_PHOTO_STATUS.TYPE_UPLOADING;
                    break;
                case 3:
                    uploadPhotoStatus = UPLOAD_PHOTO_STATUS.TYPE_SUCCESS;
                    break;
                case 4:
                    uploadPhotoStatus = UPLOAD_PHOTO_STATUS.TYPE_FAIL;
                    break;
                default:
                    uploadPhotoStatus = UPLOAD_PHOTO_STATUS.TYPE_DEFAULT;
                    break;
            }
           return uploadPhotoStatus;
        }
    }
}
