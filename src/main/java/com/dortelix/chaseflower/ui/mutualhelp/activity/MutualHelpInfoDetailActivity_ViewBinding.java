/*
 * Adds seven views of the help detail screen on top of the base activity binding: the list,
 * comment box, error and content containers, refresh layout, and share and more buttons. Each view
 * must be present with its class, or construction fails with an exception naming the field. Unbind
 * clears all seven after the base unbinds.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the help detail's list, refresh layout, comment box and title-bar buttons after the base
 * binding has bound the title bar.
 */
public class MutualHelpInfoDetailActivity_ViewBinding<T extends MutualHelpInfoDetailActivity> extends FlowerMvpActivity_ViewBinding<T> {
    public MutualHelpInfoDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The field and the id are spelled mRecylerView and recylerView; they must match the
        // activity and the layout exactly as written.
        target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'mRecylerView'", RecyclerView.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mLlComment'", LinearLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'mErrorLayout'", RelativeLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentview, "field 'mContentView'", FrameLayout.class);
        // The refresh layout's id is mutual_refreshLayout, not refresh_layout as on the comment
        // thread screen.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mutual_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so that the seven fields are cleared on the same target even if
        // super.unbind() resets the field.
        T target = this.target;
        super.unbind();

        target.mRecylerView = null;
        target.mLlComment = null;
        target.mErrorLayout = null;
        target.mContentView = null;
        target.mRefreshLayout = null;
        target.mImgShare = null;
        target.mImgMore = null;
    }
}
