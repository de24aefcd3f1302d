/*
 * Binds twenty-three views of EditPurchaseRequestActivity by id, after the parent
 * FlowerMvpActivity_ViewBinding has bound its own, and nulls them again on unbind. Six purchase
 * attributes each get a value TextView paired with its enclosing LinearLayout row. The rest cover
 * the purchase type, category, quantity, shipping address, quality requirements, remark, unit
 * selector, input counter and publish button. Every lookup is required, so a layout missing any of
 * these ids fails during construction. unbind takes the target before calling super.unbind, then
 * clears the same fields this constructor set.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class EditPurchaseRequestActivity_ViewBinding<T extends EditPurchaseRequestActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public EditPurchaseRequestActivity_ViewBinding(T target, View view) {
        // The parent binding runs first, so its views are bound before these.
        super(target, view);

        target.tvPurchaseType = Utils.findRequiredViewAsType(view, R.id.tv_purchase_type, "field 'tvPurchaseType'", TextView.class);
        target.tvPurchaseCategory = Utils.findRequiredViewAsType(view, R.id.tv_purchase_category, "field 'tvPurchaseCategory'", TextView.class);
        // Bound as TextView although the name suggests an edit box; an EditText also passes this
        // check because it extends TextView.
        target.etPurchaseNum = Utils.findRequiredViewAsType(view, R.id.et_purchase_num, "field 'etPurchaseNum'", TextView.class);
        target.tvSeasonalProduction = Utils.findRequiredViewAsType(view, R.id.tv_seasonal_production, "field 'tvSeasonalProduction'", TextView.class);
        // From here each value label is paired with its LinearLayout row: seasonal production,
        // group potential, queen type, concentration, purity and, further down, expectations
        // origin.
        target.llSeasonalProduction = Utils.findRequiredViewAsType(view, R.id.ll_seasonal_production, "field 'llSeasonalProduction'", LinearLayout.class);
        target.tvGroupPotential = Utils.findRequiredViewAsType(view, R.id.tv_group_potential, "field 'tvGroupPotential'", TextView.class);
        target.llGroupPotential = Utils.findRequiredViewAsType(view, R.id.ll_group_potential, "field 'llGroupPotential'", LinearLayout.class);
        target.tvQueenType = Utils.findRequiredViewAsType(view, R.id.tv_queen_type, "field 'tvQueenType'", TextView.class);
        target.llQueenType = Utils.findRequiredViewAsType(view, R.id.ll_queen_type, "field 'llQueenType'", LinearLayout.class);
        target.tvConcentration = Utils.findRequiredViewAsType(view, R.id.tv_concentration, "field 'tvConcentration'", TextView.class);
        target.llConcentration = Utils.findRequiredViewAsType(view, R.id.ll_concentration, "field 'llConcentration'", LinearLayout.class);
        target.tvPurity = Utils.findRequiredViewAsType(view, R.id.tv_purity, "field 'tvPurity'", TextView.class);
        target.llPurity = Utils.findRequiredViewAsType(view, R.id.ll_purity, "field 'llPurity'", LinearLayout.class);
        target.tvShippingAddress = Utils.findRequiredViewAsType(view, R.id.tv_shipping_address, "field 'tvShippingAddress'", TextView.class);
        target.tvExpectationsOrigin = Utils.findRequiredViewAsType(view, R.id.tv_expectations_origin, "field 'tvExpectationsOrigin'", TextView.class);
        target.llExpectationsOrigin = Utils.findRequiredViewAsType(view, R.id.ll_expectations_origin, "field 'llExpectationsOrigin'", LinearLayout.class);
        target.tvQualityRequirements = Utils.findRequiredViewAsType(view, R.id.tv_quality_requirements, "field 'tvQualityRequirements'", TextView.class);
        // The remark is the only view looked up as an EditText.
        target.etOtherRemark = Utils.findRequiredViewAsType(view, R.id.et_other_remark, "field 'etOtherRemark'", EditText.class);
        target.publish = Utils.findRequiredViewAsType(view, R.id.publish, "field 'publish'", TextView.class);
        target.tvUnitAxe = Utils.findRequiredViewAsType(view, R.id.tv_unit_axe, "field 'tvUnitAxe'", TextView.class);
        target.imageUnit = Utils.findRequiredViewAsType(view, R.id.image_unit, "field 'imageUnit'", ImageView.class);
        // The field keeps the id's underscore name, ll_select_unit.
        target.ll_select_unit = Utils.findRequiredViewAsType(view, R.id.ll_select_unit, "field 'll_select_unit'", LinearLayout.class);
        // The field name differs from its id, tv_input_number.
        target.mCurrentCountView = Utils.findRequiredViewAsType(view, R.id.tv_input_number, "field 'mCurrentCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Cast from the generic target and taken before super.unbind, so the fields can still be
        // cleared after the parent's unbind.
        EditPurchaseRequestActivity target = (EditPurchaseRequestActivity) this.target;

        super.unbind();

        // Clears exactly the twenty-three fields set in the constructor, in the same order.
        target.tvPurchaseType = null;
        target.tvPurchaseCategory = null;
        target.etPurchaseNum = null;
        target.tvSeasonalProduction = null;
        target.llSeasonalProduction = null;
        target.tvGroupPotential = null;
        target.llGroupPotential = null;
        target.tvQueenType = null;
        target.llQueenType = null;
        target.tvConcentration = null;
        target.llConcentration = null;
        target.tvPurity = null;
        target.llPurity = null;
        target.tvShippingAddress = null;
        target.tvExpectationsOrigin = null;
        target.llExpectationsOrigin = null;
        target.tvQualityRequirements = null;
        target.etOtherRemark = null;
        target.publish = null;
        target.tvUnitAxe = null;
        target.imageUnit = null;
        target.ll_select_unit = null;
        target.mCurrentCountView = null;
    }
}
