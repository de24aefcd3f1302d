// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the "@robot" mention typed in the input box. Team members can't be picked here (the local
 * service has no teams), so the team-member list stays empty.
 */
public class AitManager implements TextWatcher {

    private final List<String> aitTeamMembers = new ArrayList<>();
    private AitTextChangeListener listener;
    private String robotAccount;
    private String robotMention;

    public AitManager(Context context, String teamId, boolean robotEnable) {
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public void insertAitRobot(String account, String name, int start) {
        robotAccount = account;
        robotMention = "@" + name + " ";
        if (listener != null) {
            listener.onTextAdd(robotMention, start, robotMention.length());
        }
    }

    public String getAitRobot() {
        return robotAccount;
    }

    /**
     * The text without the mention of that robot.
     */
    public String removeRobotAitString(String text, String account) {
        if (robotMention == null || !account.equals(robotAccount)) {
            return text;
        }
        return text.replace(robotMention, "");
    }

    public List<String> getAitTeamMember() {
        return aitTeamMembers;
    }

    public void reset() {
        aitTeamMembers.clear();
        robotAccount = null;
        robotMention = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** A mention the user deleted no longer counts. */
    @Override
    public void afterTextChanged(Editable s) {
        if (robotMention != null && !s.toString().contains(robotMention.trim())) {
            robotAccount = null;
            robotMention = null;
        }
    }
}
