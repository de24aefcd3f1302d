/*
 * Hosts one fragment, chosen by class name from the launch intent, with an optional title bar and
 * status bar styling. startMe puts the fragment name, the title, the title flag and the caller's
 * bundle into a single set of extras. processLogic reads them back, sets swipe-back and the title
 * bar, and calls switchFragment, which creates or reuses the fragment and passes it the whole
 * bundle as arguments. Every activity result is then forwarded to the manager's fragments.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.fragment.base.FlowerMvcFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class FragmentHolderActivity extends FlowerMvcActivity {
    /**
     * Keys into the intent extras. The caller's bundle is merged into the same extras after these
     * are set, so a bundle entry with one of these names overrides the value from startMe.
     */
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String FRAGMENT_TITLE = "fragment_title";
    public static final String ENABLE_TITLE = "title_enable";
    public static final String HAS_WHITE_STATUS_BAR = "statusBar";
    public static final String SWIPE_BACK_ABLE = "swipe_back_able";

    /**
     * Set in processLogic; switchFragment reads it to decide whether the fragment shows the title
     * itself.
     */
    private boolean enableTitle = false;
    private Fragment mCurrentFragment;
    private boolean mHasWhiteStatusBar;

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // Defaults to false, which selects the colored status bar and title styling applied in
        // initView.
        mHasWhiteStatusBar = getIntent().getBooleanExtra(HAS_WHITE_STATUS_BAR, false);
    }

    @Override
    protected boolean isAutoCloseKeyboard() {
        return false;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String fragmentName = bundle.getString(FRAGMENT_NAME);
            String fragmentTitle = bundle.getString(FRAGMENT_TITLE, "");
            enableTitle = bundle.getBoolean(ENABLE_TITLE, false);
            boolean SwipBackable = bundle.getBoolean(SWIPE_BACK_ABLE, false);
            // Swipe-back is only ever switched off here, so a true flag leaves the base class
            // setting in place.
            if (!SwipBackable) {
                setSupportSwipBack(SwipBackable);
            }
            if (enableTitle) {
                setTitleLayoutVisible(true);
                setTitleStr(fragmentTitle);
            } else {
                setTitleLayoutVisible(false);
            }
            switchFragment(fragmentName, fragmentTitle, bundle);
        }
    }

    public void switchFragment(String fragmentName, String fragmentTitle, Bundle bundle) {
        // The tag joins the class name and the title, so the name com.x.AFragment with the title
        // Edit gives com.x.AFragmentEdit, and the same class under a different title becomes a
        // separate fragment.
        String fragmentTag = fragmentName + fragmentTitle;
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (mFragment == null) {
            mFragment = Fragment.instantiate(this, fragmentName);
        }
        // When switching to the fragment already shown, the method returns before commit, so the
        // transaction it began is dropped and the arguments stay unchanged.
        if (mFragment == mCurrentFragment) {
            return;
        }
        // The previous fragment is hidden rather than removed, so it stays in the manager and can
        // be found again by its tag.
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }

        if (!mFragment.isAdded()) {
            mFragmentTransaction.add(R.id.layout, mFragment, fragmentTag);
        }
        // Arguments are the full extras bundle, holder keys included, and they are replaced on
        // every switch that reaches this line.
        mFragment.setArguments(bundle);
        mFragmentTransaction.show(mFragment).commit();
        mCurrentFragment = mFragment;

        // When the activity title bar is off, the title goes to the fragment instead, but only for
        // a FlowerMvcFragment and only when the title is non-empty.
        if (mCurrentFragment instanceof FlowerMvcFragment && !enableTitle) {
            FlowerMvcFragment mvcFragment = (FlowerMvcFragment) mCurrentFragment;
            if (!TextUtils.isEmpty(fragmentTitle)) {
                mvcFragment.setTitleValue(fragmentTitle);
            }
        }
    }

    /**
     * Turns the title bar on exactly when the title is non-empty; for example, "" gives a screen
     * with no title.
     */
    public static void startMe(Context context, String title, String fragmentName) {
        startMe(context, title, fragmentName, !TextUtils.isEmpty(title), new Bundle());
    }

    /**
     * Uses no title and keeps the title bar hidden.
     */
    public static void startMe(Context context, String fragmentName) {
        startMe(context, "", fragmentName, false, new Bundle());
    }

    public static void startMe(Context context, String title, String fragmentName, Bundle bundle) {
        startMe(context, title, fragmentName, !TextUtils.isEmpty(title), bundle);
    }

    public static void startMe(Context context, String title, String fragmentName, boolean enableTitle, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentHolderActivity.class);
        intent.putExtra(FRAGMENT_NAME, fragmentName);
        intent.putExtra(FRAGMENT_TITLE, title);
        intent.putExtra(ENABLE_TITLE, enableTitle);
        // This flag lets a context that is not an activity start the holder, which then opens as a
        // new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null bundle is allowed; the intent then carries only the fragment name, title and
        // title flag.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean getStatusbarWhite() {
        return mHasWhiteStatusBar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Any value other than a white status bar gets color_c1 for both the bar and the title
        // background, plus a white back icon and white title text.
        if (!mHasWhiteStatusBar) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_c1), 0);
            setBackImageSource(R.mipmap.icon_back_white);
            setTitleColor(getResources().getColor(R.color.white));
            setTitleBgColor(getResources().getColor(R.color.color_c1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the manager, hidden ones included, receives every result, so each
        // fragment has to check the request code itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }
}
