// Stand-in for the maker's camera module (com.mobile.farm.camera, not served): only the members the app calls.
package com.mobile.farm.camera.bean;

import java.io.Serializable;

/** The camera module's description of one camera: its name, number, channel and gateway. */
public class CameraInfoListBean {

    public static class DataBean implements Serializable {
        private String name;
        private String number;
        private String channel;
        private String gatewayId;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNumber() { return number; }
        public void setNumber(String number) { this.number = number; }
        public String getChannel() { return channel; }
        public void setChannel(String channel) { this.channel = channel; }
        public String getGatewayId() { return gatewayId; }
        public void setGatewayId(String gatewayId) { this.gatewayId = gatewayId; }
    }
}
