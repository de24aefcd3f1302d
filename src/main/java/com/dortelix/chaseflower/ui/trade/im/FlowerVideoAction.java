/*
 * Adds a video button to the chat input panel that lets the user record or pick a local video
 * through FlowerVideoMessageHelper, then sends it as a video message. The helper is created lazily
 * on first use, and its callback reads the duration and size from a MediaPlayer before building
 * the message. onActivityResult routes request code 2 to the local-video handler and code 1 to the
 * capture handler.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dortelix.chaseflower.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class FlowerVideoAction extends BaseAction {


    /**
     * 视频消息助手
     */
    protected transient FlowerVideoMessageHelper videoMessageHelper;

    public FlowerVideoAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_video);
    }



    @Override
    public void onClick() {
        // 选择视频来源
        videoHelper().showVideoSource(
                2, 1);
    }

    private void initVideoMessageHelper() {
        videoMessageHelper = new FlowerVideoMessageHelper(getActivity(), new FlowerVideoMessageHelper.VideoMessageHelperListener() {
            @Override
            public void onVideoPicked(File videoFile,String coverUrl) {
                // If the file cannot be opened as media, the duration, width and height are all
                // sent as 0.
                MediaPlayer mediaPlayer = getVideoMediaPlayer(videoFile);
                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                if (mediaPlayer != null) {
                    // The player is used only to read metadata, so it is released before the
                    // message is built.
                    mediaPlayer.release();
                }
                IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), videoFile, duration, width, height, coverUrl);
                sendMessage(message);
            }
        });
    }

    /**
     * Returns null when MediaPlayer.create fails or throws; an exception is printed, not passed
     * on.
     */
    private MediaPlayer getVideoMediaPlayer(File video) {
        try {
            Context context = getActivity();
            Uri uri = Uri.fromFile(video);
            return MediaPlayer.create(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Results are routed by request code alone, and the helper methods receive the intent whatever
     * the result code is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1：拍摄视频，2：本地视频
        switch (requestCode) {
            case 2:
                videoHelper().onGetLocalVideoResult(data);
                break;
            case 1:
                videoHelper().onCaptureVideoResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * The helper is created on first need, so onActivityResult also works when the button was
     * never clicked on this instance.
     */
    private FlowerVideoMessageHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }
        return videoMessageHelper;
    }
}
