/*
 * Shows contacts filtered by a search as a flat list, reusing the contact row layout. Each row has
 * name, number and photo avatar, plus a check mark when its mobile number matches the chosen
 * contact. Every row except the last has a divider.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.dortelix.chaseflower.widget.CustomHeadView;

/**
 * @name 搜索后的通讯录
 */
public class SearchContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public SearchContactAdapter() {
        super(R.layout.item_contact_layout);
    }

    /**
     * The contact chosen elsewhere. It is compared by mobile number, so a different object for the
     * same number still shows as selected.
     */
    private ContactBean chooseContact;

    public void setChooseContact(ContactBean chooseContact) {
        this.chooseContact = chooseContact;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getMobile());
        CustomHeadView headView = helper.getView(2131296713);
        // Photo bytes, when present, are decoded into the avatar. Otherwise null is passed, so the
        // head view falls back to the name.
        if (item.getPhoto() != null && item.getPhoto().length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(item.getPhoto(), 0, item.getPhoto().length);
            headView.setUserNameHeadBitmap(item.getName(), bitmap);
        } else {
            headView.setUserNameHeadBitmap(item.getName(), null);
        }
        if (chooseContact != null && TextUtils.equals(chooseContact.getMobile(), item.getMobile())) {
            // The mark is hidden with setVisible, which keeps its space in the row, whereas the
            // grouped list removes it with setGone.
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }

        // Only the row at header count plus data size minus one loses its divider. With no headers
        // and five results, that is position 4.
        if (helper.getLayoutPosition() == getHeaderLayoutCount() + mData.size() - 1) {
            helper.setGone(R.id.divider_view, false);
        } else {
            helper.setGone(R.id.divider_view, true);
        }
    }
}
