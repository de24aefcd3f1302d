/*
 * Shows a grid of photo slots, lets the user fill each slot from the camera or the gallery,
 * optionally crops the image, and hands it to the presenter to compress and upload. A slot click
 * stores the slot in currentChoosePhoto and shows the chooser dialog, which asks the presenter to
 * open the camera or gallery. onActivityResult then passes the file path and that stored slot to
 * compressPhoto. The presenter reports back through LoadLocalPhoto, refreshUploadProgress,
 * uploadPhotoSuccess and uploadFail, and each of these updates the slot bean and redraws its row.
 * The host supplies the slot list and is told of changes through UploadPhotoListener, and it can
 * ask whether uploads have finished.
 */
package com.dortelix.chaseflower.ui.common.fragment;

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
import com.dortelix.chaseflower.ui.common.adapter.UploadPhotoTypeAdapter;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean;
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

public class CommonUploadPhotoTypeFragment extends FlowerMvpFragment<UploadPhotoPresenter> implements UploadPhotoView {

    /**
     * Path of the pending camera shot, set by the presenter through takePhoto; it is saved in
     * onSaveInstanceState so the camera result can still find the file after the fragment is
     * recreated.
     */
    public String takePhotoUrl = "";
    RecyclerView mRecyclerView;
    private UploadPhotoTypeAdapter mPhotoAdapter;
    private ChoosePhotoDialog mChoosePhotoDialog;
    /**
     * The slot that the next camera, gallery or crop result belongs to; it is set when an empty
     * slot or its add button is clicked, and read in onActivityResult.
     */
    private UploadPhotoTypeBean currentChoosePhoto;

    private boolean isCropAble = false;
    private int CropStyle = 256;

    /**
     * Replaced by the listener's list in setUpRecyclerView, so the completion checks below walk
     * the same bean objects the adapter displays.
     */
    private List<UploadPhotoTypeBean> photoSource = new ArrayList<>();
    private int photoType = -1;
    private String serverPhotoUrl = "";

    private boolean mNeedUpload = true;

    /**
     * The value is kept for processLogic in case the presenter does not exist yet, and pushed
     * straight to it if it does.
     */
    public void setPhotoType(int photoType) {
        this.photoType = photoType;
        if (mPresenter != null) {
            mPresenter.setUploadPhotoType(photoType);
        }
    }

    public void setUploadServerUrl(String serverPhotoUrl) {
        this.serverPhotoUrl = serverPhotoUrl;

        if (mPresenter != null) {
            mPresenter.setUploadPhotoUrl(serverPhotoUrl);
        }
    }

    /**
     * When false, picked photos keep only their local path, and getUploadFileServerSource selects
     * slots by local path instead of server URL.
     */
    public void setNeedUpload(boolean needUpload) {
        mNeedUpload = needUpload;
    }

    private UploadPhotoListener mUploadPhotoListener;

    public void setUploadPhotoListener(UploadPhotoListener mUploadPhotoListener) {
        this.mUploadPhotoListener = mUploadPhotoListener;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CommonUploadPhotoPresenter<>(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takePhotoUrl", takePhotoUrl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Restores the camera path written in onSaveInstanceState, keeping the current value if
        // the key is absent.
        if (savedInstanceState != null) {
            takePhotoUrl = savedInstanceState.getString("takePhotoUrl", takePhotoUrl);
        }

        // The presenter's error tips are turned off; failures are shown on the slot through
        // uploadFail instead.
        mPresenter.setErrorTipEnable(false);

        initDialog();

        // Lets code that only holds the RecyclerView reach this fragment through getTag.
        mRecyclerView.setTag(this);
    }


    private void initDialog() {
        mChoosePhotoDialog = new ChoosePhotoDialog(getActivity());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Uses the dialog built by initDialog in initView, so that must already have run.
        mChoosePhotoDialog.setCameraListener(view -> {
            mChoosePhotoDialog.dismiss();
            mPresenter.openCamera();
        });

        mChoosePhotoDialog.setGalleryListener(view -> {
            mChoosePhotoDialog.dismiss();
            mPresenter.openGallery();
        });
    }


    /**
     * After the user grants a permission, the action that needed it is started again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // 1029: camera permission, 1026: gallery permission
        if (requestCode == 1029) {
            mPresenter.openCamera();
        } else if (requestCode == 1026) {
            mPresenter.openGallery();
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_common_upload_photo_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // -1 means no type was set, so the presenter keeps its own default.
        if (photoType != -1) {
            mPresenter.setUploadPhotoType(photoType);
        }
        if (!TextUtils.isEmpty(serverPhotoUrl)) {
            // The URL is pushed only when it is non-empty and differs from the one the presenter
            // already holds.
            if (!TextUtils.equals(serverPhotoUrl, mPresenter.getUploadPhotoUrl())) {
                mPresenter.setUploadPhotoUrl(serverPhotoUrl);
            }
        }
        setUpRecyclerView();

    }

    private void setUpRecyclerView() {
        // The host configures the RecyclerView first; a default 4-column grid is installed only if
        // the host set no layout manager.
        if (mUploadPhotoListener != null) {
            mUploadPhotoListener.setUpBusinessRecyclerView(mRecyclerView);
        }
        if (mPhotoAdapter == null) {
            mPhotoAdapter = new UploadPhotoTypeAdapter();
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Shows the current list at once, then swaps in the host's list if a listener exists, and
        // photoSource points to that new list.
        mPhotoAdapter.replaceData(photoSource);
        if (mUploadPhotoListener != null) {
            photoSource = mUploadPhotoListener.getUploadPhotoType();
            mPhotoAdapter.replaceData(photoSource);
        }
        mRecyclerView.setAdapter(mPhotoAdapter);

        mPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Handles the row's child views: add, clear, the photo itself, and retry upload.
                UploadPhotoTypeBean item = (UploadPhotoTypeBean) mPhotoAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.btn_add:
                        currentChoosePhoto = item;
                        mChoosePhotoDialog.show();
                        break;
                    case R.id.btn_clear:
                        clearItemTypePhoto(item);
                        mPhotoAdapter.notifyItemChanged(position);
                        checkPhotoOperateChange();
                        break;
                    case R.id.photo_view:

                        // A slot with neither a local nor a server image acts like the add button;
                        // otherwise the viewer opens with the whole list, positioned at this item.
                        if (TextUtils.isEmpty(item.getLocalPhotoUrl()) && TextUtils.isEmpty(item.getServerPhotoUrl())) {
                            currentChoosePhoto = item;
                            mChoosePhotoDialog.show();
                        } else {
                            PhotoUtil.showPhotoView(getActivity(), mPhotoAdapter.getData(), item);
                        }

                        break;
                    case R.id.btn_reupload:

                        // A retry is allowed only when a local file exists but no server URL came
                        // back; progress and the failure flag are reset and the slot is marked as
                        // uploading before the redraw.
                        if (TextUtils.isEmpty(item.getServerPhotoUrl()) && !TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                            mPresenter.uploadPhotoServer(item, item.getLocalPhotoUrl(), item.getApiParams());
                            item.setProgress(0);
                            item.setUploadFail(false);
                            item.setUploadStatus(true);
                            mPhotoAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Emptying both URLs makes the completion checks treat the slot as empty; the caller is
     * responsible for redrawing.
     */
    private void clearItemTypePhoto(UploadPhotoTypeBean item) {
        item.setServerPhotoUrl("");
        item.setLocalPhotoUrl("");

        item.setProgress(0);
        item.setUploadFail(false);
        item.setUploadStatus(false);
    }

    private void checkPhotoOperateChange() {
        if (mUploadPhotoListener != null) {
            mUploadPhotoListener.photoOperateChange();
        }
    }

    @Override
    public void takePhoto(String photoStr) {
        takePhotoUrl = photoStr;
    }

    /**
     * Storing the server URL is what makes the completion checks count this slot as done.
     */
    @Override
    public void uploadPhotoSuccess(Object clientType, String photoStr) {
        if (clientType != null && clientType instanceof UploadPhotoTypeBean) {
            UploadPhotoTypeBean clientPhotoTypeBean = (UploadPhotoTypeBean) clientType;
            clientPhotoTypeBean.setServerPhotoUrl(photoStr);
            checkItemChangeAdapter(clientPhotoTypeBean);
            checkPhotoOperateChange();

        }
    }


    /**
     * Finds the row by indexOf, so a bean that is no longer in the adapter's data is skipped; the
     * bean is passed as the payload for a partial rebind.
     */
    private void checkItemChangeAdapter(UploadPhotoTypeBean clientPhotoTypeBean) {
        int index = mPhotoAdapter.getData().indexOf(clientPhotoTypeBean);
        if (index >= 0 && index < mPhotoAdapter.getData().size()) {
            mPhotoAdapter.notifyItemChanged(index, clientPhotoTypeBean);
        }
    }

    /**
     * Called with the compressed file path. The slot is redrawn and the host notified before the
     * upload starts, so the uploading state is visible first; with mNeedUpload false the photo
     * stays local only.
     */
    @Override
    public void LoadLocalPhoto(Object clientType, String photoStr) {
        if (clientType instanceof UploadPhotoTypeBean) {
            UploadPhotoTypeBean clientPhotoTypeBean = (UploadPhotoTypeBean) clientType;
            clientPhotoTypeBean.setLocalPhotoUrl(photoStr);

            if (mNeedUpload) {
                clientPhotoTypeBean.setUploadStatus(true);
            }
            checkItemChangeAdapter(clientPhotoTypeBean);
            checkPhotoOperateChange();
            if (mNeedUpload) {
                mPresenter.uploadPhotoServer(clientType, photoStr, clientPhotoTypeBean.getApiParams());
            }
        }
    }

    @Override
    public void uploadFail(Object clientType, String photoStr) {

        if (clientType != null && clientType instanceof UploadPhotoTypeBean) {
            UploadPhotoTypeBean clientPhotoTypeBean = (UploadPhotoTypeBean) clientType;
            clientPhotoTypeBean.setUploadFail(true);
            checkItemChangeAdapter(clientPhotoTypeBean);
            checkPhotoOperateChange();
        }
    }

    @Override
    public void refreshUploadProgress(Object clientType, int progress) {

        if (clientType != null && clientType instanceof UploadPhotoTypeBean) {
            UploadPhotoTypeBean clientPhotoTypeBean = (UploadPhotoTypeBean) clientType;
            clientPhotoTypeBean.setProgress(progress);
            checkItemChangeAdapter(clientPhotoTypeBean);
        }
    }


    /**
     * An empty path or a missing file starts no crop and no compression, so the slot stays as it
     * was.
     */
    protected void handleCrop(String photoUrl, int targetRequestCode) {
        if (!TextUtils.isEmpty(photoUrl)) {
            File file = new File(photoUrl);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                // style 256 crops square, others 16:9
                if (CropStyle == 256) {
                    PlatFormUtil.startCropWithAspect(this, uri, 1, 1, targetRequestCode);
                } else {
                    PlatFormUtil.startCropWithAspect(this, uri, 16, 9, targetRequestCode);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this result code is handled; any other result leaves the slots unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                // camera capture
                case 12817: {

                    if (isCropAble) {
                        handleCrop(takePhotoUrl, 13329);
                    } else {
                        mPresenter.compressPhoto(currentChoosePhoto, takePhotoUrl);
                    }

                    break;
                }
                // gallery selection
                case 13090: {
                    // Only the first image of the returned "image_list" is used; an empty or
                    // absent list does nothing.
                    List<String> result = data.getStringArrayListExtra("image_list");
                    if (result != null && result.size() > 0) {
                        if (isCropAble) {
                            handleCrop(result.get(0), 13602);
                        } else {
                            mPresenter.compressPhoto(currentChoosePhoto, result.get(0));
                        }
                    }
                    break;
                }
                // crop results
                case 13329:
                case 13602: {

                    // The cropped file's URI is turned into a path and compressed for the same
                    // slot the pick was made for.
                    Uri output = FarmUCrop.getOutput(data);
                    String cropFilePath = UriUtils.getUriPath(getActivity(), output);

                    mPresenter.compressPhoto(currentChoosePhoto, cropFilePath);
                    break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            // Any upload still running is stopped, since its callbacks would update views that no
            // longer exist.
            mPresenter.shutDownUpload();
        }
    }

    /**
     * Returns false if any slot has a local file but no server URL (still uploading or failed), or
     * is required by isNeedFlag and has no server URL. Example: required A uploaded and optional B
     * empty gives true; if B has a local file still uploading, it gives false. An empty list gives
     * true.
     */
    public boolean checkFileUploadFinish() {
        boolean isFinish = true;
        for (UploadPhotoTypeBean bean : photoSource) {
            if (!TextUtils.isEmpty(bean.getLocalPhotoUrl()) && TextUtils.isEmpty(bean.getServerPhotoUrl())) {
                isFinish = false;
            }
            if (bean.isNeedFlag() && TextUtils.isEmpty(bean.getServerPhotoUrl())) {
                isFinish = false;
            }
        }

        return isFinish;
    }

    /**
     * Stricter than checkFileUploadFinish: every slot, required or not, must have a server URL; an
     * empty list still gives true.
     */
    public boolean checkFileAllNeedUploadFinish() {
        boolean isFinish = true;
        for (UploadPhotoTypeBean bean : photoSource) {
            if (TextUtils.isEmpty(bean.getServerPhotoUrl())) {
                isFinish = false;
            }
        }

        return isFinish;
    }


    public void clearChoosePhoto() {

        // Returns early until setUpRecyclerView has created the adapter, so nothing is cleared
        // before the view exists.
        if (mPhotoAdapter == null) {
            return;
        }

        for (UploadPhotoTypeBean bean : photoSource) {

            clearItemTypePhoto(bean);
        }
        mPhotoAdapter.notifyDataSetChanged();
        checkPhotoOperateChange();
    }

    /**
     * Picks the filled slots: by server URL when uploading is on, by local path when it is off.
     */
    public List<UploadPhotoTypeBean> getUploadFileServerSource() {

        List<UploadPhotoTypeBean> uploadFileServerSource = new ArrayList<>();
        for (UploadPhotoTypeBean uploadPhotoTypeBean : photoSource) {

            if (mNeedUpload) {
                if (!TextUtils.isEmpty(uploadPhotoTypeBean.getServerPhotoUrl())) {
                    uploadFileServerSource.add(uploadPhotoTypeBean);
                }
            } else {
                if (!TextUtils.isEmpty(uploadPhotoTypeBean.getLocalPhotoUrl())) {
                    uploadFileServerSource.add(uploadPhotoTypeBean);
                }
            }
        }

        return uploadFileServerSource;
    }

    /**
     * The host supplies the slots, sets up the RecyclerView, and hears about every add, clear,
     * success or failure.
     */
    public interface UploadPhotoListener {

        List<UploadPhotoTypeBean> getUploadPhotoType();

        void photoOperateChange();

        void setUpBusinessRecyclerView(RecyclerView mRecyclerView);
    }


    public UploadPhotoTypeAdapter getPhotoAdapter() {
        return mPhotoAdapter;
    }

    /**
     * setUpRecyclerView reuses this adapter instead of creating one, so it takes effect only if
     * called before processLogic.
     */
    public void setPhotoAdapter(UploadPhotoTypeAdapter photoAdapter) {
        this.mPhotoAdapter = photoAdapter;
    }
}
