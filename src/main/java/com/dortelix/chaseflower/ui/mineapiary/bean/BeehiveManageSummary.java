/*
 * Holds the apiary summary response: a camera list, the crane count and address, the current
 * hive's queen species, swarm count and join date, the total hive count and a regional average.
 * The nested CraneBean and CurrentBean carry the crane part and the current-hive part.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

import com.dortelix.chaseflower.ui.common.bean.CameraBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ApiaryInfo响应参数　包含摄像头列表 吊车数量　当前蜂箱信息
 */
public class BeehiveManageSummary {

    /**
     * Starts as an empty list, so callers can iterate over it before any setter runs.
     * setCameraBeanList can still replace it with null.
     */
    private List<CameraBean> mCameraBeanList = new ArrayList<>();//摄像头列表
    /**
     * Stays null until it is set, so callers must null-check getCrane, unlike getCurrent.
     */
    private CraneBean crane ;//吊车信息
    private CurrentBean current ;//当前蜂箱信息
    private int apirayInfoNum;//蜂箱总数
    /**
     * A boxed Integer, so a missing value stays apart from 0 and getContent can return null.
     */
    private Integer content;//是省或市的区域内均价

    /**
     * Creates an empty CurrentBean, so getCurrent returns non-null until setCurrent replaces it.
     */
    public BeehiveManageSummary() {
        this.current=new CurrentBean();
    }

    public List<CameraBean> getCameraBeanList() {
        return mCameraBeanList;
    }

    public void setCameraBeanList(List<CameraBean> cameraBeanList) {
        mCameraBeanList = cameraBeanList;
    }

    public CraneBean getCrane() {
        return this.crane;
    }

    public void setCrane(CraneBean crane) {
        this.crane = crane;
    }

    public CurrentBean getCurrent() {
        return this.current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public int getApirayInfoNum() {
        return this.apirayInfoNum;
    }

    public void setApirayInfoNum(int apirayInfoNum) {
        this.apirayInfoNum = apirayInfoNum;
    }

    public Integer getContent() {
        return this.content;
    }

    public void setContent(Integer content) {
        this.content = content;
    }

    public  static  class CraneBean {
        private int craneNum;//吊车数量
        /**
         * Defaults to "" rather than null, so display code can use it directly when nothing was
         * set.
         */
        private String address  ="";//吊车详细地址


        public  String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
        public int getCraneNum()
        {
            return this.craneNum;
        }
        public void setCraneNum(int craneNum)
        {
            this.craneNum=craneNum;
        }


    }
    public static class CurrentBean {
        /**
         * Defaults to "". swarmNum and joinDate default to 0 when unset.
         */
        private String queenBeeSpecies="";//蜂王品种
        private int swarmNum;//蜂群数量
        private long joinDate;//入箱时间

        public long getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(long joinDate) {
            this.joinDate = joinDate;
        }

        public String getQueenBeeSpecies() {
            return queenBeeSpecies;
        }

        public void setQueenBeeSpecies(String queenBeeSpecies) {
            this.queenBeeSpecies = queenBeeSpecies;
        }

        public int getSwarmNum() {
            return swarmNum;
        }

        public void setSwarmNum(int swarmNum) {
            this.swarmNum = swarmNum;
        }


    }

}
