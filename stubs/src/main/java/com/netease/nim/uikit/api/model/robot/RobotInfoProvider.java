// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

public interface RobotInfoProvider {
    /**
     * The robot with this account, or null if the account is not a robot.
     */
    NimRobotInfo getRobotByAccount(String account);
}
