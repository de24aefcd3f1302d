package com.dortelix.ui.widget.plate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortelix.ui.R;
import com.dortelix.ui.widget.plate.fragment.PlateChooseFragment;

/**
 * Bottom keyboard for a licence plate: the province character first (PlateChooseFragment of
 * TYPE_PLATE_PRINCE), then letters and digits (TYPE_PLATE_CITY). The cells call back
 * setChoosePlatPrince / setChoosePlatCity / deletePlat; confirm hands over to the caller's listener
 * once the plate is whole (province + 6 or 7 characters).
 */
public class PlateChooseDialog extends DialogFragment {
    private static final int MIN_LENGTH = 7;
    private static final int MAX_LENGTH = 8;

    private final StringBuilder mPlate = new StringBuilder();
    private View.OnClickListener mCompleteListener;
    private TextView mPlateView;
    private TextView mBtnConfirm;
    private Fragment mPrinceFragment;
    private Fragment mCityFragment;

    public static PlateChooseDialog newInstance() {
        return new PlateChooseDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_white));
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_plate_choose_layout, container, false);
        mPlateView = view.findViewById(R.id.tv_plate_number);
        mBtnConfirm = view.findViewById(R.id.tv_confirm);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        mBtnConfirm.setOnClickListener(v -> {
            if (mPlate.length() >= MIN_LENGTH && mCompleteListener != null) {
                mCompleteListener.onClick(v);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        mPrinceFragment = fm.findFragmentByTag("prince");
        mCityFragment = fm.findFragmentByTag("city");
        if (mPrinceFragment == null) {
            mPrinceFragment = newPage(PlateChooseFragment.TYPE_PLATE_PRINCE);
            mCityFragment = newPage(PlateChooseFragment.TYPE_PLATE_CITY);
            fm.beginTransaction().add(R.id.fl_plate_content, mPrinceFragment, "prince")
                    .add(R.id.fl_plate_content, mCityFragment, "city").commitNow();
        }
        refresh();
    }

    private Fragment newPage(int type) {
        PlateChooseFragment fragment = new PlateChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PlateChooseFragment.TYPE_FLAG, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refresh() {
        if (mPlateView == null) {
            return;
        }
        mPlateView.setText(mPlate.toString());
        mBtnConfirm.setEnabled(mPlate.length() >= MIN_LENGTH);
        boolean prince = mPlate.length() == 0;
        getChildFragmentManager().beginTransaction()
                .show(prince ? mPrinceFragment : mCityFragment)
                .hide(prince ? mCityFragment : mPrinceFragment).commitNowAllowingStateLoss();
    }

    public void setChoosePlatPrince(String prince) {
        mPlate.setLength(0);
        mPlate.append(prince);
        refresh();
    }

    public void setChoosePlatCity(String city) {
        if (mPlate.length() > 0 && mPlate.length() < MAX_LENGTH) {
            mPlate.append(city);
        }
        refresh();
    }

    public void deletePlat() {
        if (mPlate.length() > 0) {
            mPlate.deleteCharAt(mPlate.length() - 1);
        }
        refresh();
    }

    public String getPlateNumber() {
        return mPlate.toString();
    }

    public PlateChooseDialog setCompleteOnClickListener(View.OnClickListener listener) {
        mCompleteListener = listener;
        return this;
    }

    public PlateChooseDialog showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "plateChooseDialog");
        return this;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
