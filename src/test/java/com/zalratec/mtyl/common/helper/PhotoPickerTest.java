/*
 * Walks PhotoPicker on a bare activity through the camera path and then the gallery path, reading
 * each launched intent from the shadow activity's queue of started-for-result intents. The camera
 * permission is granted first so the camera item can start capture directly. The asserted request
 * codes are 0 for camera, 1 for gallery and 2 for crop. The test ends by checking that
 * onImageUploaded deletes the file whose path it is given.
 */
package com.zalratec.mtyl.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    @Test
    public void cameraShotIsCroppedIntoTheCropFileUnderTheCallersRequestCodes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoPicker picker = new PhotoPicker(activity);

        picker.showPickDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the pick dialog is the camera; item 1, used below, is the gallery.
        shadowOf(dialog).clickOnItem(0);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(0, camera.requestCode);
        assertNotNull(picker.getCameraOutputImage());
        // The capture target is handed over as a content Uri, not a file Uri.
        Uri cameraTarget = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", cameraTarget.getScheme());

        // Called directly, without a result intent. The crop intent reads the camera's target Uri
        // and writes to getIconCrop.
        picker.onCameraResult();
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        assertEquals(cameraTarget, crop.intent.getData());
        assertEquals(picker.getIconCrop(), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        picker.showPickDialog();
        // Each getNextStartedActivityForResult removes the intent it returns, so the next one read
        // is the gallery's.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(1, gallery.requestCode);

        File uploaded = File.createTempFile("compressed", ".jpg");
        picker.onImageUploaded(uploaded.getPath());
        // onImageUploaded removes the file at the given path.
        assertFalse(uploaded.exists());
    }
}
