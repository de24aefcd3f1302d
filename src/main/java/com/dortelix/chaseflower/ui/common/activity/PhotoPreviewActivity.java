/*
 * Full-screen, swipeable viewer for a list of image paths passed in the intent. It shows a page
 * counter, toggles the title bar when a photo is tapped, and can save the current image after
 * storage permission is granted. processLogic reads the list and start index, clamps the index,
 * sets the counter and builds the pager adapter. The page-change listener then keeps curPosition
 * and the counter in step, and the save action reads the image at curPosition from dataSource.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerBaseActivity;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.PhotoUtil;
import com.dortelix.chaseflower.widget.CustomViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.global.farm.scaffold.util.PermissionUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoPreviewActivity extends FlowerBaseActivity {


    public static final String IMGS = "imgs";
    public static final String INDEX = "index";

    CustomViewPager mViewPager;
    TextView mPageView;
    RelativeLayout mTitleLayout;
    TextView mBtnSave;

    private List<String> dataSource = new ArrayList<>();
    private ImagePagerAdapter mPhotoAdapter;
    private int totalSize = 0;
    private int curPosition;
    private boolean isSave = false;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_photo_preview_layout;
    }

    @Override
    protected boolean getStatusbarWhite() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The three-argument startMe puts no such extra, so launches through it read false.
        isSave = getIntent().getBooleanExtra("operate_type", false);
        // Makes the status bar fully transparent (alpha 0) and offsets mTitleLayout below it so
        // the title does not sit under the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, mTitleLayout);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.btn_back, v -> finish());
        setOnClick(mBtnSave, v -> checkSavePhotoPermission());
    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Guards against an empty list, where a page number and total would be meaningless.
            if (totalSize > 0) {
                mPageView.setText(getString(R.string.photo_page_str, "" + (position + 1), "" + totalSize));
                curPosition = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void resetAdapter(int position) {
        mPhotoAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mPhotoAdapter);
        // setCurrentItem reports a selection only when the page changes, so for index 0 no
        // callback fires; that is why processLogic sets the counter itself.
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mViewPager.setCurrentItem(position);
    }

    /**
     * 检查存储权限
     */
    @AfterPermissionGranted(1026)
    public void checkSavePhotoPermission(){
        // EasyPermissions runs this method again when request code 1026 is granted, so the request
        // below has to use the same code for the save to happen after the user allows it.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PhotoUtil.savePhoto(this, dataSource.get(curPosition));
        } else {
            PermissionUtil.requestPermissions(this, R.string.permission_request_external, 1026, perms);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The IMGS extra must be present; a null list fails at size() on the next lines.
        dataSource = getIntent().getStringArrayListExtra(IMGS);
        curPosition = getIntent().getIntExtra(INDEX, 0);
        totalSize = dataSource.size();
        // Clamps a start index past the end. For example, with 3 images and index 5, curPosition
        // becomes 2 and the counter shows page 3 of 3. An empty list gives -1 and a total of 0.
        if (curPosition >= totalSize)
            curPosition = totalSize - 1;
        mPageView.setText(getString(R.string.photo_page_str, "" + (curPosition + 1), "" + totalSize));
        resetAdapter(curPosition);
    }

    public List<String> getDataSource() {
        return dataSource;
    }

    public int getCurPosition() {
        return curPosition;
    }

    /**
     * One flag shared by every page, so a tap on any photo flips the same title bar. The first tap
     * makes it visible.
     */
    private boolean isShowTitle=false;
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent because the pager adds the view to the container itself
            // below; the lint warning is suppressed for that.
            ViewGroup rootLayout = (ViewGroup) View.inflate(PhotoPreviewActivity.this, R.layout.item_photo_preview_layout, null);
            PhotoView photoView = rootLayout.findViewById(R.id.photo_view);
            String path = dataSource.get(position);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowTitle) {
                        mTitleLayout.setVisibility(View.GONE);
                    } else {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    isShowTitle = !isShowTitle;
                }
            });
            GlideUtil.LoadPicCenterInsideNoSize(PhotoPreviewActivity.this,photoView,path);
            // The pager needs the page view added to the container and returned as the item key,
            // which isViewFromObject then matches by identity.
            container.addView(rootLayout);
            return rootLayout;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public static void startMe(Context context, ArrayList<String> imgs, int index,boolean isSave) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        // The new-task flag lets callers start the viewer from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra(IMGS, imgs);
        intent.putExtra(INDEX, index);
        intent.putExtra("operate_type",isSave);
        context.startActivity(intent);
    }
    /**
     * Same as the four-argument version but leaves out operate_type, so the viewer reads isSave as
     * false.
     */
    public static void startMe(Context context, ArrayList<String> imgs, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra(IMGS, imgs);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }
}
