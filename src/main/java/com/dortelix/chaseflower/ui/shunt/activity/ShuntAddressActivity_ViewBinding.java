/*
 * Binds the six view fields that ShuntAddressActivity uses to the views in its layout, and clears
 * them again on unbind. Each lookup uses Butter Knife's findRequired methods, which throw an error
 * naming the field when the id is absent or the view has the wrong type.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ShuntAddressActivity_ViewBinding<T extends ShuntAddressActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public ShuntAddressActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingLayout'", SlidingUpPanelLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchView'", TextView.class);
    target.mOpenFlagView = Utils.findRequiredViewAsType(source, R.id.open_flag_view, "field 'mOpenFlagView'", ImageView.class);
    target.mOpenIndicatorView = Utils.findRequiredViewAsType(source, R.id.open_indicator_view, "field 'mOpenIndicatorView'", TextView.class);
    target.mCloseFlagView = Utils.findRequiredView(source, R.id.close_flag_view, "field 'mCloseFlagView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy before super.unbind(), so the fields below are cleared on this object
    // whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.mSlidingLayout = null;
    target.mSearchView = null;
    target.mOpenFlagView = null;
    target.mOpenIndicatorView = null;
    target.mCloseFlagView = null;
    target.mRecyclerView = null;
  }
}
