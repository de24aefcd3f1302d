/*
 * Shows a single text editor for a value passed in the launch intent and returns the edited text
 * to the caller with RESULT_OK. The startMeResult overloads, for an activity caller or a fragment
 * caller, put the title, starting text, length limit, tip, hint and an optional Serializable into
 * the extras. getFarmIntent reads them back, and initView fills the views and caps the input
 * length. setListener keeps the character counter current and sends the result on confirm. The
 * view fields are assigned by InputCommonActivity_ViewBinding.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity;
import com.dortelix.chaseflower.util.filter.EmojiFilter;

import java.io.Serializable;

public class InputCommonActivity extends FlowerBaseActivity {


    private String contentStr = "";
    private String titleStr = "";
    /**
     * Sets both the length limit of the editor and the number shown after the slash in the
     * counter; it is 200 unless the intent carries another value.
     */
    private int maxInputNumber = 200;
    private String tipStr = "";
    private String hintStr;
    private static final String MAX_INPUT_NUMBER = "max_input_number";
    private static final String INPUT_TIP = "input_tip";

    /**
     * These fields are package-private so that InputCommonActivity_ViewBinding can assign them
     * directly.
     */
    TextView mTitleView;
    TextView mBtnSure;
    TextView mInputNumberView;
    TextView mTotalNumberView;
    EditText mContentView;
    TextView mTipView;
    /**
     * Any Serializable passed in by the caller is sent back unchanged in the result, next to the
     * edited text.
     */
    private Serializable originObject;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_input_common_layout;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        contentStr = getIntent().getStringExtra("data");
        titleStr = getIntent().getStringExtra("title");
        // A missing key gives 200; the Serializable overload and a default Activity call both end
        // up with that limit.
        maxInputNumber = getIntent().getIntExtra(MAX_INPUT_NUMBER, 200);
        tipStr = getIntent().getStringExtra(INPUT_TIP);
        originObject = getIntent().getSerializableExtra("origin_data");
        hintStr = getIntent().getStringExtra("hint");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleView.setText(titleStr);
        mBtnSure.setText(R.string.make_sure_str);
        mContentView.setText(contentStr);
        // An empty or missing tip hides the tip view entirely.
        if (TextUtils.isEmpty(tipStr)) {
            mTipView.setVisibility(View.GONE);
        } else {
            mTipView.setText(tipStr);
            mTipView.setVisibility(View.VISIBLE);
        }
        // The filters are installed after setText, so they act on later edits; on each edit the
        // EmojiFilter runs after the length filter.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(maxInputNumber),
                new EmojiFilter()
        };
        mContentView.setFilters(filters);
        mTotalNumberView.setText("/" + maxInputNumber);
        // A 50-character start text with a limit of 200 puts the cursor and the counter at 50. A
        // 250-character text puts both at 200, because the cursor is never placed past the limit.
        // Empty text leaves the counter as the layout sets it.
        if (!TextUtils.isEmpty(contentStr)) {
            if (contentStr.length() < maxInputNumber) {
                mContentView.setSelection(contentStr.length());
                mInputNumberView.setText("" + contentStr.length());
            } else {
                mContentView.setSelection(maxInputNumber);
                mInputNumberView.setText("" + maxInputNumber);
            }
        }
        if (!TextUtils.isEmpty(hintStr)) {
            mContentView.setHint(hintStr);
        }
        // Opens the soft keyboard on the content field as soon as the views are set up.
        BGAKeyboardUtil.openKeyboard(this, mContentView);

    }

    @Override
    protected void setListener() {
        super.setListener();
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The counter shows the untrimmed length after every edit, so leading and trailing
                // spaces count here even though the result drops them.
                mInputNumberView.setText("" + str.length());
            }
        });
        setOnClick(mBtnSure, view -> {
            // Reuses the launch intent, so every extra it arrived with goes back to the caller
            // along with the result.
            Intent intent = getIntent();
            // Trimmed text is returned, so input made only of spaces comes back as an empty
            // string.
            intent.putExtra("result_data", mContentView.getText().toString().trim());
            if (originObject != null) {
                intent.putExtra("origin_data", originObject);
            }
            setResult(RESULT_OK, intent);
            finish();
        });

        // Back finishes without setResult, so the caller receives the default cancelled result.
        setOnClick(R.id.iv_back, view -> finish());

    }


    /**
     * Each shorter overload fills in the next missing argument with a default: empty data, a limit
     * of 200, an empty tip, then an empty hint.
     */
    public static void startMeResult(Activity mContext, int result, String title) {
        startMeResult(mContext, result, title, "");
    }

    public static void startMeResult(Activity mContext, int result, String title, String data) {
        startMeResult(mContext, result, title, data, 200);
    }

    public static void startMeResult(Activity mContext, int result, String title, String data, int max) {
        startMeResult(mContext, result, title, data, max, "");
    }

    public static void startMeResult(Activity mContext, int result, String title, String data, int max, String tip) {
        startMeResult(mContext, result, title, data, max, tip, "");
    }

    public static void startMeResult(Activity mContext, int result, String title, String data, int max, String tip, String hint) {
        Intent intent = new Intent(mContext, InputCommonActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra(MAX_INPUT_NUMBER, max);
        intent.putExtra(INPUT_TIP, tip);
        intent.putExtra("hint", hint);
        mContext.startActivityForResult(intent, result);
    }

    /**
     * Sets no limit, tip or hint, so the editor uses 200 and shows no tip and no custom hint.
     */
    public static void startMeResult(Activity mContext, int result, String title, String data, Serializable obj) {
        Intent intent = new Intent(mContext, InputCommonActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("origin_data", obj);
        mContext.startActivityForResult(intent, result);
    }

    /**
     * The result goes to the fragment's own onActivityResult; the fragment overloads never set a
     * tip, so the tip view stays hidden.
     */
    public static void startMeResult(Fragment mFragment, int result, String title, String data, int max) {
        startMeResult(mFragment, result, title, data, max, "");
    }

    public static void startMeResult(Fragment mFragment, int result, String title, String data, int max, String hint) {
        Intent intent = new Intent(mFragment.getContext(), InputCommonActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra(MAX_INPUT_NUMBER, max);
        intent.putExtra("hint", hint);
        mFragment.startActivityForResult(intent, result);
    }

}
