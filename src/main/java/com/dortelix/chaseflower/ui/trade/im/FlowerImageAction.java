/*
 * Adds a photo button to the chat input panel. Tapping it opens a dialog to take a camera photo or
 * pick gallery images, and the result comes back through onActivityResult. A camera shot is sent
 * as it is, using the path saved in mPhotoUrl when the camera was started. Gallery picks are first
 * compressed with Luban, and each compressed file is sent as soon as it is ready. sendPhoto builds
 * one image message per file, for a chat room or a normal session, and adds the extension data
 * before sending.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.util.ToastUtil;
import com.dortelix.chaseflower.util.FileUtil;
import com.dortelix.chaseflower.view.ChoosePhotoDialog;
import com.global.farm.scaffold.util.PlatFormUtil;
import com.mobile.farm.photopicker.ImageChooseActivity;
import com.netease.nim.uikit.bean.FarmExtraBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FlowerImageAction extends BaseAction {

    public static final int ACTION = 100;

    private ChoosePhotoDialog mChoosePhotoDialog;

    private String mPhotoUrl;

    public static final int CHOOSE_IMAGE = 2166;

    public static final int CHOOSE_CAMERA = 2167;

    public FlowerImageAction() {
        super(R.drawable.nim_farm_message_photo, R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        chooseDialog();
    }

    private void chooseDialog(){

        // The dialog is created once and reused, but both listeners are set again on every click.
        if(mChoosePhotoDialog==null){
            mChoosePhotoDialog = new ChoosePhotoDialog(getActivity());
        }
        mChoosePhotoDialog.setCameraListener(v -> {
            mChoosePhotoDialog.dismiss();
            // The returned path is kept because the camera branch of onActivityResult does not
            // read the result intent; it sends this path.
            mPhotoUrl = PlatFormUtil.takePhoto(getActivity(),"photo.jpg",CHOOSE_CAMERA);
        });
        mChoosePhotoDialog.setGalleryListener(v -> {
            mChoosePhotoDialog.dismiss();
            ImageChooseActivity.startMe(getActivity(),CHOOSE_IMAGE,9);
        });
        mChoosePhotoDialog.show();

    }

    private void sendPhoto(List<String> imageList) {

        for (String imageUrl:imageList) {
            File file = new File(imageUrl);
            IMMessage message;
            // A chat-room container needs a chat-room image message; any other session uses the
            // normal builder with the current session type.
            if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
            } else {
                message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
            }

            // When the farm extra is on, fastjson turns its bean into a map, and that map becomes
            // the whole remote extension.
            if (getFarmExtra()) {
                FarmExtraBean testExtra = getFarmExtraBean();
                if (testExtra != null) {
                    message.setRemoteExtension((Map) JSON.toJSON(testExtra));
                }
            }
            // The inform entry is added in both branches, so each image carries the role info even
            // without the farm extra; a new map is made when the message has no extension.
            String data = getIMRoleInfo();
            Map<String, Object> map = message.getRemoteExtension();
            if(map!=null) {
                map.put("inform", data);
            }else {
                map = new HashMap<>();
                map.put("inform", data);
            }
            message.setRemoteExtension(map);
            sendMessage(message);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CHOOSE_CAMERA:
                List<String> imageList = new ArrayList<>();
                imageList.add(mPhotoUrl);
                sendPhoto(imageList);
                break;
            case CHOOSE_IMAGE:
                if(data!=null) {
                    // The picker returns its paths under the image_list key, and they go to
                    // compression instead of straight to sending.
                    ArrayList<String> imageUrlList = data.getStringArrayListExtra("image_list");
                    compressPhoto(getActivity(),imageUrlList);
                }
                break;
            default:
        }
    }

    public void  compressPhoto(Context context,List<String> images){
        // Luban leaves files under its ignoreBy threshold of 500 KB uncompressed and writes its
        // output to FileUtil.getCatchZone(). Each file gets its own onSuccess call, so one message
        // is sent per image as compression finishes; an error only shows a toast.
        Luban.with(context)
                .load(images)
                .ignoreBy(500)
                .setTargetDir(FileUtil.getCatchZone())
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        List<String> imageList = new ArrayList<>();
                        imageList.add(file.getAbsolutePath());
                        sendPhoto(imageList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(R.string.upload_fail_str);
                    }
                }).launch();

    }
}
