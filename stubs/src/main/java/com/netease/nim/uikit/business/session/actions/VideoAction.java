// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * Sends a picked video (its length and size are not read).
 */
public class VideoAction extends PickFileAction {

    public VideoAction() {
        super(android.R.drawable.ic_media_play, 0, "video/*", 4102);
    }

    @Override
    void send(File file) {
        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, 0, 0, 0, file.getName()));
    }
}
