/*
 * Holds int-coded enums for mutual-help posts: open or closed state, read flag and cover image
 * shape. Here the label field typeDesc is public as well as the code, so callers can read the text
 * directly. Each enum has a lookup that maps 0 to its first constant and every other int to its
 * second, never returning null.
 */
package com.dortelix.chaseflower.enums;

public class MutualInfoEnumType {

    public enum INFO_STATUS{
        OPEN(0,"开启"),
        CLOSE(1,"关闭");

        public int type;
        public String typeDesc;
        INFO_STATUS(int type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }

        /**
         * Returns an INFO_STATUS: 0 yields OPEN, and 1 or any other value yields CLOSE.
         */
        public static INFO_STATUS getColorStatus(int type) {
            INFO_STATUS infoStatus = null;
            switch (type) {
                case 0:
                    infoStatus = INFO_STATUS.OPEN;
                    break;
                default:
                    infoStatus = INFO_STATUS.CLOSE;
                    break;
            }
            return infoStatus;
        }

    }

    public enum READ_STATUS{
        NO(0,"否"),
        YES(1,"是");

        public int type;
        public String typeDesc;
        READ_STATUS(int type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }

        /**
         * Any nonzero code, for example 3, reads as YES, so only an exact 0 counts as NO.
         */
        public static READ_STATUS getColorStatus(int type) {
            READ_STATUS infoStatus = null;
            switch (type) {
                case 0:
                    infoStatus = READ_STATUS.NO;
                    break;
                default:
                    infoStatus = READ_STATUS.YES;
                    break;
            }
            return infoStatus;
        }

    }

    /**
     * 封面图片显示类型
     */
    public enum PHOTO_TYPE{
        RECTANGLE(0,"长方形"),
        SQUARE(1,"正方形");

        public int type;
        public String typeDesc;
        PHOTO_TYPE(int type,String desc){
            this.type = type;
            this.typeDesc = desc;
        }

        /**
         * 0 gives RECTANGLE; every other value, 1 included, gives SQUARE.
         */
        public static PHOTO_TYPE getPhotoType(int type) {
            PHOTO_TYPE photoType = null;
            switch (type) {
                case 0:
                    photoType = PHOTO_TYPE.RECTANGLE;
                    break;
                default:
                    photoType = PHOTO_TYPE.SQUARE;
                    break;
            }
            return photoType;
        }

    }
}
