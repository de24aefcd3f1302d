/*
 * Shows one weather alert: startMe packs a title string and a WeatherNowBean into the launch
 * intent, and processLogic reads them back to fill the centred title and the alert name and
 * content views. The back view is wired to close the screen. The view fields are filled by
 * ButterKnife through WeatherWarnActivity_ViewBinding.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity;
import com.dortelix.chaseflower.ui.weather.bean.WeatherNowBean;
import com.dortelix.ui.widget.MediumTextView;

import io.reactivex.functions.Consumer;

public class WeatherWarnActivity extends FlowerBaseActivity {

    ImageView mBackView;
    MediumTextView mTvTitleCenter;
    TextView mTvTitleRight;
    ImageView mIvRightBtn;
    RelativeLayout mLayoutTitle;

    MediumTextView mTvWarnName;
    TextView mTvWarnContent;

    /**
     * The extra keys "title" and "data" here must match the keys read in processLogic, and the
     * bean must be Serializable, because it is read back with getSerializableExtra and a cast.
     */
    public static void startMe(Context context, String title, WeatherNowBean bean) {
        Intent intent = new Intent(context, WeatherWarnActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", bean);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every view field, and it must happen before any of those fields are read.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // Expects the "data" extra that startMe stores; the cast fails if another type sits under
        // that key.
        WeatherNowBean bean = (WeatherNowBean) getIntent().getSerializableExtra("data");

        mTvTitleCenter.setText(title);

        mTvWarnName.setText(bean.getAlertName());
        mTvWarnContent.setText(bean.getAlertContent());
    }

    @Override
    protected void setListener() {
        super.setListener();

        setOnClick(mBackView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_weather_warn;
    }
}
