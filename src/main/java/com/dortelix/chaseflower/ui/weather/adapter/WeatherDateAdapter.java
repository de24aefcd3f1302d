/*
 * Shows the forecast days as a strip of week day and date cells, one of which is marked as
 * selected. The selected row gets the color_g1 text colour and a visible marker, and the others
 * get color_g2 with the marker hidden; the last row also hides its end gap.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.dortelix.chaseflower.util.time.DateUtils;

public class WeatherDateAdapter extends BaseQuickAdapter<Weather15DataDaysBean, BaseViewHolder> {

    private int mSelectPosition;

    public WeatherDateAdapter() {
        super(R.layout.adapter_weather_date);
        // Row 1, not row 0, starts out selected.
        mSelectPosition = 1;
    }

    /**
     * Notifies the old row before the index changes and the new row after, so only those two rows
     * rebind. Moving from 1 to 3 refreshes rows 1 and 3.
     */
    public void setSelectPosition(int selectPosition) {
        notifyItemChanged(mSelectPosition);
        this.mSelectPosition = selectPosition;
        notifyItemChanged(mSelectPosition);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather15DataDaysBean item) {
        helper.setText(R.id.tv_week_day, DateUtils.getLongWeatherWeekDay(mContext, item.getPredictDate()));
        helper.setText(R.id.tv_day, DateUtils.getYyyyMmDd(item.getPredictDate(), "M\u6708d\u65e5"));
        // Both branches set the colours and the marker, because recycled holders keep whatever the
        // previous row gave them.
        if (helper.getAdapterPosition() == mSelectPosition) {
            helper.setTextColor(R.id.tv_week_day, ContextCompat.getColor(mContext, R.color.color_g1));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.color_g1));
            helper.setVisible(R.id.view_select, true);
        } else {
            helper.setVisible(R.id.view_select, false);
            helper.setTextColor(R.id.tv_week_day, ContextCompat.getColor(mContext, R.color.color_g2));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.color_g2));
        }

        // The end gap is hidden only on the last row.
        helper.setGone(R.id.end_gap, helper.getAdapterPosition() == getItemCount() - 1);
    }
}
