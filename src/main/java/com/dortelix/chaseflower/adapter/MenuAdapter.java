/*
 * Binds MenuBean rows to an icon, a name and an unread marker.
 */
package com.dortelix.chaseflower.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.MenuBean;
import com.dortelix.chaseflower.util.GlideUtil;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_menu_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        ImageView imageIcon = (ImageView) helper.getView(R.id.img_icon);
        ImageView imageRead = (ImageView) helper.getView(R.id.mImageRead);
        // A non-empty icon URL takes precedence and is loaded without a default image; otherwise
        // the bean's local drawable id is shown, so each bean needs one of the two.
        if (!TextUtils.isEmpty(item.getIcon())) {
            GlideUtil.LoadPicNoDefault(mContext, imageIcon, item.getIcon()); // 图标
        } else {
            imageIcon.setImageResource(item.getSourceId());
        }
        helper.setText(R.id.txt_name, item.getName()); // 名称
        // Any positive unread count shows the marker, while zero or a negative count hides it;
        // both branches set visibility, so recycled rows reset.
        if (item.getUnRead() > 0) {
            imageRead.setVisibility(View.VISIBLE);
        } else {
            imageRead.setVisibility(View.GONE);
        }
    }
}
