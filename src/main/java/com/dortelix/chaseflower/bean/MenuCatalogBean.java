package com.dortelix.chaseflower.bean;

import java.io.Serializable;

/**
 * @desc 首页-menu列表,status: 0未申请(显示申请按钮状态) 1待审核（直接跳转日志） 2通过（直接跳转日志）  3驳回（重新申请） 4 重启（重新申请）
 */

public class MenuCatalogBean implements Serializable {
    /**
     * Starts at 0 until setApiary is called. The class comment lists codes 0 to 4.
     */
    private int apiary;  //养蜂入口
    /**
     * The trade hall entry: 1 shown (UserFunctionEnum FUNCTION_TRADE_SHOW), anything else hidden.
     */
    private int trade;


    public int getApiary() {
        return apiary;
    }

    public void setApiary(int apiary) {
        this.apiary = apiary;
    }

    public int getTrade() {
        return trade;
    }

}
