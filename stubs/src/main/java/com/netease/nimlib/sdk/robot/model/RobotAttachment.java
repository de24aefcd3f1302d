// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message to or from a robot account. fromRobotAccount is set on a robot's replies only.
 */
public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final String fromRobotAccount;

    public RobotAttachment(String robotAccount, String fromRobotAccount) {
        this.robotAccount = robotAccount;
        this.fromRobotAccount = fromRobotAccount;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("robotAccid", robotAccount).put("fromRobotAccid", fromRobotAccount).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
