/*
 * Wraps the list of money-record entries under datas. This is the records object nested inside
 * MoneyRecordSummaryBean.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean;

import java.util.List;

/**
 * desc 明细记录列表
 */
public class MonthRecordListBean {

    /**
     * Null until it is set; there is no empty default.
     */
    private List<MonthRecordBean> datas;

    public List<MonthRecordBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MonthRecordBean> datas) {
        this.datas = datas;
    }
}
