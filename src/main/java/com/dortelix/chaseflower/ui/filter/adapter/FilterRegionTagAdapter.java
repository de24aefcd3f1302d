/*
 * Builds removable tags in a TagFlowLayout for chosen regions. Each FilterProvinceBean becomes a
 * label of the province, or of province and city, plus a clear button that hands the bean to the
 * registered listener, which decides what removal means.
 */
package com.dortelix.chaseflower.ui.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.filter.bean.FilterProvinceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 已选地区标签
 */
public class FilterRegionTagAdapter extends TagAdapter<FilterProvinceBean> {
    /**
     * Set only by the three-argument constructor; when present it is the inflation parent,
     * otherwise tags are inflated without one.
     */
    private TagFlowLayout flowLayout;
    private Context mContext;
    private FilterRegionTagAdapter.OperateFilterTagLisener mTagListener;
    public FilterRegionTagAdapter(Context mContext, List<FilterProvinceBean> data) {
        super(data);
        this.mContext = mContext;
    }

    public FilterRegionTagAdapter(Context mContext, List<FilterProvinceBean> data,TagFlowLayout flowLayout){
        super(data);
        this.mContext = mContext;
        this.flowLayout = flowLayout;
    }

    public void setFilterTagListener(FilterRegionTagAdapter.OperateFilterTagLisener listener){
        this.mTagListener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterProvinceBean s) {
        View retuenView = null;
        // Inflating against the layout with attachToRoot false keeps the tag root's layout_
        // attributes, while a null parent drops them. The parent argument of getView is not used.
        if (flowLayout != null) {
            retuenView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_choose_tag_layout, flowLayout, false);
        } else {
            retuenView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_choose_tag_layout, null);
        }

        TextView textView = retuenView.findViewById(R.id.tv_name_view);
        ImageView ivClear = retuenView.findViewById(R.id.btn_clear);
        // A null city or a city with id -10 shows only the province short name; otherwise a bean
        // for province A and city B reads "A-B".
        if(s.getCity()!=null&&s.getCity().getId()!=-10){
            if(s.getCity()!=null){
                textView.setText(s.getProvince().getShortname()+"-"+s.getCity().getShortname());
            }
        }else{
            textView.setText(s.getProvince().getShortname());
        }


        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click on the clear button does nothing.
                if(mTagListener!=null){
                    mTagListener.clearFilter(s);
                }

            }
        });
        return retuenView;
    }


    public interface OperateFilterTagLisener{
        void clearFilter(FilterProvinceBean data);
    }
}
