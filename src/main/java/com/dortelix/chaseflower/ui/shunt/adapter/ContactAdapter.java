/*
 * Shows a phone contact list grouped by letter. Type 1 items render a letter heading. Type 2 items
 * render a contact with name, number, photo avatar and a selection mark. Each contact's divider
 * depends on the item that follows it in the data, so letter headings must sit before the contacts
 * they group.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.dortelix.chaseflower.widget.CustomHeadView;

import java.util.ArrayList;

/**
 * @name 通讯录列表适配器
 */
public class ContactAdapter extends BaseMultiItemQuickAdapter<ContactBean, BaseViewHolder> {

    private ContactBean chooseContact;

    /**
     * The list starts empty, and data is supplied later through the base adapter.
     */
    public ContactAdapter() {
        super(new ArrayList<>());
        //1: 字母分组, 2: 联系人
        addItemType(1, R.layout.item_contact_letter_layout);
        addItemType(2, R.layout.item_contact_layout);
    }

    public void setChooseContact(ContactBean chooseContact) {
        this.chooseContact = chooseContact;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_letter, item.getLetter());
        } else {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getMobile());
            // If the contact has photo bytes, they are decoded into the avatar. A null or empty
            // array passes null instead, so the head view falls back to the name.
            CustomHeadView headView = helper.getView(2131296713);
            if (item.getPhoto() != null && item.getPhoto().length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(item.getPhoto(), 0, item.getPhoto().length);
                headView.setUserNameHeadBitmap(item.getName(), bitmap);
            } else {
                headView.setUserNameHeadBitmap(item.getName(), null);
            }
            // A contact draws a divider only when the next item in the data is another contact.
            // For [letter A, Ann, Amy, letter B, Bob], Ann shows one, Amy hides it because letter
            // B follows, and Bob hides it because nothing follows.
            int i = helper.getLayoutPosition() + 1;
            if (i < getData().size()) {
                if (i == getData().size()) {
                    //最后一项
                    helper.setGone(R.id.divider_view, false);
                } else if (getData().get(i).getItemType() == 2) {
                    //下一项是联系人
                    helper.setGone(R.id.divider_view, true);
                } else {
                    helper.setGone(R.id.divider_view, false);
                }
            } else {
                helper.setGone(R.id.divider_view, false);
            }

            // The chosen contact is matched by mobile number, so a newly built contact object for
            // the same number still shows as selected the next time the row is bound.
            if (chooseContact != null && TextUtils.equals(chooseContact.getMobile(), item.getMobile())) {
                helper.setGone(R.id.iv_select, true);
            } else {
                helper.setGone(R.id.iv_select, false);
            }
        }
    }
}
