/*
 * Shows the user's invitation QR code and shares its link. requestRuntimePermissions builds the
 * link. When the session's getSex2() is 0, it encodes a fixed app link with no personal code.
 * Otherwise it asks the server to create an invitation code, builds a link carrying that code and
 * the device token, and shows both the code and its QR image. initData hides the code views in the
 * first case, and the share button opens a share panel for the link held in shareUrl.
 */
package com.zalratec.mtyl.patient.pager.my;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.CreateUserInvitationCodeInfoEntity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.QrCodeUtils;
import com.zalratec.publicutils.DisplayUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InvitationFriendActivity extends BaseSwipeActivity {
    private TextView shareView;
    View bgView;
    TextView inviteCodeView;
    ImageView qrCodeView;
    /**
     * Link that is encoded in the QR code and shared. It stays null until
     * requestRuntimePermissions or its server reply sets it, and shareLink refuses to share while
     * it is empty.
     */
    String shareUrl;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitation_friend);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.invitation_friend);
        shareView = findViewById(R.id.tvInvitationFriend);
        bgView = findViewById(R.id.view47);
        TextView textView = findViewById(R.id.textView198);
        inviteCodeView = findViewById(R.id.tvMyInvCode_invitationFriend);
        qrCodeView = findViewById(R.id.ivQRCode_invitationFriend);

        // Uses the same check as requestRuntimePermissions to hide the code label and value when
        // no personal code will be fetched. INVISIBLE keeps their space in the layout.
        if (UserSession.getInstance().getSex2() == 0) {
            textView.setVisibility(View.INVISIBLE);
            inviteCodeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void requestRuntimePermissions() {
        // The loading indicator is dismissed right away in the fixed-link branch, and at the end
        // of handleResult in the server branch.
        showLoading();

        UserSession session = UserSession.getInstance();
        if (session.getSex2() == 0) {//不显示个人邀请码，使用通用链接
            shareUrl = "https://www.mediapp.example/app/";
            // The fixed link is drawn at 600 by 600, while the personal link below is drawn at 400
            // by 400.
            Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareUrl, BarcodeFormat.QR_CODE, 600, 600);
            qrCodeView.setImageBitmap(bitmap);
            bgView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            dismissLoading();
        } else {
            // The request carries the uid, device token and pay account from the session.
            CreateUserInvitationCodeInfoEntity entity = new CreateUserInvitationCodeInfoEntity(session.getUid(), session.getDeviceToken(), session.getPayAccount());
            ApiClient.getInstance().getApiService().createUserInvitationCode(entity).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {

                        @Override
                        public void onNext(Object o) {
                            handleResult((ResponseDataBaseBean) o);
                        }

                        @Override
                        public void handleResult(ResponseDataBaseBean result) {
                            if (result.getResult() == 200) {
                                // On result 200 the info field is cast to String as the invitation
                                // code; a value of any other type would throw ClassCastException
                                // here.
                                String inviteCode = (String) result.getInfo();
                                // Each query value is a fixed prefix followed by its value: the
                                // invitation code for inv_code and the session device token for
                                // inv_hsp.
                                shareUrl = "https://www.mediapp.example/app/?inv_code=inv_code-yjty*@$-$@*" + inviteCode + "&inv_hsp=inv_hsp-yjty*@$-$@*" + session.getDeviceToken();
                                Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareUrl, BarcodeFormat.QR_CODE, 400, 400);
                                qrCodeView.setImageBitmap(bitmap);
                                bgView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                inviteCodeView.setText(inviteCode);
                            } else {
                                // On any other result the server's error text is shown and
                                // shareUrl stays unset, so a later share attempt shows the network
                                // error toast.
                                DisplayUtils.showCenteredShortToast(context, result.getError());
                            }
                            dismissLoading();
                        }
                    });
        }

    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_base_back).setOnClickListener(this::onBackClicked);
        shareView.setOnClickListener(this::onShareClicked);
    }

    private void onShareClicked(View view) {
        shareLink();
    }

    private void shareLink() {
        // An empty link means it was never built, for example after a failed server call or before
        // the reply arrives.
        if (TextUtils.isEmpty(shareUrl)) {
            DisplayUtils.showCenteredShortToast(context, "网络错误");
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("伊键通医");//标题
        web.setThumb(new UMImage(context, "https://oss.mediapp.example/image/publick/z-logo.png"));  //缩略图
        web.setDescription("快速就医  精准咨询");//描述

        // The share panel offers only the WEIXIN target.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN)
                .open();//分享
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    //分享
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
        }
    };
}
