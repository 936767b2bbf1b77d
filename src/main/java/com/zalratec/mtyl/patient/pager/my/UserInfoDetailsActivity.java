/*
 * Shows and edits the signed-in patient's profile, and handles avatar upload and logout. Each
 * onResume fetches the profile by the stored uid and fills the text rows, so edits made in the
 * detail screens it opens appear on return. An avatar change runs picker, crop, compression, image
 * upload and a head-image update, in that order, with uploadDialog open from crop to the end.
 * Logout sets the online state to zero, then logs out of IM, then clears the session and token.
 * The finish button leaves only when the five required profile fields are all filled.
 */
package com.zalratec.mtyl.patient.pager.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateHeadImageInfoEntity;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean;
import com.zalratec.mtyl.common.helper.PhotoPicker;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.JobActivity;
import com.zalratec.mtyl.common.ui.setting.update.password.UpdatePasswordActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.BitmapCompressor;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uitls.MultipartBuilder;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uitls.file.FileUtils;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class UserInfoDetailsActivity extends BaseSwipeActivity {

    private static final int REQUEST_CODE_PICK = 1;
    /**
     * Last profile returned with result 200; null until the first such load, and replaced on every
     * later one.
     */
    PersonInfoBean.InfoBean personInfo;
    public AlertDialog uploadDialog;
    private TextView modifyText;
    private RelativeLayout nicknameLayout;
    private RelativeLayout avatarLayout;
    ImageView avatarImage;
    TextView nicknameText;
    private TextView sexText;
    TextView phoneText;
    TextView nameText;
    TextView idCardText;
    TextView areaText;
    TextView companyText;
    TextView jobText;
    TextView titleText;
    private Button logoutButton;
    private Button finishButton;
    /**
     * Set on the I/O thread from the upload response and read on the main thread once the
     * head-image update succeeds.
     */
    public String headImageUrl = "";
    private PhotoPicker avatarPicker;
    private LinearLayout headLayout;
    private RelativeLayout headRow;
    /**
     * From the "is_exit" extra; when true the logout button and head area are shown and the finish
     * button is hidden.
     */
    private boolean exitMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_details);
        // Must be read before initViews, which uses it to pick which buttons and head rows are
        // visible.
        exitMode = getIntent().getBooleanExtra("is_exit", false);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.info_title);
        titleText.setText(R.string.personal);
        avatarLayout = (RelativeLayout) findViewById(R.id.rlAvatar);
        avatarImage = (ImageView) findViewById(R.id.ivAvatar_SelfInfo);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rlNickname_SelfInfo);
        nicknameText = (TextView) findViewById(R.id.tvNickName_SelfInfo);
        sexText = (TextView) findViewById(R.id.tvSex);
        phoneText = (TextView) findViewById(R.id.tvPhoneNumber_SelfInfo);
        nameText = (TextView) findViewById(R.id.tvRealName_SelfInfo);
        idCardText = (TextView) findViewById(R.id.tv_idcard);
        areaText = (TextView) findViewById(R.id.tv_area);
        companyText = (TextView) findViewById(R.id.tv_company);
        jobText = (TextView) findViewById(R.id.tv_job);
        modifyText = (TextView) findViewById(R.id.tv_modify);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        headRow = (RelativeLayout) findViewById(R.id.rl_head);
        finishButton = (Button) findViewById(R.id.finish);
        logoutButton = (Button) findViewById(R.id.button);
        if (exitMode) {
            logoutButton.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            headRow.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five fields checked here match the ones that switch the title in
                // loadUserInfo; a null personInfo, which means no successful load yet, counts as
                // incomplete.
                if (personInfo != null && !TextUtils.isEmpty(personInfo.getIdcard())  && !TextUtils.isEmpty(personInfo.getName())&& !TextUtils.isEmpty(personInfo.getPatient_company()) && !TextUtils.isEmpty(personInfo.getPatient_profession()) && !TextUtils.isEmpty(personInfo.getHomecity_name()) ) {
                    finish();
                } else {
                    // Only tells the user that starred fields are required; every callback is
                    // empty, so any choice just closes the dialog and the screen stays open.
                    new CommonDialog(context)
                            .showMessage(R.string.hint, "*号标注为必填项，请完成信息的填写",R.string.temporary_leave, R.string.begin2, true, new CommonDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                }

                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });
    }

    private void loadUserInfo() {
        // The uid is sent as a decimal string, so 42 becomes "42"; with no stored uid the default
        // 0 is sent as "0".
        int uid = (int) PreferenceStore.getPreferences(this).get("uid", 0);
        ApiClient.getInstance().getApiService().getPersonInfo(uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<PersonInfoBean>() {
                               @Override
                               public void onNext(PersonInfoBean value) {
                                   super.onNext(value);
                                   // Any other result code, or a missing info object, leaves the
                                   // views and personInfo as they were.
                                   if(value.getResult()==200){
                                       if (value.getInfo() == null) return;
                                       personInfo = value.getInfo();
                                       // Each row is written only when its value is non-empty, so
                                       // an empty field keeps its layout placeholder or the text
                                       // from an earlier load.
                                       if (!TextUtils.isEmpty(personInfo.getNickname())) {
                                           nicknameText.setText(personInfo.getNickname());
                                       }
                                       if (!TextUtils.isEmpty(personInfo.getName())) {
                                           nameText.setText(personInfo.getName());
                                           // Removing the compound drawables once a name exists
                                           // drops the row's edit hint; the same is done for the
                                           // ID card row below.
                                           nameText.setCompoundDrawables(null,null,null,null);
                                       }
                                       if (!TextUtils.isEmpty(personInfo.getIdcard())) {
                                           // The ID number is shown masked through AppHelper, and
                                           // the name and ID rows then refuse taps because both
                                           // are already set.
                                           idCardText.setText(AppHelper.maskIdCardNumbers(personInfo.getIdcard()));
                                           idCardText.setCompoundDrawables(null,null,null,null);
                                       }

                                       // The avatar comes from the session copy, not from the
                                       // profile response, and falls back to a placeholder
                                       // drawable.
                                       ImageLoader.loadCircleImageWithPlaceholder(context, avatarImage, UserSession.getInstance().getHeadImage(), R.drawable.ic_transform_user);
                                       if(!TextUtils.isEmpty(personInfo.getPatient_company())){
                                           companyText.setText(personInfo.getPatient_company());
                                           // Company and profession are also kept in preferences
                                           // under "user_company" and "user_job" for reading
                                           // elsewhere.
                                           PreferenceStore.getPreferences(context).put("user_company",personInfo.getPatient_company());
                                       }
                                       if(!TextUtils.isEmpty(personInfo.getName())&& !TextUtils.isEmpty(personInfo.getIdcard()) && !TextUtils.isEmpty(personInfo.getHomecity_name()) && !TextUtils.isEmpty(personInfo.getPatient_profession()) && !TextUtils.isEmpty(personInfo.getPatient_company())){
                                           titleText.setText("个人信息");
                                       }
                                       // This row shows the home address, while the completeness
                                       // checks look at the home city name, so the two can differ.
                                       if( !TextUtils.isEmpty(personInfo.getHomeaddress())) areaText.setText(personInfo.getHomeaddress());
                                       if( !TextUtils.isEmpty(personInfo.getPatient_profession()))  {
                                           jobText.setText(personInfo.getPatient_profession());
                                           PreferenceStore.getPreferences(context).put("user_job",personInfo.getPatient_profession());
                                       }
                                       // The phone is taken from the session; when it fails
                                       // validation a fixed "not bound" text is shown instead.
                                       phoneText.setText(ValidateUtils.isValidPhone(UserSession.getInstance().getPhone())?UserSession.getInstance().getPhone(): "未绑定手机");
                                   }

                               }
                           }
                );
    }

    @Override
    protected void requestRuntimePermissions() {
        // The picker is built here, and both the avatar click and onActivityResult use it.
        avatarPicker = new PhotoPicker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows after FillInfoDetailsActivity or
        // JobActivity return.
        loadUserInfo();
    }

    @Override
    protected void initListener() {
        // Expects initViews to have run already, since every listener below is attached to a view
        // it looked up.
        findViewById(R.id.ibBack_OtherSwipeActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FillInfoDetailsActivity.class);
                // The "type" extra tells FillInfoDetailsActivity which field to edit: 1 nickname,
                // 2 name, 3 ID card, 4 company.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPicker.showPickDialog();
            }
        });
        nicknameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FillInfoDetailsActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name, once set, can't be edited from here.
                if (!TextUtils.isEmpty(personInfo.getName())) return;
                Intent intent = new Intent(context, FillInfoDetailsActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        idCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests the shown text, not personInfo, so once a masked ID is shown the row can't
                // be edited.
                if (!TextUtils.isEmpty(idCardText.getText().toString().trim()) ) return;
                Intent intent = new Intent(context, FillInfoDetailsActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        //地址
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FillInfoDetailsActivity2.class);
                startActivity(intent);
            }
        });
        companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FillInfoDetailsActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
        jobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
        modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personInfo == null) return;
                Intent intent = new Intent(context, UpdatePasswordActivity.class);
                // A pwstatus of 1 opens UpdatePasswordActivity with type 0; any other value sends
                // type 1.
                if (personInfo.getPwstatus()  == 1) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Runs on the main thread after IM logout succeeds; it clears the session and API token, then
     * returns RESULT_OK so the caller can react to the logout.
     */
    final void onLogoutSuccess() {
        UserSession.getInstance().reset(this);
        ApiClient.getInstance().clearToken();
        dismissLoading();
        setResult(RESULT_OK);
        onBackPressed();
    }

    public void logout() {
        // The first argument is the online state; zero marks the user offline before anything else
        // is cleared.
        UpdateOnlineStateBean entity = new UpdateOnlineStateBean(0, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2());
        ApiClient.getInstance().getApiService().updateOnlineState(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean value) {
                        // Runs for any response body, without checking its result code, then posts
                        // the new state on EventBus for other screens.
                        UserSession.getInstance().setUserType(0);
                        EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
                        // Session and token are cleared only if IM logout succeeds; on error the
                        // loading view is dismissed and the user stays signed in.
                        ImManager.getInstance().logout2(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // The UI work is posted to the main thread because the Activity
                                // must not be touched from the thread that runs this callback.
                                UserInfoDetailsActivity.this.runOnUiThread(() -> {
                                    onLogoutSuccess();
                                });
                            }

                            @Override
                            public void onError(int code, String message) {
                                UserInfoDetailsActivity.this.runOnUiThread(() -> {
                                    dismissLoading();
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are logged and ignored, so a dismissed crop never opens
        // uploadDialog.
        if (resultCode != RESULT_OK) {
            Logger.e("onActivityResult->failed for request: " + requestCode + "/" + resultCode);
            return;
        }
        switch (requestCode) {

            // picked from gallery
            case PhotoPicker.REQUEST_GALLERY:
                // A gallery URI that resolves to no file path is dropped without notice, and no
                // crop starts.
                String path = FileUtils.getPathFromUri(this, data.getData());
                if (null != path) {
                    File file = new File(path);
                    avatarPicker.startCrop(PhotoPicker.getUriForFile(context, file));
                }
                break;
            // cropped
            case PhotoPicker.REQUEST_CROP:
                // The dialog must exist before the upload starts, since every upload outcome calls
                // dismiss on uploadDialog.
                showUploadDialog();
                uploadHeadImage(FileUtils.getPathFromUri(context, avatarPicker.getIconCrop()));
                break;
            // taken with camera
            case PhotoPicker.REQUEST_CAMERA:
                // Camera results go to the picker, which handles the next step itself.
                avatarPicker.onCameraResult();
                break;
        }

    }

    private void showUploadDialog() {
        // Assigned to the field so that the upload callbacks can close it.
        uploadDialog = new AlertDialog.Builder(context).setMessage("正在上传...")
                .show();
    }

    /**
     * Compresses the cropped image, uploads it, then stores the returned URL as the user's head
     * image; the UI changes only after both requests succeed.
     */
    private void uploadHeadImage(String path) {
        new BitmapCompressor(context).compress(path, new BitmapCompressor.CompressCallback() {
            @Override
            public void onSuccess(String compressedPath) {
                // Only the first built part is sent, so compressedPath must yield at least one
                // part.
                ArrayList<MultipartBody.Part> parts = MultipartBuilder.getInstance().buildImageParts(compressedPath);
                ApiService apiService = ApiClient.getInstance().getApiService();
                // The upload URL comes from the "mtyl.upload.url" system property, with a built-in
                // default when it isn't set.
                apiService.uploadImage(System.getProperty("mtyl.upload.url", "https://upload.example/storage/upload/image"), parts.get(0))
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<UploadImgSuccessBean, ObservableSource<ResponseBaseBean>>() {
                            @Override
                            public ObservableSource<ResponseBaseBean> apply(UploadImgSuccessBean value) throws Exception {
                                headImageUrl = value.getInfo().getImgurl();
                                Logger.e(headImageUrl);
                                return apiService.updateHeadImage(new UpdateHeadImageInfoEntity(headImageUrl, UserSession.getInstance().getUid()));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TokenObserver<ResponseBaseBean>() {
                            @Override
                            public void onNext(ResponseBaseBean value) {
                                // Only result 200 updates the shown avatar, the session head image
                                // and the picker; otherwise the server's error text is shown.
                                if (200 == (value.getResult())) {
                                    uploadDialog.dismiss();
                                    ImageLoader.loadCircleImageWithPlaceholder(context, avatarImage, headImageUrl, R.drawable.ic_transform_user);
                                    UserSession.getInstance().setHeadImage(headImageUrl);
                                    DisplayUtils.showShortToastQuietly(context, R.string.upload_avatar_success);
                                    // Hands the compressed file back to the picker once the new
                                    // avatar is saved on the server.
                                    avatarPicker.onImageUploaded(compressedPath);
                                } else {
                                    uploadDialog.dismiss();
                                    DisplayUtils.showLastToast(context, value.getError());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                uploadDialog.dismiss();
                                DisplayUtils.showLastToast(context, getString(R.string.upload_avatar_fail) + e.getMessage());
                            }
                        });

            }

            @Override
            public void onFailure(String path) {
                uploadDialog.dismiss();
                DisplayUtils.showShortToastQuietly(context, R.string.upload_avatar_fail);
            }
        });
    }
}
