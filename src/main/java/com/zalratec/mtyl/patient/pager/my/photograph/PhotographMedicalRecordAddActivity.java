/*
 * Lets the user create a new photo medical record or edit an existing one, made of a name, a
 * details text and a grid of images. When a serialized record arrives in the "data" extra, the
 * screen switches to edit mode and fills the fields and the image list from it. Tapping a grid
 * cell remembers its position and opens the photo picker. The picked or captured file comes back
 * through onActivityResult, is compressed and uploaded, and the returned URL replaces or appends
 * the image at that position. In edit mode each replacement is also logged in changedImages, and
 * commit sends only those changes; add mode sends the full image list.
 */
package com.zalratec.mtyl.patient.pager.my.photograph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean;
import com.zalratec.mtyl.common.helper.PhotoPicker;
import com.zalratec.mtyl.common.uitls.file.FileUtils;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.BitmapCompressor;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.MultipartBuilder;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.patient.adapter.PhotoAddAdapter;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordAddInfoEntity;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordBean;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordUpdateInfoEntity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 图谱病历详情-新增/编辑
 */
public class PhotographMedicalRecordAddActivity extends BaseActivity {

    private RecyclerView imageList; // 图片列表
    private EditText nameInput, detailsInput; // 名称,详情
    private ImageView voiceButton; // 语音输入按钮
    private TextView titleView; // 标题

    /**
     * Null in add mode; a non-null value switches the title, the prefill and commit to edit mode.
     */
    private PhotographMedicalRecordBean.InfoEntity record; // 详情数据
    /**
     * Backs the grid adapter directly, so each change here needs notifyDataSetChanged; in add mode
     * the whole list is sent on commit.
     */
    private ArrayList<PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity> images = new ArrayList<>(); // 数据
    private PhotoAddAdapter imageAdapter; // 图片列表适配器
    /**
     * Filled only in edit mode, by the upload handler: each new image with is_delete 0, and each
     * displaced image with is_delete 1 when it has a non-zero img_id. Commit turns these into the
     * update request.
     */
    private ArrayList<PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity> changedImages = new ArrayList<>(); // 已改变的数据
    /**
     * Grid position of the last tapped cell, read by uploadImage when an upload starts.
     */
    private int clickedPosition; // 选中的索引
    private PhotoPicker photoPicker; // 选图辅助

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photograph_medical_record_add);

        imageList = findViewById(R.id.rvImage_PhotographMedicalRecordAdd);
        titleView = findViewById(R.id.tvTitle_CommonActivityTitle);
        // Default add-mode title; requestRuntimePermissions overwrites it when a record is passed.
        titleView.setText(R.string.add_photo_medical_record);
        nameInput = findViewById(R.id.etDiseaseName_PhotographMedicalRecordAdd);
        detailsInput = findViewById(R.id.etDiseaseDetails_PhotographMedicalRecordAdd);
        voiceButton = findViewById(R.id.ivVoiceInput_PhotographMedicalRecordAdd);
    }

    /**
     * Builds the picker and the five-column grid. When a record was passed, it fills the fields
     * and converts each server image into the add-entity type, carrying its mrp_id and img_id so
     * later edits can reference them.
     */
    @Override
    protected void requestRuntimePermissions() {
        photoPicker = new PhotoPicker(this);
        imageList.setLayoutManager(new GridLayoutManager(context, 5));
        imageAdapter = new PhotoAddAdapter(images);
        imageList.setAdapter(imageAdapter);

        record = (PhotographMedicalRecordBean.InfoEntity) getIntent().getSerializableExtra("data");
        if (record != null) {
            titleView.setText(R.string.edit_photo_medical_record);
            nameInput.setText(record.getName());
            // Places the cursor after the prefilled text.
            nameInput.setSelection(nameInput.getText().length()); // 光标位置
            detailsInput.setText(record.getDetails());
            detailsInput.setSelection(detailsInput.getText().length());
            // 数据赋值
            for (PhotographMedicalRecordBean.InfoEntity.MedicalRecordImgEntity img : record.getMedicalRecordImg()) {
                images.add(new PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity(img.getImg_url(), img.getRemark(),
                        0, img.getMrp_id(), img.getImg_id()));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses imageAdapter, which is created in requestRuntimePermissions, so this has to run after
     * that method.
     */
    @Override
    protected void initListener() {
        // 返回
        findViewById(R.id.ibBack_CommonActivityTitle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        // 图片点击
        imageAdapter.setOnItemClickListener(new PhotoAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored before the dialog opens because the chosen image only arrives later, in
                // onActivityResult.
                clickedPosition = position;
                photoPicker.showPickDialog();
            }
        });
        // 语音输入
        voiceButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recognised speech is written into the details field.
                        SpeechManager.getInstance().startRecognition(
                                context, true, detailsInput, null);
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled pick, is logged and dropped, so
        // the grid stays unchanged.
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult->failed for request: " + requestCode + "/" + resultCode);
            return;
        }

        String path = null; // 图片路径
        switch (requestCode) {
            case PhotoPicker.REQUEST_CAMERA: // 拍照完成
                Logger.e(photoPicker.getCameraOutputImage().getAbsolutePath());
                // The camera writes to the picker's output file, so its path is read from there
                // rather than from the result intent.
                path = photoPicker.getCameraOutputImage().getAbsolutePath();
                uploadImage(path);
                break;
            case PhotoPicker.REQUEST_GALLERY: // 相册中选取完成
                // Gallery picks come back as a Uri; when it cannot be resolved to a file path, the
                // pick is ignored.
                path = FileUtils.getPathFromUri(this, data.getData());
                if (path != null) {
                    Logger.e("startPhotoZoom->path:" + path);
                    uploadImage(path);
                }
                break;
        }
    }

    /**
     * Compresses the file, uploads it as a single multipart part and, on a 200 result, places the
     * returned URL at the tapped slot. A non-200 upload leaves the list unchanged, and a
     * compression failure shows an error dialog.
     */
    private void uploadImage(String path) {
        // Copied now so the result lands in the cell tapped for this upload, even if
        // clickedPosition changes while the upload runs.
        final int slot = clickedPosition;
        showLoading("图片处理中...");
        // The user can dismiss the loading dialog during processing.
        loadingDialog.setCancelable(true);
        new BitmapCompressor(context).compress(path, new BitmapCompressor.CompressCallback() {
            @Override
            public void onSuccess(String path) {
                ArrayList<MultipartBody.Part> parts = MultipartBuilder.getInstance().buildImageParts(new String[]{path});
                // The upload endpoint is read from a system property, with a built-in default when
                // the property is unset.
                ApiClient.getInstance()
                        .getApiService()
                        .uploadImg(System.getProperty("mtyl.upload.url", "https://upload.medrecord.example/storage/upload/image"), parts.get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TokenObserver() {
                            @Override
                            public void onNext(Object o) {
                                handleUpload((UploadImgSuccessBean) o);
                            }

                            public void handleUpload(UploadImgSuccessBean bean) {
                                // The base observer's onNext runs before the result check.
                                super.onNext(bean);
                                if (200 == bean.getResult()) {
                                    String url;
                                    if ("https://api.medrecord.example/api/v1.1/".contains("192.168.1.161")) {
                                        url = bean.getInfo().getImgurl().replace("www.medrecord.example", "192.168.1.161");
                                    } else {
                                        url = bean.getInfo().getImgurl();
                                    }
                                    PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity entity =
                                            new PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity(url, "");
                                    // Inserting at the tapped index pushes the previously shown
                                    // image, if any, to slot + 1. It is removed below,
                                    // so the net effect is a replacement.
                                    images.add(slot, entity);
                                    // Edit mode records the change: the new image as kept, and the
                                    // displaced one, now at slot + 1, as deleted. A displaced
                                    // image with img_id 0 is not sent.
                                    if (record != null) {
                                        entity = images.get(slot);
                                        entity.setIs_delete(0);
                                        entity.setMrp_id(record.getMrp_id());
                                        changedImages.add(entity);
                                        if (slot < (images.size() - 1)) {
                                            entity = images.get(slot + 1);
                                            entity.setIs_delete(1);
                                            entity.setMrp_id(record.getMrp_id());
                                            if (entity.getImg_id() != 0) changedImages.add(entity);
                                        }
                                    }
                                    // Example with images [A, B]: tapping slot 0 gives [N, A, B],
                                    // then index 1 is removed to leave [N, B]. Tapping slot 2
                                    // gives [A, B, N], and since 2 is not below 2 nothing is
                                    // removed, so the image is appended.
                                    if ((slot != images.size())
                                            && (slot < (images.size() - 1))) {
                                        images.remove(slot + 1); // 移除被替换的图片
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                    // Hands the compressed file's path back to the picker after a
                                    // successful upload.
                                    photoPicker.onImageUploaded(path);
                                }
                            }
                        });
            }

            @Override
            public void onFailure(String msg) {
                showErrorDialog("图片处理出错", false);
            }
        });
    }

    // 提交
    public void commit(View view) {
        // Validates in order: both fields non-empty after trimming, no emoji in either, at least
        // one image; the first failure shows a message and stops. Edit mode then sends an update
        // and add mode creates a record. A 200 result shows a toast and leaves the screen, and any
        // other result shows the server's error.
        String name = nameInput.getText().toString().trim();
        String details = detailsInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(details)) {
            DisplayUtils.showLastToast(context, R.string.info_incomplete);
            return;
        } else if (ValidateUtils.containsEmoji(name) || ValidateUtils.containsEmoji(details)) {
            DisplayUtils.showLastToast(context, getString(R.string.please_do_not_enter_illegal_characters));
            return;
        } else if (images.isEmpty()) {
            new CommonDialog(context).showMessage(R.string.hint, getString(R.string.please_upload_related_pictures),
                    0, 0, true, null);
            return;
        }
        showLoading();
        if (record != null) {
            // 编辑
            List<PhotographMedicalRecordUpdateInfoEntity.MedicalRecordImgEntity> images = new ArrayList<>();
            for (PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity entity : changedImages) {
                // An img_id of 0 is sent as null, and every entry takes the record's mrp_id.
                images.add(new PhotographMedicalRecordUpdateInfoEntity.MedicalRecordImgEntity(entity.getImg_url(),
                        entity.getIs_delete(), record.getMrp_id(), entity.getRemark(), entity.getImg_id() == 0 ?
                        null : String.valueOf(entity.getImg_id())));
            }
            PhotographMedicalRecordUpdateInfoEntity updateInfo =
                    new PhotographMedicalRecordUpdateInfoEntity(details, images, record.getMrp_id(),
                            name, UserSession.getInstance().getUid());
            ApiClient.getInstance()
                    .getApiService()
                    .updatePhotographMedicalRecord(updateInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((ResponseBaseBean) o);
                        }

                        public void handleResult(ResponseBaseBean bean) {
                            super.onNext(bean);
                            if (200 == bean.getResult()) {
                                DisplayUtils.showLastToast(context, R.string.update_success);
                                // Leaves this screen on success; if it was opened from the details
                                // screen, that screen reloads its data in onResume.
                                onBackPressed();
                            } else {
                                DisplayUtils.showLastToast(context, bean.getError());
                            }
                        }
                    });

        } else {
            // 新增
            PhotographMedicalRecordAddInfoEntity addInfo =
                    new PhotographMedicalRecordAddInfoEntity(details, images, name,
                            UserSession.getInstance().getUid());
            // Add mode sends the whole images field, because there are no earlier server images to
            // compare against.
            ApiClient.getInstance()
                    .getApiService()
                    .addPhotographMedicalRecord(addInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((ResponseBaseBean) o);
                        }

                        public void handleResult(ResponseBaseBean bean) {
                            super.onNext(bean);
                            if (200 == bean.getResult()) {
                                DisplayUtils.showLastToast(context, R.string.add_success);
                                onBackPressed();
                            } else {
                                DisplayUtils.showLastToast(context, bean.getError());
                            }
                        }
                    });
        }
    }

}
