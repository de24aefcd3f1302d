// Stand-in for the maker's camera module (com.mobile.farm.camera, not served). The live picture
// comes from the camera vendor's service and a device, neither of which can be had: this shows a
// still frame naming the camera, gateway and channel it would play, and keeps the full-screen
// control the app's screen reacts to.
package com.mobile.farm.camera.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.farm.camera.bean.CameraInfoListBean;
import com.mobile.farm.camera.ui.interfaces.OrientationListener;
import com.mobile.farm.camera.util.ScreenOrientationHelper;

public class CameraFragment extends Fragment {
    private OrientationListener orientationListener;
    private ScreenOrientationHelper screenOrientationHelper;

    public void setOrientationListener(OrientationListener listener) {
        orientationListener = listener;
    }

    public ScreenOrientationHelper getScreenOrientationHelper() {
        if (screenOrientationHelper == null) {
            screenOrientationHelper = new ScreenOrientationHelper(getActivity(), orientationListener);
        }
        return screenOrientationHelper;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CameraInfoListBean.DataBean bean = getArguments() == null ? null
                : (CameraInfoListBean.DataBean) getArguments().getSerializable("camara_bean");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView frame = new TextView(getContext());
        frame.setId(View.generateViewId());
        frame.setBackgroundColor(Color.rgb(0x33, 0x3D, 0x47));
        frame.setTextColor(Color.WHITE);
        frame.setGravity(Gravity.CENTER);
        frame.setText(bean == null ? "Camera" : "Camera " + bean.getNumber()
                + "\nGateway " + bean.getGatewayId() + " · channel " + bean.getChannel()
                + "\n(still frame: no live stream here)");
        int height = (int) (220 * getResources().getDisplayMetrics().density);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        Button fullScreen = new Button(getContext());
        fullScreen.setText("Full screen");
        fullScreen.setOnClickListener(v -> {
            if (getScreenOrientationHelper().getOrientation() == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                getScreenOrientationHelper().landscape();
            } else {
                getScreenOrientationHelper().portrait();
            }
        });
        root.addView(fullScreen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout wrap = new FrameLayout(getContext());
        wrap.addView(root);
        return wrap;
    }
}
