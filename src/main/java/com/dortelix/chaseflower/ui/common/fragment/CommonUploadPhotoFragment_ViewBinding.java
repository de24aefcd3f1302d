/*
 * The constructor finds recycler_view in the given root view and stores it in the fragment's
 * mRecyclerView. unbind clears that field and the held fragment, and it may run only once.
 */
package com.dortelix.chaseflower.ui.common.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Binds the fragment's photo grid.
 */
public class CommonUploadPhotoFragment_ViewBinding<T extends CommonUploadPhotoFragment> implements Unbinder {
  protected T target;

  public CommonUploadPhotoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If no view with that id exists, or it is not a RecyclerView, this throws with a message that
    // names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
