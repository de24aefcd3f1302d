/*
 * Photo type codes for offline photos; the public type, such as 10, is what
 * OfflinePhotoBean.photoType stores.
 */
package com.dortelix.chaseflower.offline.type;

public class OfflineEnum {

    /**
     * 离线操作照片
     */
    public enum OFFLINE_PHOTO_TYPE {
        TYPE_COLLECT_BEE(10, "采集的蜂场图片");


        public int type;
        private String typeDesc;


        OFFLINE_PHOTO_TYPE(int type, String typeDesc) {
            this.type = type;
            this.typeDesc = typeDesc;
        }
    }
}
