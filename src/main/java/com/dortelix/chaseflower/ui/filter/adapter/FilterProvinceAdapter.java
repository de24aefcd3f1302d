/*
 * Binds ProvinceBean rows that show the short name plus an optional city-count label, with styling
 * chosen by selection and by how many cities the province holds. Only a selected province whose
 * sole city has id -10 gets the c4/c1 highlight, and every other case uses the g4/g1 style.
 */
package com.dortelix.chaseflower.ui.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ProvinceBean;

/**
 * 省份城市列表展示
 */
public class FilterProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public FilterProvinceAdapter() {
        super(R.layout.item_filter_province_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProvinceBean item) {
        holder.setText(R.id.tv_province,(String.valueOf(item.getShortname())));
        // A selected item must have a non-null city list, since its size is read right away.
        if(item.isSelect()){
            // Example: a selected province with 3 cities keeps the plain style and fills
            // tv_citynumber from choose_city_number_str with 3.
            if(item.getCityList().size()>1){
                holder.setBackgroundRes(R.id.ll_province,R.drawable.shape_stroke_g4_2dp);
                holder.setTextColor(R.id.tv_province,mContext.getResources().getColor(R.color.color_g1));
                holder.setText(R.id.tv_citynumber,mContext.getResources().getString(R.string.choose_city_number_str,item.getCityList().size()));
            }else if(item.getCityList().size()==1){
                if(item.getCityList().get(0).getId()== -10){//说明是全国
                    holder.setBackgroundRes(R.id.ll_province,R.drawable.shape_stroke_c4_2dp);
                    holder.setTextColor(R.id.tv_province,mContext.getResources().getColor(R.color.color_c1));
                    holder.setText(R.id.tv_citynumber,"");
                }else{
                    // Any other single city shows the count label with 1, as in the multi-city
                    // case.
                    holder.setBackgroundRes(R.id.ll_province,R.drawable.shape_stroke_g4_2dp);
                    holder.setTextColor(R.id.tv_province,mContext.getResources().getColor(R.color.color_g1));
                    holder.setText(R.id.tv_citynumber,mContext.getResources().getString(R.string.choose_city_number_str,item.getCityList().size()));
                }

            }else{
                // An empty city list, like an unselected row, clears the count so a recycled
                // holder shows no stale number.
                holder.setBackgroundRes(R.id.ll_province,R.drawable.shape_stroke_g4_2dp);
                holder.setTextColor(R.id.tv_province,mContext.getResources().getColor(R.color.color_g1));
                holder.setText(R.id.tv_citynumber,"");
            }
        }else{
            holder.setBackgroundRes(R.id.ll_province,R.drawable.shape_stroke_g4_2dp);
            holder.setTextColor(R.id.tv_province,mContext.getResources().getColor(R.color.color_g1));
            holder.setText(R.id.tv_citynumber,"");
        }

    }

}
