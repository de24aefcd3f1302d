/*
 * Remark editor for a shipment, opened to return a result. It shows the remark passed in the
 * "data" extra, limits input to 50 characters with an emoji filter, and keeps a live character
 * count. Remark labels from the shared code source appear as tappable chips, and a tap appends
 * that label's text. The sure button returns the trimmed text as "result_data" with RESULT_OK,
 * while back closes without setting a result.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.filter.EmojiFilter;
import com.donkingliang.labels.LabelsView;

import java.util.List;

/**
 * Description: (备注)
 */
public class ShuntCommentActivity extends FlowerBaseActivity {

    @BindView(R.id.tv_title_view)
    TextView mTitleView;
    /**
     * Bound by a raw resource id number rather than an R constant; the binding class looks the
     * view up by the same number.
     */
    @BindView(2131297741)
    TextView mBtnSure;
    @BindView(R.id.tv_input_number)
    TextView mInputNumberView;
    @BindView(R.id.et_content_view)
    EditText mContentView;
    @BindView(R.id.label_view)
    LabelsView mLabelView;

    /**
     * Starting remark, replaced in getFarmIntent by the "data" extra, which is null when the
     * caller passed none.
     */
    private String contentStr = "";

    /**
     * One cap shared by the length filter, the initial cursor placement and the counter.
     */
    private int maxInputNumber = 50;

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        contentStr = getIntent().getStringExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleView.setText(R.string.remark_str);
        mBtnSure.setText(R.string.make_sure_str);
        mContentView.setText(contentStr);
        // The filters are installed after the initial setText, so they govern later edits and
        // appends rather than the text already shown.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxInputNumber), new EmojiFilter()};
        mContentView.setFilters(filters);
        // For a 30-character remark the cursor goes to 30 and the counter reads 30. For one of 50
        // or more, the cursor is placed at 50 and the counter reads 50.
        if(!TextUtils.isEmpty(contentStr)) {
            if (contentStr.length() < maxInputNumber) {
                mContentView.setSelection(contentStr.length());
                mInputNumberView.setText(contentStr.length() + "");
            } else {
                mContentView.setSelection(maxInputNumber);
                mInputNumberView.setText(maxInputNumber + "");
            }
        }

        BGAKeyboardUtil.openKeyboard(this, mContentView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length after filtering, not the characters remaining.
                String contentStr = s.toString();
                mInputNumberView.setText(contentStr.length() + "");
            }
        });

        setOnClick(mBtnSure, v -> {
            Intent intent = getIntent();
            // The launching intent is reused as the result, so its original "data" extra travels
            // back alongside "result_data".
            intent.putExtra("result_data", mContentView.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        });

        setOnClick(R.id.iv_back_view, v -> {
            finish();
        });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        fetchLabelSource();
    }

    private void fetchLabelSource() {
        GetDataUtils.getSourceByType(this, CodeEnumType.CODE_TYPE.TYPE_SHUNT_REMARK.codeType,
                new RequestCodeListener() {
            @Override
            public void requestCodeOk(List<CodeBean> codeList) {
                handleLabelSource(codeList);
            }
        });
    }

    private void handleLabelSource(List<CodeBean> codeList) {
        mLabelView.setLabels(codeList, new LabelsView.LabelTextProvider<CodeBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, CodeBean codeBean) {
                // Each chip shows the code's value text.
                return codeBean.getValue();
            }
        });

        mLabelView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String valueStr = label.getText().toString().trim();
                // A comma is added only when text already exists. Tapping "A" and then "B" on an
                // empty box gives "A,B". The appended text still passes through the length and
                // emoji filters.
                if (mContentView.length() > 0) {
                    valueStr = "," + valueStr;
                }
                mContentView.append(valueStr);
            }
        });
    }


    /**
     * Both overloads put the current remark under "data" and start for a result with the caller's
     * request code. The Fragment overload starts from the fragment, so the result goes back to it.
     */
    public static void startMeResult(Activity context, int requestCode, String data) {
        Intent intent = new Intent(context, ShuntCommentActivity.class);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startMeResult(Fragment fragment, int requestCode, String data) {
        Intent intent = new Intent(fragment.getContext(), ShuntCommentActivity.class);
        intent.putExtra("data", data);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_comment_layout;
    }
}
