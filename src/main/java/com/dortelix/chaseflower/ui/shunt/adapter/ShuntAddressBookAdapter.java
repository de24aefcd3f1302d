/*
 * Lists saved shunt addresses. Each entry shows its address text and a location line from
 * ShuntUtil. The entry whose book id equals the chosen id is marked, and the last row has no
 * divider.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.dortelix.chaseflower.util.ShuntUtil;

public class ShuntAddressBookAdapter extends BaseQuickAdapter<ShuntAddressBookBean, BaseViewHolder> {
    public ShuntAddressBookAdapter() {
        super(R.layout.item_shunt_address_book_layout);
    }

    /**
     * Until setSelectBook is called this is 0, so only an entry whose book id is 0 would show as
     * chosen.
     */
    private long chooseBookId;

    public void setSelectBook(long chooseBookId) {
        this.chooseBookId = chooseBookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShuntAddressBookBean item) {
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(2131297602, ShuntUtil.getShuntLocationAddress(mContext, item, true));
        // A new id set through setSelectBook shows only on rows bound after it is set.
        if (chooseBookId == item.getBookId()) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }
        if (helper.getLayoutPosition() == getHeaderLayoutCount() + mData.size() - 1) {
            helper.setGone(R.id.divider_view, false);
        } else {
            helper.setGone(R.id.divider_view, true);
        }
    }
}
