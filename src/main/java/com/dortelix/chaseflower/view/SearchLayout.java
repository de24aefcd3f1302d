/*
 * Search bar with two states: a hint row, and an edit row with a cancel button. Tapping the hint
 * row switches to search mode and opens the keyboard. Cancel clears the text and returns to hint
 * mode. The IME search action or Enter passes the trimmed text to a SearchChangeListener.
 * mCurrentMode drives changeModeRefresh, which swaps the visibility of the two rows.
 */
package com.dortelix.chaseflower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.dortelix.chaseflower.R;

public class SearchLayout extends RelativeLayout {
    public static final int OPERATE_MODE_HINT = 0x123;
    public static final int OPERATE_MODE_SEARCH = 0x124;
    /**
     * Starts in hint mode, but initView never calls changeModeRefresh, so the first visible row is
     * whatever the inflated layout sets.
     */
    private int mCurrentMode = OPERATE_MODE_HINT;

    private Context mContext;
    private LinearLayout mSearchLayout;
    private RelativeLayout mSearchHintLayout;

    private EditText mSearchView;
    private TextView mBtnCancel;

    private TextView mHintView;

    private SearchChangeListener mSearchListener;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with attachToRoot true adds the layout's views as children of this
        // RelativeLayout, so the findViewById calls below search that subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_search_view_layout, this, true);
        mSearchLayout = findViewById(R.id.widget_search);
        mSearchHintLayout = findViewById(R.id.widget_hint_search);

        mSearchView = findViewById(R.id.widget_search_view);
        mBtnCancel = findViewById(R.id.widget_cancel);

        mHintView = findViewById(R.id.widget_hint);

        mSearchHintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentMode = OPERATE_MODE_SEARCH;
                changeModeRefresh();
            }
        });

        mBtnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentMode = OPERATE_MODE_HINT;
                // Clearing the text does not call the SearchChangeListener; only the editor action
                // does.
                mSearchView.setText("");
                changeModeRefresh();
            }
        });

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // event is null when the action comes from the IME rather than an Enter key, hence
                // the null check before reading its key code.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchText = mSearchView.getText().toString().trim();

                    if(null != mSearchListener){
                        mSearchListener.searchChange(searchText);
                    }
                    // Returning true consumes the action so the editor does not handle it further.
                    // Other actions return false and get default handling.
                    return true;
                }
                return false;
            }
        });

    }

    public TextView getBtnCancel() {
        return mBtnCancel;
    }

    public EditText getSearchView() {
        return mSearchView;
    }

    public TextView getHintView() {
        return mHintView;
    }

    public void setSearchChangeListener(SearchChangeListener listener){
        this.mSearchListener = listener;
    }

    private void changeModeRefresh(){
        // Returns quietly if the layout lacks the hint row.
        if(null == mSearchHintLayout){
            return;
        }

        // Any mode other than OPERATE_MODE_HINT counts as search: setMode(0), for example, shows
        // the edit row and opens the keyboard.
        if(mCurrentMode == OPERATE_MODE_HINT){
            mSearchHintLayout.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
        }else{
            mSearchHintLayout.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.VISIBLE);
            BGAKeyboardUtil.openKeyboard(mContext,mSearchView);
        }
    }

    public void setMode(int mode){
        mCurrentMode = mode;
        changeModeRefresh();
    }

    public interface SearchChangeListener{
        void searchChange(String input);
    }
}
