// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class ImageAction extends PickFileAction {

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, 0, "image/*", 4101);
    }

    @Override
    void send(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
