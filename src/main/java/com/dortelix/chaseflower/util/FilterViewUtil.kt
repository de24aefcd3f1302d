/*
 * Sets the label colour and arrow icon of a filter header from two flags. The expanded flag wins
 * over the selected flag. One overload reads the two views from a FilterItemBean, and the other
 * takes them directly; both run the same branches.
 */
package com.dortelix.chaseflower.util

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.fragment.bean.FilterItemBean

object FilterViewUtil {

    /**
     * If either view on the bean is null, the method returns without changing anything.
     */
    fun initFilterView(filterItem: FilterItemBean,isSelected:Boolean,isExpand: Boolean){
        if(filterItem.nameTextView == null || filterItem.tagImageView == null){
            return
        }

        val nameTextView = filterItem.nameTextView!!
        val tagImageView = filterItem.tagImageView!!

        // Inside the nested scopes, setTextColor resolves to the TextView and setImageResource to
        // the ImageView. colorId holds the label's Context, which is used to resolve the colours.
        with(nameTextView){
            with(tagImageView){
                val colorId = nameTextView.context
                // Cases: isExpand true gives c1 and the up arrow whatever isSelected is; false
                // with true gives c1 and the selected down arrow; false with false gives g2 and
                // the normal down arrow.
                if(isExpand){
                    setTextColor(ContextCompat.getColor(colorId, R.color.color_c1))
                    setImageResource(R.mipmap.icon_filter_select_up)
                }else{
                    if(isSelected){//筛选后
                        setTextColor(ContextCompat.getColor(colorId, R.color.color_c1))
                        setImageResource(R.mipmap.icon_filter_select_down)
                    }else{//默认
                        setTextColor(ContextCompat.getColor(colorId, R.color.color_g2))
                        setImageResource(R.mipmap.icon_filter_normal_down)
                    }
                }
            }
        }
    }

    /**
     * Works like the bean overload, but there is no null check because the views cannot be null.
     */
    fun initFilterView(nameView:TextView,tagImage:ImageView,isSelected:Boolean,isExpand: Boolean){
        with(nameView){
            with(tagImage){
                val colorId = nameView.context
                if(isExpand){
                    setTextColor(ContextCompat.getColor(colorId, R.color.color_c1))
                    setImageResource(R.mipmap.icon_filter_select_up)
                }else{
                    if(isSelected){//筛选后
                        setTextColor(ContextCompat.getColor(colorId, R.color.color_c1))
                        setImageResource(R.mipmap.icon_filter_select_down)
                    }else{//默认
                        setTextColor(ContextCompat.getColor(colorId, R.color.color_g2))
                        setImageResource(R.mipmap.icon_filter_normal_down)
                    }
                }
            }
        }
    }
}
