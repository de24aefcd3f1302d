/*
 * Renders each CodeBean as a row in a multi-select bottom sheet, showing its value as text, a
 * selected or unselected icon and a text color for that state. Rows read the selection from the
 * bean, so callers flip isSelect and then refresh the adapter to redraw.
 */
package com.dortelix.chaseflower.widget.multiple;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

public class BottomMultipleAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {
    public BottomMultipleAdapter() {
        super(R.layout.item_bottom_mulitple_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CodeBean configBean) {
        baseViewHolder.setText(R.id.value_view, configBean.getValue());
        ImageView imageView = baseViewHolder.itemView.findViewById(R.id.mImageView);

        // Both branches set the icon and the color, because a recycled row would otherwise keep
        // the look of the bean it last showed.
        if (configBean.isSelect()) {
            imageView.setImageResource(R.mipmap.icon_platform_select);
            baseViewHolder.setTextColor(R.id.value_view, mContext.getResources().getColor(R.color.color_g1));
        } else {
            imageView.setImageResource(R.mipmap.icon_platform_unselect);
            baseViewHolder.setTextColor(R.id.value_view, mContext.getResources().getColor(R.color.color_g2));
        }

        // setGone(id, false) hides the divider only on the last row. With three items, position 2
        // equals 3 - 1 and loses its divider, while positions 0 and 1 keep theirs.
        if (baseViewHolder.getLayoutPosition() == mData.size() - 1) {
            baseViewHolder.setGone(R.id.divider, false);
        } else {
            baseViewHolder.setGone(R.id.divider, true);
        }
    }
}
