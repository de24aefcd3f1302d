/*
 * Turns the JSON of an incoming custom message back into a BaseFlowerAttachment. It reads the type
 * and, for the trade type only, parses the content into a PurchaseOrderDetailBean. Any failure is
 * logged, and the attachment is still returned with whatever had been set before the exception.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class FlowerAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {

        BaseFlowerAttachment attachment = new BaseFlowerAttachment();

        try {
            JSONObject obj = JSON.parseObject(json);

            // 获取自定义消息的类型
            int type = obj.getInteger(BaseFlowerAttachment.TYPE);

            attachment.setType(type);

            // 获取自定义消息的内容
            String data = obj.getString(BaseFlowerAttachment.DATA);

            // For other types the payload stays null; the content is read as a string and then
            // parsed a second time into the bean.
            if(type == BaseFlowerAttachment.TRADE) {
                PurchaseOrderDetailBean bean = JSONObject.parseObject(data, PurchaseOrderDetailBean.class);

                attachment.setData(bean);
            }

        } catch (Exception e) {
            // For example, a missing msgType makes the int unboxing throw, which leaves the type
            // at 0 and the data null.
            Log.e("FlowerAttachParser", "" + e);
        }
        return attachment;
    }
}
