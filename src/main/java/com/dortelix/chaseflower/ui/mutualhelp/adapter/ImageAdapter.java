/*
 * Loads each ImgsBean URL into img_photo of the layout the caller passes in. The placeholder
 * depends on the photo type given at construction: icon_long_default for RECTANGLE and
 * icon_default_image for any other type.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.enums.MutualInfoEnumType;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ImgsBean;
import com.dortelix.chaseflower.util.GlideUtil;

public class ImageAdapter extends BaseQuickAdapter<ImgsBean,BaseViewHolder> {
    /**
     * Fixed for the adapter's life; InteractionInfoAdapter passes RECTANGLE for a single image and
     * SQUARE for a grid.
     */
    private int type;
    public ImageAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgsBean item) {
        ImageView imgView = helper.getView(R.id.img_photo);
        int defaultPic;
        if(type==MutualInfoEnumType.PHOTO_TYPE.RECTANGLE.type){
            defaultPic=R.mipmap.icon_long_default;
        }else {
            defaultPic=R.mipmap.icon_default_image;
        }
        GlideUtil.LoadPicWithDefault(mContext,imgView,item.getUrl(),defaultPic);

    }
}
