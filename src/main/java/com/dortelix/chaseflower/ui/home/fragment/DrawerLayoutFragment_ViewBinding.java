/*
 * Binds the drawer fragment's header image, its name, role and phone text views, and its list to
 * the target fragment's fields, looking each one up by id in the source view. Unbind clears them
 * again. The constructor must run before the fragment reads those fields, and unbind may be called
 * only once.
 */
package com.dortelix.chaseflower.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerLayoutFragment_ViewBinding<T extends DrawerLayoutFragment> implements Unbinder
{
  protected T target;

  public DrawerLayoutFragment_ViewBinding(T target, View source)
  {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.hedview, "field 'mHeadView'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mTvName = null;
    target.mTvRole = null;
    target.mTvPhone = null;
    target.mRecyclerView = null;
  }
}
