/*
 * Shows a grid of photo or file slots that the user fills from the camera, the gallery or a
 * document picker, and uploads each pick through the presenter. Setters can run before or after
 * the view exists: early values wait in fields and are applied in processLogic and
 * setUpRecyclerView, while later calls go straight to the presenter or adapter. Picks come back
 * through onActivityResult, may be cropped and compressed, and reach LoadLocalPhoto, which places
 * them in the adapter and starts the upload. Presenter callbacks then update progress, failure or
 * the server URL on the same UploadPhotoBean, whose row is found again with indexOf. An
 * empty-photo placeholder at the end of the list acts as the add button while slots remain.
 */
package com.dortelix.chaseflower.ui.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment;
import com.dortelix.chaseflower.ui.common.adapter.UploadFileAdapter;
import com.dortelix.chaseflower.ui.common.adapter.UploadPhotoAdapter;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoBean;
import com.dortelix.chaseflower.ui.common.presenter.CommonUploadPhotoPresenter;
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter;
import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;
import com.dortelix.chaseflower.util.PhotoUtil;
import com.dortelix.chaseflower.view.ChoosePhotoDialog;
import com.global.farm.scaffold.crop.util.FarmUCrop;
import com.global.farm.scaffold.util.PlatFormUtil;
import com.global.farm.scaffold.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The fragment is the UploadPhotoView that the presenter created in initPresenter calls back with
 * camera paths, local photos, progress, success and failure.
 */
public class CommonUploadPhotoFragment extends FlowerMvpFragment<UploadPhotoPresenter> implements UploadPhotoView {
    /**
     * UPLOAD_PHOTO and UPLOAD_FILE are the two uploadType values. With UPLOAD_FILE the adapter is
     * an UploadFileAdapter, and tapping the placeholder opens the system document picker instead
     * of the photo dialog.
     */
    public static final int UPLOAD_PHOTO = 1;
    public static final int UPLOAD_FILE = 2;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Once the adapter exists, its data list is the only record of the slots. Many methods change
     * getData() in place and then notify the adapter themselves.
     */
    public UploadPhotoAdapter mPhotoAdapter;
    private ChoosePhotoDialog mChoosePhotoDialog;
    /**
     * Caps the number of items, the placeholder included. For example, with 5 and three photos the
     * grid holds four items, the last being the placeholder; with five photos it has no
     * placeholder.
     */
    private int maxPhotoLength = 5;
    /**
     * Set by the presenter's takePhoto callback and saved in onSaveInstanceState, so a camera
     * result that arrives after the fragment is recreated still finds the file.
     */
    public String takePhotoUrl = "";
    private boolean isCropAble = false;
    /**
     * 256 picks a 1:1 crop in handleCrop and any other value 16:9. No method here changes it, so
     * crops are 1:1.
     */
    private int CropSytle = 256;
    /**
     * Items shown when the adapter is set up, and the fallback data for counts and getters while
     * no adapter exists.
     */
    private List<UploadPhotoBean> initPhotoSource = new ArrayList<>();
    /**
     * Beans passed to setAddLocalPhotoSource before the adapter existed. setUpRecyclerView appends
     * them and uploads those that lack a server URL.
     */
    private List<UploadPhotoBean> initNeedUploadSource = new ArrayList<>();
    /**
     * -1 means unset; processLogic forwards the type to the presenter only when it differs from
     * -1.
     */
    private int photoType = -1;
    private String serverPhotoUrl = "";
    private boolean multiPhotoChoose = false;
    /**
     * Request codes used by this fragment itself to route results in onActivityResult.
     */
    private final int MULTI_PHOTO_CHOOSE_GALLERY = 0x1803;
    private final int CHOOSE_SD_FILE = 0x2803;
    /**
     * When false, picks are only shown locally, and checkUploadPhotoSource and checkUploadSource
     * return local beans or paths instead of uploaded ones.
     */
    private boolean mNeedUpload = true;
    private int uploadType = UPLOAD_PHOTO;
    private String[] fileMimeType;
    /**
     * Boxed so that null means no icon was given and the UploadFileAdapter keeps its own.
     */
    private Integer fileResId = null;

    public void setUploadType(int type) {
        uploadType = type;
    }

    public void setChooseFileMimeType(String[] strings) {
        fileMimeType = strings;
    }

    public void setFileResId(int fileResId) {
        this.fileResId = fileResId;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_common_upload_photo_layout;
    }

    /**
     * If the presenter already exists the type is forwarded now; otherwise processLogic forwards
     * the stored value later.
     */
    public void setPhotoType(int photoType) {
        this.photoType = photoType;
        if (mPresenter != null) {
            mPresenter.setUploadPhotoType(photoType);
        }

    }

    /**
     * The same deferral as setPhotoType: the URL is kept here and pushed to the presenter now or
     * in processLogic.
     */
    public void setUploadServerUrl(String serverUrl) {
        this.serverPhotoUrl = serverUrl;
        if (mPresenter != null) {
            mPresenter.setUploadPhotoUrl(serverUrl);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takePhotoUrl", takePhotoUrl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState != null) {
            takePhotoUrl = savedInstanceState.getString("takePhotoUrl", takePhotoUrl);
        }
        // The dialog must be created here, before setListener attaches its handlers. The tag lets
        // code that holds only the RecyclerView reach this fragment through getTag.
        mPresenter.setErrorTipEnable(false);
        initDialog();
        mRecyclerView.setTag(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mChoosePhotoDialog.setCameraListener(view -> {
            mChoosePhotoDialog.dismiss();
            mPresenter.openCamera();
        });
        mChoosePhotoDialog.setGalleryListener(view -> {
            mChoosePhotoDialog.dismiss();
            if (multiPhotoChoose) {
                // Asks for no more photos than the slots left. For example, with a maximum of 5
                // and two real photos the gallery may return up to 3.
                mPresenter.openGalleryFlag(MULTI_PHOTO_CHOOSE_GALLERY, maxPhotoLength - getChoosePhotoSize());
            } else {
                mPresenter.openGallery();
            }
        });
    }

    /**
     * Counts only real photos and skips placeholders. Before the adapter exists it counts
     * initPhotoSource but not initNeedUploadSource.
     */
    private int getChoosePhotoSize() {
        List<UploadPhotoBean> source = new ArrayList<>();
        if (mPhotoAdapter != null) {
            source = mPhotoAdapter.getData();
        } else {
            source = initPhotoSource;
        }
        int count = 0;
        for (UploadPhotoBean uploadPhotoBean : source) {
            if (!uploadPhotoBean.isEmptyPhoto()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a permission is granted, 1029 resumes the camera path and 1026 the gallery path,
        // using the same gallery choice as the dialog listener.
        if (requestCode == 1029) {
            mPresenter.openCamera();
        } else if (requestCode == 1026) {
            if (multiPhotoChoose) {
                mPresenter.openGalleryFlag(MULTI_PHOTO_CHOOSE_GALLERY, maxPhotoLength - getChoosePhotoSize());
            } else {
                mPresenter.openGallery();
            }
        }
    }

    private void initDialog() {
        mChoosePhotoDialog = new ChoosePhotoDialog(this.getActivity());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Applies settings that may have been stored before the presenter existed. The URL is set
        // only when it is non-empty and differs from the presenter's current URL.
        if (photoType != -1) {
            mPresenter.setUploadPhotoType(photoType);
        }
        if (!TextUtils.isEmpty(serverPhotoUrl) && !TextUtils.equals(serverPhotoUrl, mPresenter.getUploadPhotoUrl())) {
            mPresenter.setUploadPhotoUrl(serverPhotoUrl);
        }
        setUpRecyclerView();
    }

    public void setMaxPhoto(int count) {
        maxPhotoLength = count;
    }

    public void setMultiPhotoEnable(boolean multiPhotoEnable) {
        multiPhotoChoose = multiPhotoEnable;
    }

    /**
     * 启动图片裁剪
     */
    public void setCropAble(boolean b) {
        isCropAble = b;
    }

    /**
     * 初始化UI界面照片
     */
    public void setInitPhotoSource(List<UploadPhotoBean> sourceList) {
        // The list is kept for later setup and, if the adapter already exists, shown at once. No
        // placeholder is added here.
        initPhotoSource = sourceList;
        if (mPhotoAdapter != null) {
            mPhotoAdapter.replaceData(sourceList);
        }
    }

    public void clearChoosePhoto() {
        // Leaves one placeholder in the list. Nothing happens while there is no adapter or the
        // maximum is 0 or less.
        if (mPhotoAdapter != null && maxPhotoLength > 0) {
            mPhotoAdapter.getData().clear();
            UploadPhotoBean photoBean = new UploadPhotoBean();
            photoBean.setEmptyPhoto(true);
            mPhotoAdapter.getData().add(photoBean);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    public void setAddLocalPhotoSource(List<UploadPhotoBean> sourceList) {
        if (mPhotoAdapter != null) {
            // The batch is all or nothing. With a maximum of 5, three photos and three incoming, 3
            // + 3 = 6 > 5, so none are added.
            if (getChoosePhotoSize() + sourceList.size() > maxPhotoLength) {
                return;
            }
            List<UploadPhotoBean> data = mPhotoAdapter.getData();
            // The trailing placeholder is removed so the new beans are appended after the real
            // photos; a new placeholder is added below if room remains.
            if (data.size() > 0 && data.get(data.size() - 1).isEmptyPhoto()) {
                mPhotoAdapter.remove(data.size() - 1);
            }
            for (Object localUrl : sourceList) {
                UploadPhotoBean photoBean = (UploadPhotoBean) localUrl;
                addLoadLocalPhoto(photoBean, photoBean.getLocalPhotoUrl(), photoBean.getServerPhotoUrl());
            }
            if (mPhotoAdapter.getData().size() < maxPhotoLength) {
                UploadPhotoBean headNoPhotoBean = new UploadPhotoBean();
                headNoPhotoBean.setEmptyPhoto(true);
                mPhotoAdapter.addData(headNoPhotoBean);
            }
        } else {
            // Deferred until setUpRecyclerView, replacing any earlier pending list.
            initNeedUploadSource = sourceList;
        }
    }

    /**
     * Like clearChoosePhoto, but with no maximum check, and it goes through replaceData.
     */
    public void resetPhotoSource() {
        if (mPhotoAdapter != null) {
            List<UploadPhotoBean> sourceData = mPhotoAdapter.getData();
            sourceData.clear();
            UploadPhotoBean headNoPhotoBean = new UploadPhotoBean();
            headNoPhotoBean.setEmptyPhoto(true);
            sourceData.add(headNoPhotoBean);
            mPhotoAdapter.replaceData(sourceData);
        }
    }

    /**
     * Runs setup at once, so the view must already be bound. setAdapter, below, waits until the
     * fragment is added.
     */
    public void resetAdapter(UploadPhotoAdapter adapter) {
        this.mPhotoAdapter = adapter;
        setUpRecyclerView();
    }

    public void setAdapter(UploadPhotoAdapter adapter) {
        this.mPhotoAdapter = adapter;
        if (isAdded()) {
            setUpRecyclerView();
        }
    }

    private void setUpRecyclerView() {
        // The host gets the RecyclerView first. If it installs its own layout manager, the default
        // 4-column grid below is skipped.
        if (mUploadPhotoListener != null) {
            mUploadPhotoListener.setUpBusinessRecyclerView(mRecyclerView);
        }
        if (mPhotoAdapter == null) {
            if (uploadType == UPLOAD_FILE) {
                mPhotoAdapter = new UploadFileAdapter();
                if (fileResId != null) {
                    ((UploadFileAdapter) mPhotoAdapter).setFileResId(fileResId);
                }
            } else {
                mPhotoAdapter = new UploadPhotoAdapter();
            }
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Rebuilds the content from initPhotoSource, so any pick that is not in that list is
        // dropped whenever setup runs again.
        mPhotoAdapter.replaceData(initPhotoSource);
        // Pending beans are added only if they all fit next to the current items; otherwise all of
        // them are skipped.
        if (initNeedUploadSource.size() > 0 && mPhotoAdapter.getData().size() + initNeedUploadSource.size() <= maxPhotoLength) {
            for (Object localUrl : initNeedUploadSource) {
                UploadPhotoBean photoBean = (UploadPhotoBean) localUrl;
                addLoadLocalPhoto(photoBean, photoBean.getLocalPhotoUrl(), photoBean.getServerPhotoUrl());
            }
        }
        // Adds the placeholder only while the item count is below the maximum.
        if (mPhotoAdapter.getData().size() < maxPhotoLength) {
            UploadPhotoBean headNoPhotoBean = new UploadPhotoBean();
            headNoPhotoBean.setEmptyPhoto(true);
            mPhotoAdapter.addData(headNoPhotoBean);
        }
        mRecyclerView.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UploadPhotoBean photoBean = mPhotoAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_add:
                        // The add button only reacts on a placeholder row.
                        if (photoBean.isEmptyPhoto()) {
                            if (uploadType == UPLOAD_FILE) {
                                openChooseFile();
                            } else {
                                mChoosePhotoDialog.show();
                            }
                        }
                        break;
                    case R.id.btn_clear:
                        if (null != photoBean) {
                            // In a full grid the last slot is a real photo with no placeholder
                            // after it, so that slot is turned into the placeholder to keep the
                            // size at the maximum. With a maximum of 5, clearing position 4 leaves
                            // four photos and a placeholder.
                            if (position == maxPhotoLength - 1) {
                                UploadPhotoBean photoBeanTemp = new UploadPhotoBean();
                                photoBeanTemp.setEmptyPhoto(true);
                                mPhotoAdapter.getData().set(maxPhotoLength - 1, photoBeanTemp);
                                mPhotoAdapter.notifyItemChanged(position, photoBeanTemp);
                            } else {
                                // Otherwise the row is removed, and a placeholder is appended if
                                // the new last item is a real photo. With a maximum of 5 and a
                                // full grid, clearing position 1 leaves four photos, so one
                                // placeholder is added.
                                mPhotoAdapter.remove(position);
                                if (mPhotoAdapter.getData().size() > 0) {
                                    UploadPhotoBean lastPhotBean = mPhotoAdapter.getData().get(mPhotoAdapter.getData().size() - 1);
                                    if (!lastPhotBean.isEmptyPhoto()) {
                                        UploadPhotoBean photoBeanTemp = new UploadPhotoBean();
                                        photoBeanTemp.setEmptyPhoto(true);
                                        mPhotoAdapter.getData().add(photoBeanTemp);
                                        mPhotoAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            checkPhotoOperateChange();
                        }
                        break;
                    case R.id.photo_view:
                        // In photo mode a real photo opens the viewer with the whole list; in file
                        // mode only the placeholder reacts.
                        if (uploadType == UPLOAD_PHOTO) {
                            if (photoBean.isEmptyPhoto()) {
                                mChoosePhotoDialog.show();
                            } else {
                                PhotoUtil.showPhotoView(getActivity(), mPhotoAdapter.getData(), photoBean);
                            }
                        } else {
                            if (photoBean.isEmptyPhoto()) {
                                openChooseFile();
                            }
                        }
                        break;
                    case R.id.btn_reupload:
                        // Retries only real beans with a local path. Progress and the failure flag
                        // are reset and the bean is marked as uploading before the row is redrawn.
                        if (!photoBean.isEmptyPhoto()) {
                            if (!TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                                mPresenter.uploadPhotoServer(photoBean, photoBean.getLocalPhotoUrl());
                                photoBean.setProgress(0);
                                photoBean.setUploadFail(false);
                                photoBean.setUploadStatus(true);
                                mPhotoAdapter.notifyDataSetChanged();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void openChooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        if (fileMimeType != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, fileMimeType);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, CHOOSE_SD_FILE);
    }

    public void showChoosePhotoDialog() {
        mChoosePhotoDialog.show();
    }

    /**
     * setUpBusinessRecyclerView runs at the start of each setup. photoOperateChange runs after
     * adds, removals, upload success and upload failure.
     */
    public interface UploadPhotoListener {
        void setUpBusinessRecyclerView(RecyclerView mRecyclerView);

        void photoOperateChange();
    }

    private UploadPhotoListener mUploadPhotoListener;

    public void setUploadPhotoListener(UploadPhotoListener mUploadPhotoListener) {
        this.mUploadPhotoListener = mUploadPhotoListener;
    }

    @Override
    protected void initPresenter() {
        // Until this runs mPresenter is null, which is why the setters check it.
        mPresenter = new CommonUploadPhotoPresenter<>(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12817) {
                // photo taken with the camera
                if (isCropAble) {
                    // Cropping uses its own request code, so the cropped image comes back to the
                    // branch for cropped results.
                    handleCrop(takePhotoUrl, 13329);
                } else {
                    mPresenter.compressPhoto(null, takePhotoUrl);
                }
            } else if (requestCode == 13090) {
                // single photo picked from the gallery
                List<String> photoPathList = data.getStringArrayListExtra("image_list");
                if (photoPathList != null && photoPathList.size() > 0) {
                    if (isCropAble) {
                        handleCrop(photoPathList.get(0), 13602);
                    } else {
                        mPresenter.compressPhoto(null, photoPathList.get(0));
                    }
                }
            } else if (requestCode == 13602 || requestCode == 13329) {
                // cropped result
                Uri photoUri = FarmUCrop.getOutput(data);
                String cropPhotoPath = UriUtils.getUriPath(getActivity(), photoUri);
                mPresenter.compressPhoto(null, cropPhotoPath);
            } else if (requestCode == MULTI_PHOTO_CHOOSE_GALLERY) {
                List<String> photoPathList = data.getStringArrayListExtra("image_list");
                if (photoPathList != null && photoPathList.size() > 0) {
                    // Each returned path is passed to the presenter separately.
                    for (int i = 0, length = photoPathList.size(); i < length; i++) {
                        mPresenter.compressPhoto(null, photoPathList.get(i));
                    }
                }
            } else if (requestCode == CHOOSE_SD_FILE) {
                Uri uri = data.getData();
                String path = UriUtils.getUriPath(getActivity(), uri);
                // Paths with an image extension are compressed; any other file goes straight to
                // LoadLocalPhoto.
                if (checkFilePhotoType(path)) {
                    mPresenter.compressPhoto(null, path);
                } else {
                    LoadLocalPhoto(null, path);
                }
            }
        }
    }

    /**
     * 检验图片合格性
     */

    public static boolean checkFilePhotoType(String path) {
        // Compares the text after the last dot, ignoring case. "a/b.JPG" gives "JPG" and is
        // accepted. "a/b." leaves nothing after the dot and is rejected. With no dot, lastIndexOf
        // returns -1, the index becomes 0 and the whole path is compared.
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(".");
            index += 1;
            if (index < path.length()) {
                String suffix = path.substring(index);
                if (suffix.equalsIgnoreCase("png")) {
                    return true;
                }
                if (suffix.equalsIgnoreCase("jpg")) {
                    return true;
                }
                if (suffix.equalsIgnoreCase("jpeg")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter stop its uploads when the fragment is destroyed.
            mPresenter.shutDownUpload();
        }
    }

    protected void handleCrop(String path, int requestCode) {
        // An empty or missing path returns with no crop started, so no result comes back and the
        // pick is dropped.
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            return;
        }
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        if (CropSytle == 256) {
            PlatFormUtil.startCropWithAspect(this, uri, 1, 1, requestCode);
        } else {
            PlatFormUtil.startCropWithAspect(this, uri, 16, 9, requestCode);
        }

    }

    @Override
    public void takePhoto(String photoUrl) {
        takePhotoUrl = photoUrl;
    }

    @Override
    public void uploadPhotoSuccess(Object photo, String serverUrl) {
        if (photo != null && photo instanceof UploadPhotoBean) {
            UploadPhotoBean photoBean = (UploadPhotoBean) photo;
            photoBean.setServerPhotoUrl(serverUrl);
            checkItemChangeAdapter(photoBean);
            checkPhotoOperateChange();
        }
    }

    @Override
    public void LoadLocalPhoto(Object item, String localUrl) {
        // A null item gets a new bean.
        if (item == null) {
            item = new UploadPhotoBean();
        }
        UploadPhotoBean photoBean = null;
        if (item instanceof UploadPhotoBean) {
            photoBean = (UploadPhotoBean) item;
            photoBean.setLocalPhotoUrl(localUrl);
            if (mNeedUpload) {
                photoBean.setUploadStatus(true);
            }
            // When the list is full, the last slot is overwritten. With a maximum of 5, four
            // photos and a placeholder, the new photo replaces the placeholder at index 4.
            if (mPhotoAdapter.getData().size() >= maxPhotoLength) {
                mPhotoAdapter.getData().set(maxPhotoLength - 1, photoBean);
                mPhotoAdapter.notifyItemChanged(maxPhotoLength - 1, photoBean);
            } else {
                // Otherwise the bean goes before the last item, the placeholder. With two photos
                // and a placeholder it is inserted at index 2.
                mPhotoAdapter.addData(mPhotoAdapter.getData().size() - 1, photoBean);
                mPhotoAdapter.notifyDataSetChanged();
            }
            checkPhotoOperateChange();
        }
        if (mNeedUpload) {
            // The upload starts after the bean is in the list, so later callbacks can find its
            // row.
            mPresenter.uploadPhotoServer(item, localUrl);
        }
    }

    /**
     * Appends at the very end; callers handle the placeholder. A bean that already has a server
     * URL keeps it and is not sent again.
     */
    private void addLoadLocalPhoto(Object item, String localUrl, String serverPhotoUrl) {
        UploadPhotoBean photoBean = null;
        if (item instanceof UploadPhotoBean) {
            photoBean = (UploadPhotoBean) item;
            photoBean.setLocalPhotoUrl(localUrl);
            if (mNeedUpload && TextUtils.isEmpty(serverPhotoUrl)) {
                photoBean.setUploadStatus(true);
            } else if (!TextUtils.isEmpty(serverPhotoUrl)) {
                photoBean.setServerPhotoUrl(serverPhotoUrl);
            }
            mPhotoAdapter.addData(mPhotoAdapter.getData().size(), photoBean);
            mPhotoAdapter.notifyDataSetChanged();
            checkPhotoOperateChange();
        }
        if (mNeedUpload && TextUtils.isEmpty(serverPhotoUrl)) {
            mPresenter.uploadPhotoServer(item, localUrl);
        }
    }

    private void checkPhotoOperateChange() {
        if (mUploadPhotoListener != null) {
            mUploadPhotoListener.photoOperateChange();
        }
    }

    @Override
    public void uploadFail(Object photo, String localFile) {
        if (photo != null && photo instanceof UploadPhotoBean) {
            UploadPhotoBean photoBean = (UploadPhotoBean) photo;
            photoBean.setUploadFail(true);
            checkItemChangeAdapter(photoBean);
            checkPhotoOperateChange();
        }
    }

    private void checkItemChangeAdapter(UploadPhotoBean photoBean) {
        // Refreshes only the row of this bean, passing the bean as the payload.
        int index = mPhotoAdapter.getData().indexOf(photoBean);
        if (index >= 0 && index < mPhotoAdapter.getData().size()) {
            mPhotoAdapter.notifyItemChanged(index, photoBean);
        }
    }

    @Override
    public void refreshUploadProgress(Object photo, int progress) {
        if (photo != null && photo instanceof UploadPhotoBean) {
            UploadPhotoBean photoBean = (UploadPhotoBean) photo;
            photoBean.setProgress(progress);
            checkItemChangeAdapter(photoBean);
        }
    }

    /**
     * 检查图片是否有未上传完成
     */
    public boolean checkPhotoUploadFinish() {
        // Returns false if any real photo has a local path but no server URL, including failed
        // uploads. Items with no local path count as finished.
        boolean isFinish = true;
        if (mPhotoAdapter != null) {
            for (UploadPhotoBean photoBean : mPhotoAdapter.getData()) {
                if (!photoBean.isEmptyPhoto() && !TextUtils.isEmpty(photoBean.getLocalPhotoUrl())
                        && TextUtils.isEmpty(photoBean.getServerPhotoUrl())) {
                    isFinish = false;
                }
            }
        }
        return isFinish;
    }

    /**
     * 检查图片是否有上传失败
     */
    public boolean checkPhotoUploadFinishNotNull() {
        // Returns false only when a real photo with a local path is flagged as failed; uploads
        // still running count as finished.
        boolean isFinish = true;
        if (mPhotoAdapter != null) {
            for (UploadPhotoBean photoBean : mPhotoAdapter.getData()) {
                if (!photoBean.isEmptyPhoto() && !TextUtils.isEmpty(photoBean.getLocalPhotoUrl()) && photoBean.isUploadFail()) {
                    isFinish = false;
                }
            }
        }
        return isFinish;
    }

    /**
     * 获取已经上传的图片源
     */
    public List<UploadPhotoBean> getUploadPhotoSource() {
        // Returns the real beans that have a server URL. Before the adapter exists it checks both
        // initial lists.
        List<UploadPhotoBean> sourceList = new ArrayList<>();
        List<UploadPhotoBean> initList = new ArrayList<>();
        if (mPhotoAdapter != null) {
            initList = mPhotoAdapter.getData();
        } else {
            initList.addAll(initPhotoSource);
            initList.addAll(initNeedUploadSource);
        }
        for (UploadPhotoBean photoBean : initList) {
            if (!photoBean.isEmptyPhoto() && !TextUtils.isEmpty(photoBean.getServerPhotoUrl())) {
                sourceList.add(photoBean);
            }
        }
        return sourceList;
    }

    public List<UploadPhotoBean> checkUploadPhotoSource() {
        // With uploading off, returns every real bean that has a local path, whatever its upload
        // state.
        if (mNeedUpload) {
            return getUploadPhotoSource();
        }
        List<UploadPhotoBean> sourceList = new ArrayList<>();
        List<UploadPhotoBean> initList = new ArrayList<>();
        if (mPhotoAdapter != null) {
            initList = mPhotoAdapter.getData();
        } else {
            initList.addAll(initPhotoSource);
            initList.addAll(initNeedUploadSource);
        }
        for (UploadPhotoBean photoBean : initList) {
            if (!photoBean.isEmptyPhoto() && !TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                sourceList.add(photoBean);
            }
        }
        return sourceList;
    }

    public List<String> checkUploadSource() {
        // Same choice as checkUploadPhotoSource, but returns path strings: server URLs when
        // uploading is on, local paths when it is off.
        if (mNeedUpload) {
            return getUploadPhotoServerSource();
        }
        List<String> sourceList = new ArrayList<>();
        List<UploadPhotoBean> initList = new ArrayList<>();
        if (mPhotoAdapter != null) {
            initList = mPhotoAdapter.getData();
        } else {
            initList.addAll(initPhotoSource);
            initList.addAll(initNeedUploadSource);
        }
        for (UploadPhotoBean photoBean : initList) {
            if (!photoBean.isEmptyPhoto() && !TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                sourceList.add(photoBean.getLocalPhotoUrl());
            }
        }
        return sourceList;
    }

    /**
     * 只返回上传获得服务器地址源
     */
    public List<String> getUploadPhotoServerSource() {
        // Returns the server URLs of real beans, skipping those not yet uploaded.
        List<String> sourceList = new ArrayList<>();
        List<UploadPhotoBean> initList = new ArrayList<>();
        if (mPhotoAdapter != null) {
            initList = mPhotoAdapter.getData();
        } else {
            initList.addAll(initPhotoSource);
            initList.addAll(initNeedUploadSource);
        }
        for (UploadPhotoBean photoBean : initList) {
            if (!photoBean.isEmptyPhoto() && !TextUtils.isEmpty(photoBean.getServerPhotoUrl())) {
                sourceList.add(photoBean.getServerPhotoUrl());
            }
        }
        return sourceList;
    }

    /**
     * 是否需要上传
     */
    public void setNeedUpload(boolean isUpload) {
        // Read when each photo is added, so changing it later leaves beans that are already listed
        // as they were.
        mNeedUpload = isUpload;
    }

}
