/*
 * Base LitePal model for offline records, with four bookkeeping columns that OfflineLiteUtil fills
 * in: a uuid that addObject returns and that is used to update or delete one row, an owner tag of
 * the form user_<id> that scopes queries to the logged-in user, and creation and update times in
 * epoch milliseconds.
 */
package com.dortelix.chaseflower.offline.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class OfflineLiteSupport extends LitePalSupport implements Serializable {
    /**
     * 对象uuid，用于唯一标识
     */
    private String if_uuid;

    /**
     * 对象身份（归属），用于区分登陆用户
     */
    private String if_identifier;

    /**
     * 对象创建时间
     */
    private long if_createTime;

    /**
     * 对象更新时间
     */
    private long if_updateTime;

    public String getIf_uuid() {
        return if_uuid;
    }

    public void setIf_uuid(String if_uuid) {
        this.if_uuid = if_uuid;
    }

    public String getIf_identifier() {
        return if_identifier;
    }

    public void setIf_identifier(String if_identifier) {
        this.if_identifier = if_identifier;
    }

    public long getIf_createTime() {
        return if_createTime;
    }

    public void setIf_createTime(long if_createTime) {
        this.if_createTime = if_createTime;
    }

    public long getIf_updateTime() {
        return if_updateTime;
    }

    public void setIf_updateTime(long if_updateTime) {
        this.if_updateTime = if_updateTime;
    }
}
