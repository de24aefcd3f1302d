/*
 * Supplies cells to a WeatherPanelLayout grid in which each row is one location and each column
 * one day of its forecast list. The cell width is fixed in the constructor from the number of
 * locations and applied when each cell view is created. Binding fills the temperatures and
 * condition, highlights marked days, shades alternate rows and makes the last column taller. Taps
 * go to an optional ItemClickListener, and the first view bound at row 0, column 0 is kept for
 * getGuiderView.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.widget.weather.WeatherPanelLayout;
import com.global.farm.scaffold.util.UIUtil;

import java.util.List;

public class WeatherSummaryContentAdapter implements WeatherPanelLayout.PanelAdapter {

    private Context mContext;
    private List<WeatherHomeBean> mDataList;
    private int mWidth;

    /**
     * The list must be non-null. Its size at this moment fixes the cell width for the adapter's
     * lifetime.
     */
    public WeatherSummaryContentAdapter(List<WeatherHomeBean> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        mWidth = getItemWidth(mContext, mDataList.size());
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped cell's row and column, the location bean of that row and the day
         * bean of that column.
         */
        void onItemClick(final int row, final int column, final WeatherHomeBean homeBean, Weather15DataDaysBean dayBean);
    }

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public static final int ITEM_TYPE_ITEM_80 = 0;
    public static final int ITEM_TYPE_ITEM_110 = 1;

    @Override
    public int getRowCount() {
        return mDataList.size();
    }

    @Override
    public int getColumnCount() {
        // The column count comes from the first location only. The list must not be empty, and
        // every other location needs at least as many days, or binding a cell throws.
        return mDataList.get(0).getWeather15DataDays().size();
    }

    @Override
    public int getItemViewType(final int row, int column) {
        // The type depends only on the number of locations, so every cell in the grid gets the
        // same type. Several locations use the 80 layout and a single location uses the 110
        // layout.
        if (getRowCount() > 1) {
            return ITEM_TYPE_ITEM_80;
        } else {
            return ITEM_TYPE_ITEM_110;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemType;

        if (viewType == ITEM_TYPE_ITEM_80) {
            itemType = R.layout.adapter_panel_weather_future_item_80;
        } else {
            itemType = R.layout.adapter_panel_weather_future_item_110;
        }

        View convertView = LayoutInflater.from(parent.getContext()).inflate(itemType, parent, false);
        BaseViewHolder mBaseViewHolder = new BaseViewHolder(convertView);

        View mRootLayout = mBaseViewHolder.getView(R.id.root_layout);

        ViewGroup.LayoutParams mRootLayoutParams = mRootLayout.getLayoutParams();
        // Width can be set once at creation because mWidth never changes after construction.
        mRootLayoutParams.width = mWidth;
        mRootLayout.setLayoutParams(mRootLayoutParams);
        return mBaseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int row, final int column) {
        final WeatherHomeBean homeBean = mDataList.get(row);
        final Weather15DataDaysBean dayWeatherBean = homeBean.getWeather15DataDays().get(column);
        int itemViewType = getItemViewType(row, column);
        if (itemViewType == ITEM_TYPE_ITEM_80 || itemViewType == ITEM_TYPE_ITEM_110) {
            holder.setText(R.id.tv_temp_now, FlowerUtil.getFormatTemp(dayWeatherBean.getTempNight(), dayWeatherBean.getTempDay()));
            holder.setText(R.id.tv_weather, String.valueOf(dayWeatherBean.getConditionDay()));
        }

        View mRootLayout = holder.getView(R.id.root_layout);
        View mWeatherLayout = holder.getView(R.id.layout_weather);
        // A day marked 1 gets the highlighted rounded background. Any other value clears it, which
        // resets a reused view.
        if (dayWeatherBean.getConditionMarkDay() == 1) {
            mWeatherLayout.setBackgroundResource(R.drawable.shape_ffd8ae_4dp);
        } else {
            mWeatherLayout.setBackground(null);
        }

        // Only the first view bound for cell (0, 0) is kept, and the reference is never replaced.
        if (mGuiderView == null && row == 0 && column == 0) {
            mGuiderView = holder.getView(R.id.layout_content);
        }

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives clicks.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(row, column, homeBean, dayWeatherBean);
                }
            }
        });

        // The bottom gap shows only in the last column.
        holder.setGone(R.id.gap_bottom, column == getColumnCount() - 1);

        if (row % 2 == 0) {
            mRootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mRootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_fffffaf5));
        }

        ViewGroup.LayoutParams mRootLayoutParams = mRootLayout.getLayoutParams();
        // The last column, which also shows the bottom gap, is 98dp tall against 88dp for the
        // others.
        if (column == getColumnCount() - 1) {
            mRootLayoutParams.height = UIUtil.dp2px(98f);
        } else {
            mRootLayoutParams.height = UIUtil.dp2px(88f);
        }
        mRootLayout.setLayoutParams(mRootLayoutParams);
    }

    /**
     * One or two locations split the screen width minus a 92dp left margin evenly. For example,
     * one location on a 1080px screen at density 3 gets 1080 - 276 = 804px. Zero, or three or
     * more, locations use a fixed 96dp, which also keeps the division away from zero.
     */
    public static int getItemWidth(Context mContext, int size) {
        int width;
        if (size == 0 || size >= FIX_WIDTH_MIN_CITY_SIZE) {
            width = UIUtil.dp2px(96f);
        } else {
            width = (mContext.getResources().getDisplayMetrics().widthPixels - MARGIN_LEFT) / size;
        }
        return width;
    }

    private View mGuiderView;

    /**
     * Returns null until cell (0, 0) has been bound.
     */
    public View getGuiderView() {
        return mGuiderView;
    }

    private static final int MARGIN_LEFT = UIUtil.dp2px(92f);

    private static final int FIX_WIDTH_MIN_CITY_SIZE = 3;

}
