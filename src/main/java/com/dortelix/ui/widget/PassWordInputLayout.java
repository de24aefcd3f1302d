/*
 * Wraps one inflated child, expected to be an EditText, and adds an eye icon after it that toggles
 * password visibility. onFinishInflate gives the child all spare space along the row and appends
 * the icon. Each click switches the EditText between input types 144 and 129 and swaps the icon to
 * match. initLayout only stores the context used to build the icon.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortelix.ui.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 带操作动作密码输入框
 */
public class PassWordInputLayout extends LinearLayout {
    /**
     * Set by initLayout; the context-only constructor leaves it null.
     */
    private Context mContext;

    private View contentView;

    public PassWordInputLayout(Context context) {
        super(context);
    }

    public PassWordInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public PassWordInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any count other than one child is rejected before the child is read.
        if (getChildCount() != 1) {
            throw new RuntimeException(FarmInputLayout.class.getSimpleName() + "必须有且只有一个子控件");
        }
        contentView = getChildAt(0);
        // The cast relies on the child's params coming from this LinearLayout, as they do for an
        // XML child; weight 1 lets the child take the space the icon leaves.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.weight = 1;

        ImageView showPwdView = new ImageView(mContext);
        LayoutParams showViewParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        showViewParam.gravity = Gravity.CENTER_VERTICAL;
        showViewParam.leftMargin = UIUtil.dip2px(mContext, 27);
        showPwdView.setLayoutParams(showViewParam);
        //设置默认隐藏密码
        showPwdView.setImageResource(R.mipmap.icon_pwd_invisable);
        showPwdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentView instanceof EditText) {
                    EditText editText = (EditText) contentView;
                    int inputTye = editText.getInputType();
                    // Any other input type makes the click do nothing, so the child's XML input
                    // type has to be one of these two.
                    if (inputTye == 144) {
                        //密码可见状态
                        //隐藏密码
                        showPwdView.setImageResource(R.mipmap.icon_pwd_invisable);
                        editText.setInputType(129);
                    } else if (inputTye == 129) {
                        //默认输入框采用密码
                        editText.setInputType(144);
                        //展示密码
                        showPwdView.setImageResource(R.mipmap.icon_pwd_visable);
                    }
                }
            }
        });
        // Added after the child, so the icon sits at the end of the row.
        addView(showPwdView);
    }

    public void initLayout(Context context, AttributeSet attrs) {
        this.mContext = context;
    }
}
