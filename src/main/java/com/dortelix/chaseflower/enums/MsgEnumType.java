/*
 * Defines two int-coded message flags, one for open or closed status and one for deletion. Each
 * has a static lookup from a stored code back to its constant. Both lookups treat 0 as the normal
 * state and every other value as the non-normal one.
 */
package com.dortelix.chaseflower.enums;

public class MsgEnumType {

    public enum MSG_STATUS {
        NOORMAL(0, "正常"),
        CLOSE(1, "关闭");
        public int status;
        private String statusDesc;
        MSG_STATUS(int status, String desc) {
            this.status = status;
            this.statusDesc = desc;
        }

        /**
         * getMsgStatus(0) gives NOORMAL, while 1, 2 or -1 all give CLOSE, so the method never
         * returns null.
         */
        public static MSG_STATUS getMsgStatus(int status) {
            MSG_STATUS msgStatus = null;
            switch (status) {
                case 0:
                    msgStatus = MSG_STATUS.NOORMAL;
                    break;
                default:
                    msgStatus = MSG_STATUS.CLOSE;
                    break;
            }
            return msgStatus;
        }
    }

    public enum MSG_DELETE_STATE {
        NOORMAL(0, "正常"),
        DELETE(1, "删除");
        public int status;
        private String statusDesc;
        MSG_DELETE_STATE(int status, String desc) {
            this.status = status;
            this.statusDesc = desc;
        }

        /**
         * Has the same name as the lookup in MSG_STATUS but returns MSG_DELETE_STATE; any nonzero
         * code reads as DELETE.
         */
        public static MSG_DELETE_STATE getMsgStatus(int status) {
            MSG_DELETE_STATE msgDeleteState = null;
            switch (status) {
                case 0:
                    msgDeleteState = MSG_DELETE_STATE.NOORMAL;
                    break;
                default:
                    msgDeleteState = MSG_DELETE_STATE.DELETE;
                    break;
            }
            return msgDeleteState;
        }
    }
}
