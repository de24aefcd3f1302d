/*
 * Binds the edit screen's views to the activity's fields and later clears them. The constructor
 * first lets the parent binding attach its own views, then looks up each view by id in the source
 * view and stores it, cast to its widget type, in the matching field of the target activity.
 * Because the fields are written directly, they must stay visible to this class. Each lookup is
 * required: a missing or wrongly typed view makes ButterKnife throw during binding, so the layout
 * and these ids must change together. unbind() undoes the same set of fields.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

/**
 * @功能:编辑分流商品
 */
public class EditShuntGoodActivity_ViewBinding<T extends EditShuntGoodActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public EditShuntGoodActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        target.mCountHintView = Utils.findRequiredViewAsType(source, R.id.count_hint_view, "field 'mCountHintView'", TextView.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountView'", EditText.class);
        target.mCountUnitView = Utils.findRequiredViewAsType(source, R.id.count_unit_view, "field 'mCountUnitView'", TextView.class);
        target.mMinWeightHintView = Utils.findRequiredViewAsType(source, R.id.min_weight_hint_view, "field 'mMinWeightHintView'", TextView.class);
        target.mMinWeightView = Utils.findRequiredViewAsType(source, R.id.min_weight_view, "field 'mMinWeightView'", EditText.class);
        target.mMaxWeightHintView = Utils.findRequiredViewAsType(source, R.id.max_weight_hint_view, "field 'mMaxWeightHintView'", TextView.class);
        target.mMaxWeightView = Utils.findRequiredViewAsType(source, R.id.max_weight_view, "field 'mMaxWeightView'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so these fields can still be
        // cleared even if the parent binding releases its own reference to the target.
        T target = this.target;
        super.unbind();

        // Nulling every bound view stops the activity from holding on to its view tree after it
        // has been unbound.
        target.mBtnOperate = null;
        target.mCountHintView = null;
        target.mCountView = null;
        target.mCountUnitView = null;
        target.mMinWeightHintView = null;
        target.mMinWeightView = null;
        target.mMaxWeightHintView = null;
        target.mMaxWeightView = null;
        target.mRecyclerView = null;
    }
}
