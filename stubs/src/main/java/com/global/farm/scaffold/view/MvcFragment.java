// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.functions.Consumer;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base fragment. onCreateView inflates getRootLayoutResID() and binds it with ButterKnife;
 * onViewCreated runs getFarmArguments(getArguments()) → initView → setListener → processLogic.
 * onLazyLoadOnce runs once, the first time the fragment is resumed while visible to the user.
 */
public abstract class MvcFragment extends RxFragment implements EasyPermissions.PermissionCallbacks {

    private static final long CLICK_WINDOW_MS = 500;

    protected MvcActivity mActivity;

    private View mRootView;
    private Unbinder mUnbinder;
    private boolean mLazyLoaded;

    protected abstract int getRootLayoutResID();

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof MvcActivity ? (MvcActivity) context : null;
    }

    public MvcActivity getMvcActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mRootView = inflater.inflate(getRootLayoutResID(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getFarmArguments(getArguments());
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    protected void getFarmArguments(Bundle bundle) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    protected void onLazyLoadOnce() {
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (!mLazyLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            mLazyLoaded = true;
            onLazyLoadOnce();
        }
    }

    /**
     * Click listener that drops repeated clicks and ends with the fragment.
     */
    public void setOnClick(View view, Consumer<Object> action) {
        RxView.clicks(view)
                .throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(action);
    }

    /**
     * The id is looked up in the fragment's view.
     */
    public void setOnClick(@IdRes int id, Consumer<Object> action) {
        View root = getView() != null ? getView() : mRootView;
        setOnClick(root.findViewById(id), action);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Ends in {@link #onSomePermissionDenied(int)}.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        onSomePermissionDenied(requestCode);
    }

    public void onSomePermissionDenied(int requestCode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
