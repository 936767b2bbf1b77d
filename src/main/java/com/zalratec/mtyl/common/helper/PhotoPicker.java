/*
 * Picks a picture through other apps. showPickDialog starts either the camera, asking for camera
 * permission first when needed, or the gallery, and the activity's onActivityResult has to route
 * each request code back here. After a camera shot, onCameraResult starts a square crop of that
 * photo; a gallery Uri can be passed to startCrop in the same way. cameraOutputImage and iconCrop
 * hold the latest photo file and crop target between these calls, and the next pick or crop
 * replaces them. New files go to an images folder in the external cache, or in the internal cache
 * when there is none.
 */
package com.zalratec.mtyl.common.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalratec.mtyl.common.base.ui.PermissionsActivity;

import java.io.File;

/**
 * 选图：弹框选“拍照”或“从相册选择”，结果回到页面的 onActivityResult——请求码 0 拍照（图在
 * getCameraOutputImage），1 相册（data 里的 Uri），2 裁剪完成（图在 getIconCrop）。
 */
public class PhotoPicker {

    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    /**
     * The cropped image is at the Uri in iconCrop rather than in the returned intent, since
     * return-data is false.
     */
    public static final int REQUEST_CROP = 2;

    private final Activity activity;
    private File cameraOutputImage;
    /**
     * Set by each startCrop call; null before the first crop.
     */
    private Uri iconCrop;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 本应用 FileProvider（authority 为包名加 ".fileProvider"）给 file 的 content Uri，交给相机、裁剪等外部应用。
     */
    public static Uri getUriForFile(Context context, File file) {
        // The file must lie under a path this provider is configured for; otherwise getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    public void showPickDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // Item 0 is taking a photo, and any other index opens the gallery.
                    if (which == 0) {
                        takePhoto();
                    } else {
                        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Puts the same Uri back together with an image MIME type, so the picker
                        // offers only images.
                        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(pick, REQUEST_GALLERY);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Casts the activity to PermissionsActivity whenever camera permission is missing, so any
     * other activity type throws ClassCastException on that path.
     */
    private void takePhoto() {
        // 没有相机权限时手机拒绝启动相机：先申请，允许后再拍
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ((PermissionsActivity) activity).requestCameraPermission(this::takePhoto);
            return;
        }
        // A new file for each shot replaces the field, so getCameraOutputImage no longer reaches
        // an earlier photo's file.
        cameraOutputImage = newImageFile("camera_");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this content Uri; with EXTRA_OUTPUT set, the result
        // intent does not carry the picture.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, cameraOutputImage));
        // Gives the camera app temporary read and write access to the Uri, which it needs to write
        // into this app's provider.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(capture, REQUEST_CAMERA);
    }

    private File newImageFile(String prefix) {
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used in that case.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "images");
        // The result is ignored, because mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        // Prefix plus the current time in milliseconds plus .jpg, so each call at a different
        // millisecond gets a new name.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 最近一次拍照的图片文件。
     */
    public File getCameraOutputImage() {
        return cameraOutputImage;
    }

    /**
     * 最近一次裁剪的结果。
     */
    public Uri getIconCrop() {
        return iconCrop;
    }

    /**
     * 裁剪刚拍的照片。
     */
    public void onCameraResult() {
        // cameraOutputImage is set only by takePhoto, so this must follow a camera result.
        startCrop(getUriForFile(activity, cameraOutputImage));
    }

    /**
     * 把 source 裁成 1:1、300×300 的图，写到 getIconCrop。
     */
    public void startCrop(Uri source) {
        // Each crop gets a fresh file, wrapped as a content Uri so the crop app can write to it.
        iconCrop = getUriForFile(activity, newImageFile("crop_"));
        // Implicit action; if no installed app handles it, startActivityForResult throws
        // ActivityNotFoundException.
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(source, "image/*");
        crop.putExtra("crop", "true");
        // A 1:1 aspect ratio together with a 300 by 300 output gives a square image.
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        crop.putExtra("outputX", 300);
        crop.putExtra("outputY", 300);
        // false makes the crop app write to EXTRA_OUTPUT instead of returning a bitmap in the
        // result intent.
        crop.putExtra("return-data", false);
        crop.putExtra(MediaStore.EXTRA_OUTPUT, iconCrop);
        // Putting the output Uri in ClipData extends the grant flags below to it too, because the
        // grants cover the data Uri and the ClipData Uris.
        crop.setClipData(ClipData.newRawUri("", iconCrop));
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(crop, REQUEST_CROP);
    }

    /**
     * 上传成功后删掉上传的那个临时文件（压缩出的副本）。
     */
    public void onImageUploaded(String path) {
        if (path != null) {
            // The delete result is ignored, and a null path is skipped above.
            new File(path).delete();
        }
    }
}
