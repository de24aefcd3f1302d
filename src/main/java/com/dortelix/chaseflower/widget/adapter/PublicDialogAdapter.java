/*
 * Binds a list of strings to dialog rows, each showing its text above a divider that the last row
 * omits.
 */
package com.dortelix.chaseflower.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;

import java.util.List;

public class PublicDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private List<String> mDataSource;

    public PublicDialogAdapter(List<String> data) {
        super(R.layout.item_dialog_public_layout, data);
        this.mDataSource = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_handle, item);

        // Hide the divider below the last item
        if( helper.getAdapterPosition()==mData.size()-1) {
            helper.setGone(R.id.view,false);
        }else{
            // Setting the divider for every other row matters because recycled holders would
            // otherwise keep the hidden state set for a previous last row.
            helper.setGone(R.id.view,true);
        }

    }
}
