// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * The default row: the message text, or a label for a file or location (with an image its picture;
 * a tap on a location opens it on the map). Tips are centred.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Returns 0 in this stub, and the row is a plain TextView built in code; the kit's own
        // text holder returns its text-item layout here and finds its views in it.
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return new TextView(parent.getContext());
    }

    @Override
    protected void inflateContentView() {
        textView = (TextView) view;
    }

    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }

    @Override
    protected int leftBackground() {
        return message.getMsgType() == MsgTypeEnum.audio ? NimUIKitImpl.getOptions().messageAudioLeftBackground
                : NimUIKitImpl.getOptions().messageTextLeftBackground;
    }

    @Override
    protected int rightBackground() {
        return message.getMsgType() == MsgTypeEnum.audio ? NimUIKitImpl.getOptions().messageAudioRightBackground
                : NimUIKitImpl.getOptions().messageTextRightBackground;
    }

    @Override
    protected void bindContentView() {
        textView.setText(describe());
        textView.setOnClickListener(null);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, picture(), null, null);
        if (message.getAttachment() instanceof LocationAttachment) {
            final LocationAttachment location = (LocationAttachment) message.getAttachment();
            final LocationProvider provider = NimUIKitImpl.getLocationProvider();
            if (provider != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.openMap(context, location.getLongitude(), location.getLatitude(), location.getAddress());
                    }
                });
            }
        }
    }

    /** An image message's picture, scaled to at most 160 px a side (null for other messages). */
    private Drawable picture() {
        if (message.getMsgType() != MsgTypeEnum.image) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(((FileAttachment) message.getAttachment()).getPath());
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, 160f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap,
                Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true));
    }

    private String describe() {
        switch (message.getMsgType()) {
            case image:
                return "[Picture] " + ((FileAttachment) message.getAttachment()).getDisplayName();
            case video:
                return "[Video] " + ((FileAttachment) message.getAttachment()).getDisplayName();
            case audio:
                return "[Voice] " + ((FileAttachment) message.getAttachment()).getDuration() / 1000 + "\"";
            case location:
                return "[Location] " + ((LocationAttachment) message.getAttachment()).getAddress();
            default:
                return message.getContent();
        }
    }
}
