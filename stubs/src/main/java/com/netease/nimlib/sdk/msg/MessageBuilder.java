// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.io.File;

/**
 * Builds outgoing messages.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        // This stub uses a plain FileAttachment with a duration of 0, where the SDK builds an
        // ImageAttachment for the picture.
        return create(sessionId, sessionType, MsgTypeEnum.image, "",
                new FileAttachment(file.getAbsolutePath(), displayName, 0));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return create(sessionId, sessionType, MsgTypeEnum.audio, "",
                new FileAttachment(file.getAbsolutePath(), file.getName(), duration));
    }

    /**
     * Width and height are read from the file when shown, so they are not kept.
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        return create(sessionId, sessionType, MsgTypeEnum.video, "",
                new FileAttachment(file.getAbsolutePath(), displayName, duration));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double lat, double lng,
                                                  String address) {
        return create(sessionId, sessionType, MsgTypeEnum.location, address, new LocationAttachment(lat, lng, address));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return create(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip, "", null);
    }

    /**
     * A message to robotAccount; text is what the sender sees, content what the robot gets.
     */
    public static IMMessage createRobotMessage(String sessionId, SessionTypeEnum sessionType, String robotAccount,
                                               String text, String type, String content, String target, String params) {
        // In this stub, type, content, target and params are ignored, so the attachment carries
        // only the robot account; the SDK's builder puts them into the robot attachment it sends.
        return create(sessionId, sessionType, MsgTypeEnum.robot, text, new RobotAttachment(robotAccount, null));
    }

    static IMMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content,
                            MsgAttachment attachment) {
        return new IMMessage(sessionId, sessionType, type, MsgDirectionEnum.Out, content, attachment);
    }
}
