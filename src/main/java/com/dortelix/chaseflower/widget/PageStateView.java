/*
 * Overlays loading, empty and error placeholders on top of a page declared in XML and shows at
 * most one of them, chosen by an integer state. Layout ids come from XML attributes and fall back
 * to static defaults that initLayoutConfig can replace. The three placeholder views are inflated
 * in the constructor, and onFinishInflate puts them in a container added as the last child.
 * showViewByState then toggles visibility and hides the whole container for the content state or
 * any unknown value.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortelix.chaseflower.R;

public class PageStateView extends FrameLayout {
    public static final int STATE_CONTENT = 0;  //显示内容
    public static final int STATE_LOADING = 1;  //加载
    public static final int STATE_EMPTY = 2;    //空
    public static final int STATE_ERROR = 3;    //请求出错

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private ViewGroup mStateLayout;
    /**
     * Starts from the pageState attribute, or STATE_LOADING when it is absent, and every
     * showViewByState call updates it.
     */
    private int mState;

    /**
     * These defaults are read only when a view is constructed, so a change through
     * initLayoutConfig affects views created afterwards, not existing ones.
     */
    private static int sDefaultLoadingLayoutId = R.layout.default_loading_view;
    private static int sDefaultEmptyLayoutId = R.layout.default_empty_layout;
    private static int sDefaultErrorLayoutId = R.layout.default_error_layout;

    public PageStateView(Context context) {
        this(context, null);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeArray(context, attrs);
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PageStateView);
        int loadingLayoutId = array.getResourceId(R.styleable.PageStateView_loadingLayout, sDefaultLoadingLayoutId);
        int emptyLayoutId = array.getResourceId(R.styleable.PageStateView_emptyLayout, sDefaultEmptyLayoutId);
        int errorLayoutId = array.getResourceId(R.styleable.PageStateView_errorView, sDefaultErrorLayoutId);
        // Defaults to loading, so a page starts on the loading placeholder unless the XML says
        // otherwise.
        mState = array.getInt(R.styleable.PageStateView_pageState, STATE_LOADING);
        array.recycle();

        mLoadingView = LayoutInflater.from(context).inflate(loadingLayoutId, null);
        //消费掉点击事件
        mLoadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mEmptyView = LayoutInflater.from(context).inflate(emptyLayoutId, null);
        mErrorView = LayoutInflater.from(context).inflate(errorLayoutId, null);
    }

    public int getState() {
        return mState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The null check stops a repeated call from adding a second container. Added after the XML
        // children, the container is drawn above them in the FrameLayout. showViewByState uses
        // this container, so it can only be called once this code has run.
        if (mStateLayout == null) {
            mStateLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_page_state, null);
            mStateLayout.addView(mLoadingView);
            mStateLayout.addView(mEmptyView);
            mStateLayout.addView(mErrorView);
            addView(mStateLayout);
            showViewByState(mState);
        }
    }

    /**
     * 根据状态显示隐藏View
     */
    public void showViewByState(int state) {
        this.mState = state;
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        // All three placeholders are hidden first, so at most the chosen one is visible
        // afterwards. Example: state 2 shows the empty view, while state 0 or 7 hides the
        // container and leaves the page content visible.
        mStateLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_EMPTY:
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                mErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                mStateLayout.setVisibility(View.GONE);

                break;
        }
    }


    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    /**
     * 设置默认的加载、空、错误布局
     */
    public static void initLayoutConfig(int loadingLayoutId, int emptyLayoutId,
                                        int errorLayoutId) {
        sDefaultLoadingLayoutId = loadingLayoutId;
        sDefaultEmptyLayoutId = emptyLayoutId;
        sDefaultErrorLayoutId = errorLayoutId;
    }


}
