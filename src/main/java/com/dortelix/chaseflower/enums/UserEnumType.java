/*
 * Holds user profile enums for intention, sex, authentication result and work role. Intention, sex
 * and authentication use int codes, while work roles use four-digit strings from 1000 to 1007.
 * None has a lookup, so stored values must be compared against the public code fields.
 */
package com.dortelix.chaseflower.enums;

/**
 * ============================================================
 * 描述：个人中心枚举
 * ============================================================
 **/
public class UserEnumType {

    /**
     * 意向
     */
    public enum USER_INTENTION_TYPE{
        /**
         * Codes 0 to 2 follow declaration order, so ordinal() equals type here.
         */
        INTENTION_NO(0,"无意向"),
        INTENTION_COMMON(1,"意向卖蜂"),
        INTENTION_STRONG(2,"意向入职");

        public int type;
        public String typeDesc;

        USER_INTENTION_TYPE(int type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }
    }

    /**
     * 性别
     */
    public enum USER_SEX{
        /**
         * Sex codes start at 1, so 0 matches neither constant.
         */
        USER_SEX_MAN(1,"男"),
        USER_SEX_GIRL(2,"女");

        public int sexStatus;
        public String statusDesc;

        USER_SEX(int status,String desc){
            this.sexStatus = status;
            this.statusDesc = desc;
        }
    }

    public enum AUTH_STATUS{
        /**
         * Only codes 2 and 3 have constants; 0 or 1 match nothing in this enum.
         */
        AUTH_SUCCESS(2,"认证成功"),
        AUTH_FAIL(3,"认证失败");

        public int authStatus;
        private String statusDesc;

        AUTH_STATUS(int status,String desc){
            this.authStatus = status;
            this.statusDesc = desc;
        }
    }

    /**
     * 角色类型  1000蜂友 1001管理员 1002养蜂总监 1003养蜂技师 1004养蜂助理 1005项目经理 1006项目专员 1007后端运营
     */
    public enum USER_WORK_ROLE{
        /**
         * Role codes are strings running 1000 to 1007 in declaration order; compare them with
         * equals on roleType.
         */
        WORK_ROLE_FRIENDS("1000","蜂友"),
        WORK_ROLE_MANAGER("1001","管理员"),
        WORK_ROLE_MAJORDOMO("1002","养蜂总监"),
        WORK_ROLE_TECHNICIAN("1003","养蜂技师"),
        WORK_ROLE_ASSISTANT("1004","养蜂助理"),
        WORK_ROLE_DIRECTOR("1005","项目经理"),
        WORK_ROLE_LOGISTICS("1006","项目专员"),
        WORK_ROLE_OPERATE("1007","后端运营");
        public String roleType;
        private String roleDesc;
        USER_WORK_ROLE(String roleType,String roleDesc){
            this.roleType= roleType;
            this.roleDesc =roleDesc;
        }
    }
}
