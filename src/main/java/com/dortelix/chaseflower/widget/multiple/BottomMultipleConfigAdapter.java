/*
 * Draws each ConfigBean as a multi-select row with its value, a state icon and a state text color,
 * using the item_bottom_mulitple row layout. Selection lives on the bean, which
 * BottomMultipleConfigDialog toggles before it asks for a redraw.
 */
package com.dortelix.chaseflower.widget.multiple;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

public class BottomMultipleConfigAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
    public BottomMultipleConfigAdapter() {
        super(R.layout.item_bottom_mulitple);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConfigBean configBean) {
        baseViewHolder.setText(R.id.value_view, configBean.getValue());
        ImageView imageView = baseViewHolder.itemView.findViewById(R.id.mImageView);

        // Each branch sets both the icon and the color, so a recycled row never keeps the previous
        // bean's state.
        if (configBean.isSelect()) {
            configBean.setSelect(true);
            imageView.setImageResource(R.mipmap.icon_platform_select);
            baseViewHolder.setTextColor(R.id.value_view, mContext.getResources().getColor(R.color.color_g1));
        } else {
            configBean.setSelect(false);
            imageView.setImageResource(R.mipmap.icon_platform_unselect);
            baseViewHolder.setTextColor(R.id.value_view, mContext.getResources().getColor(R.color.color_g2));
        }

        // Only the last row hides its divider: for four items, position 3 equals 4 - 1, so
        // setGone(..., false) removes the line under the final row.
        if (baseViewHolder.getLayoutPosition() == mData.size() - 1) {
            baseViewHolder.setGone(R.id.divider, false);
        } else {
            baseViewHolder.setGone(R.id.divider, true);
        }
    }
}
