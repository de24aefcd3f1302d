/*
 * Turns the chosen status CodeBeans into TagFlowLayout tags, each showing the bean's value with a
 * clear button. A click hands that same bean to the registered listener's clearType.
 */
package com.dortelix.chaseflower.ui.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 已选状态标签
 */
public class FilterStatusTagAdapter extends TagAdapter<CodeBean> {
    /**
     * Given only by the three-argument constructor, and used as the inflation parent when
     * non-null.
     */
    private TagFlowLayout flowLayout;
    private Context mContext;
    private OperateFilterTagLisener mTagListener;
    public FilterStatusTagAdapter(Context mContext, List<CodeBean> data) {
        super(data);
        this.mContext = mContext;
    }

    public FilterStatusTagAdapter(Context mContext, List<CodeBean> data,TagFlowLayout flowLayout){
        super(data);
        this.mContext = mContext;
        this.flowLayout = flowLayout;
    }

    public void setFilterTagListener(OperateFilterTagLisener listener){
        this.mTagListener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, CodeBean configBean) {
        View retuenView = null;
        // With a parent and attachToRoot false, the tag keeps its root layout_ attributes, and the
        // null-parent path drops them. The parent argument of getView is ignored.
        if (flowLayout != null) {
            retuenView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_choose_tag_layout, flowLayout, false);
        } else {
            retuenView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_choose_tag_layout, null);
        }

        TextView textView = retuenView.findViewById(R.id.tv_name_view);
        ImageView ivClear = retuenView.findViewById(R.id.btn_clear);
        // The listener is read at click time, so one set after the tags are built still receives
        // clicks; with none set, the click is ignored.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTagListener!=null){
                    mTagListener.clearType(configBean);
                }

            }
        });
        textView.setText(configBean.getValue());
        return retuenView;
    }

    public interface OperateFilterTagLisener{
        void clearType(CodeBean configBean);
    }
}
