/*
 * Looks up the three TextView fields by id in the source view after the base binding runs, and
 * assigns them to the activity. unbind clears them again, so the activity no longer holds those
 * views.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class UserInfoMoreActivity_ViewBinding<T extends UserInfoMoreActivity> extends FlowerMvpActivity_ViewBinding<T> {

  public UserInfoMoreActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails when the id is absent or of another type, and names the field
    // in its message.
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.tvUserSex = null;
    target.tvUserAge = null;
    target.tvUserCard = null;
  }
}
