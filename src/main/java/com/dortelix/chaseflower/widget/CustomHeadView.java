/*
 * Shows a user name next to an avatar image, with the name color optionally taken from the
 * CustomHeader styleable attribute. Every public setter funnels into setUserNameHead, which sets
 * the name text and then fills the image either from a Bitmap or by handing a URL string to
 * GlideUtil.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.GlideUtil;

public class CustomHeadView extends FrameLayout {
    private ImageView mDefaultUserHead;
    private TextView mUserNameView;
    private FrameLayout mUserHead;
    private Context mContext;
    private int nameColor;
    /**
     * These are the type codes setUserNameHead switches on; only HEAD_TYPE_BITMAP is matched
     * explicitly, so every other code, HEAD_TYPE_NULL included, takes the URL branch.
     */
    private final int HEAD_TYPE_NULL = 1;
    private final int HEAD_TYPE_URL = 2;
    private final int HEAD_TYPE_BITMAP = 3;

    public CustomHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader);
        // Index 0 is the first attribute of CustomHeader, and a missing attribute yields 0, so the
        // check below keeps the layout's own text color whenever the resolved int is 0.
        nameColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        // Attaching to this view is what lets the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_custom_head_layout, this, true);

        mUserNameView = (TextView) findViewById(R.id.widget_user_name);
        if (nameColor != 0) {
            mUserNameView.setTextColor(nameColor);
        }
        mDefaultUserHead = (ImageView) findViewById(R.id.widget_default);
        mUserHead = (FrameLayout) findViewById(R.id.widget_user_head);
    }

    //以空地址加载头像
    public void setUserName(String userName) {
        setUserNameHead(userName, "", HEAD_TYPE_URL);
    }

    //通过HTTP设置头像
    public void setUserNameHeadUrl(String userName, String url) {
        setUserNameHead(userName, url, HEAD_TYPE_URL);
    }

    //通过bitmap设置头像
    public void setUserNameHeadBitmap(String userName, Bitmap bitmap) {
        setUserNameHead(userName, bitmap, HEAD_TYPE_BITMAP);
    }

    //设置头像
    public void setUserNameHead(String userName, Object head, int HEAD_TYPE) {
        // Returns without touching the name if the image view was not found in the layout.
        if (mDefaultUserHead == null) return;
        mUserNameView.setText(userName);
        switch (HEAD_TYPE) {
            case HEAD_TYPE_BITMAP:
                Bitmap bitmap = (Bitmap) head;
                if (bitmap != null) {
                    mDefaultUserHead.setImageBitmap(bitmap);
                } else {
                    mDefaultUserHead.setImageResource(R.mipmap.icon_default_circle_head);
                }
                break;
            default:
                // Any non-bitmap code casts head to String, so a Bitmap passed with another code
                // throws ClassCastException.
                String url = (String) head;
                GlideUtil.LoadUserHead(mContext, mDefaultUserHead, url);
                break;
        }
    }
}
