/*
 * Wraps the view built by MvcFragment inside a shared title-bar frame: onCreateView inflates
 * fragment_flower_mvc_layout, moves the base view into its content_view container, and returns the
 * wrapper as the fragment's root. Title-bar views are looked up there, so setters that touch them
 * need onCreateView to have run first. setTitleValue instead stores text that onCreateView
 * applies. The back area finishes the host activity unless setBackListener replaces it.
 */
package com.dortelix.chaseflower.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.view.MvcFragment;

public abstract class FlowerMvcFragment extends MvcFragment {

    private View.OnClickListener mClickListener;

    private String titleValue="";

    LinearLayout mRightTitleLayout;

    ImageView mBackView;

    LinearLayout mBackLayout;

    LinearLayout mTitleLayout;

    TextView mTitleView;

    View mTitleDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout comes from MvcFragment and is nested, not returned directly.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View flower_root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_flower_mvc_layout, null);
        FrameLayout frameLayout = (FrameLayout) flower_root.findViewById(R.id.content_view);
        // Clears anything the layout placed in content_view so only the base view remains.
        frameLayout.removeAllViews();
        frameLayout.addView(rootView);
        mRightTitleLayout = (LinearLayout) flower_root.findViewById(R.id.right_layout);
        mBackLayout = (LinearLayout) flower_root.findViewById(R.id.back_layout);
        mBackView = (ImageView) flower_root.findViewById(R.id.back_imageview);
        mTitleLayout= (LinearLayout) flower_root.findViewById(R.id.title_layout);
        mTitleView= (TextView) flower_root.findViewById(R.id.title_view);
        // An empty stored title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(titleValue)){
            mTitleView.setText(titleValue);
        }
        mTitleDivider=flower_root.findViewById(R.id.title_divider);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once detached, so the tap is ignored then.
                if (getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
        return flower_root;
    }

    public LinearLayout getRightTitleLayout() {
        return mRightTitleLayout;
    }

    /**
     * Replaces the default finish-activity listener; needs onCreateView to have run.
     */
    public void setBackListener(View.OnClickListener clickListener){
        mClickListener=clickListener;
        mBackLayout.setOnClickListener(mClickListener);
    }

    /**
     * Read only in onCreateView; after that, use setTitleStr to change the visible title.
     */
    public void setTitleValue(String value){
        titleValue=value;
    }

    public void setTitleStr(String title) {
        mTitleView.setText(title);
    }

    /**
     * This overload takes a string resource id.
     */
    public void setTitleStr( int title) {
        mTitleView.setText(title);
    }

    public TextView getTitleView(){
        return mTitleView;
    }

    public void setTitleLayoutVisible(boolean isShow) {
        if (isShow) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    public void setTitleDividerVisible(boolean isShow){
        if (isShow){
            mTitleDivider.setVisibility(View.VISIBLE);
        }else{
            mTitleDivider.setVisibility(View.GONE);
        }
    }
}
