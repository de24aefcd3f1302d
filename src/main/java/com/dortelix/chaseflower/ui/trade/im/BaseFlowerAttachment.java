/*
 * Holds a custom chat-message attachment as a numeric type plus an untyped payload, and writes
 * both into a JSON object under the msgType and content keys that FlowerAttachParser reads back.
 */
package com.dortelix.chaseflower.ui.trade.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class BaseFlowerAttachment implements MsgAttachment {

    /**
     * 自定义消息类型：1000 交易
     */
    public static final int TRADE = 1000;

    /**
     * These key names are shared with FlowerAttachParser, so changing either one stops existing
     * messages from parsing.
     */
    public static final String TYPE = "msgType";

    public static final String DATA = "content";

    /**
     * 消息内容
     */
    private Object mData;


    private int mType;

    public Object getData() {
        return mData;
    }

    public void setData(Object mData) {
        this.mData = mData;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toJson(boolean b) {
        JSONObject obj = new JSONObject();
        // The boolean argument is not used, so the same JSON comes out either way.
        obj.put(TYPE, mType);
        obj.put(DATA, mData);

        return obj.toJSONString();
    }
}
