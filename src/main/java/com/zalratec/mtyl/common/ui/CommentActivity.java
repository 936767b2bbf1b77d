/*
 * Runs the post-consultation review of a doctor. start builds a header entity from the IM user
 * stored for the chat peer and launches the screen with that peer's userId. initData binds the
 * views, and requestRuntimePermissions reads the extras and fills the header. The listeners keep
 * the shared starLevel and tags fields up to date. On commit, submitComment joins the tags, and
 * sendComment then chains three requests: fetch the latest consult, update its status, and post
 * the comment. On success it flags ChatMessageActivity, sends a closing chat message, shows a
 * toast and finishes.
 */
package com.zalratec.mtyl.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.CommitCommentInfoEntity;
import com.zalratec.mtyl.common.bean.ConsultStatusBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {

    private EditText commentInput;
    private TextView commitButton;
    private RadioGroup goodRadioGroup;
    private CheckBox particularCheck;
    private CheckBox earnestCheck;
    private CheckBox timelyCheck;
    private CheckBox understandabilityCheck;
    private ImageView avatar;
    private TextView doctorName;
    private TextView titleName;
    private TextView departmentName;
    protected DoctorListBean.InfoEntity doctorInfo;
    /**
     * Single-element holder for the rating. The radio listener writes index 0 and submitComment
     * reads it. It starts at 1, the same value the rbGood choice sets.
     */
    final int[] starLevel = {1};  // 星级
    /**
     * Tags in the order they were checked. The list is seeded with 详细耐心 in
     * requestRuntimePermissions, and submitComment joins it into the short comment.
     */
    final ArrayList<String> tags = new ArrayList<>();  // 评价标签
    private String userId = null;
    private LinearLayout backLayout;
    /**
     * Set inside the first flatMap of sendComment so the second step can read the consult id and
     * the receiving doctor id from the same response.
     */
    private LastConsultInfoBean lastConsultInfo;
    /**
     * Copies of the arguments to sendComment, read back by the comment-commit step of its request
     * chain.
     */
    private String comment;
    private String simpleComment;

    /**
     * 咨询结束后评价医生：页头的医生（"DoctorInfo"）取本机记下的对方，即会话标题的名字与头像
     */
    public static void start(Context context, String userId) {
        // The header uses only the nickname and avatar that ImManager holds for this peer.
        // Hospital and department are set blank, so the department line shows just the two-space
        // separator, and no title is set.
        EaseUser user = ImManager.getInstance().getUser2(userId);
        DoctorListBean.InfoEntity doctor = new DoctorListBean.InfoEntity();
        doctor.setName(user.getNick());
        doctor.setHeadimage(user.getAvatar());
        doctor.setHspName("");
        doctor.setHspdepname("");
        Bundle bundle = new Bundle();
        bundle.putSerializable("DoctorInfo", doctor);
        // The entity travels inside a nested Bundle under the key DoctorInfo, which
        // requestRuntimePermissions unwraps the same way.
        context.startActivity(new Intent(context, CommentActivity.class).putExtra("userId", userId).putExtra("DoctorInfo", bundle));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only binds views and sets the title. requestRuntimePermissions writes into these fields,
        // so it must run after this method.
        setContentView(R.layout.activity_comment2);
        avatar = findViewById(R.id.ivAvatar);
        doctorName = findViewById(R.id.tvDoctorName);
        titleName = findViewById(R.id.tvTitleName);
        departmentName = findViewById(R.id.tvDepartmentsName);
        commentInput = findViewById(R.id.etCommentContent);
        commitButton = findViewById(R.id.tvCommentCommit);
        goodRadioGroup = findViewById(R.id.rgIsGood);
        particularCheck = findViewById(R.id.cbCommentParticular);
        earnestCheck = findViewById(R.id.cbCommentEarnest);
        timelyCheck = findViewById(R.id.cbCommentTimely);
        understandabilityCheck = findViewById(R.id.cbCommentUnderstandability);
        TextView title = findViewById(R.id.tvTitle);
        backLayout = findViewById(R.id.rlBack);
        title.setText(getString(R.string.comment3));

    }

    @Override
    protected void requestRuntimePermissions() {
        // Seeds the tag list before any checkbox event, so a submit with no box touched still
        // sends 详细耐心.
        tags.add("详细耐心");
        userId = getIntent().getStringExtra("userId");
        Bundle bundle = getIntent().getBundleExtra("DoctorInfo");
        if (bundle != null) {
            doctorInfo = (DoctorListBean.InfoEntity) bundle.getSerializable("DoctorInfo");
        }
        // Without the extra, the header views keep whatever the layout gives them.
        if (doctorInfo != null) {
            ImageLoader.loadCircleImage(context, avatar, doctorInfo.getHeadimage());
            doctorName.setText(doctorInfo.getName());
            titleName.setText(doctorInfo.getTitle_name());
            departmentName.setText(doctorInfo.getHspName()+"  "+doctorInfo.getHspdepname());
        }
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Maps the choice to the stored level: rbVeryGood gives 2, rbGood gives 1 and rbNoGood
        // gives 3. Any other id leaves the level unchanged.
        goodRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rbVeryGood) {
                starLevel[0] = 2;
            } else if (id == R.id.rbGood) {
                starLevel[0] = 1;
            } else if (id == R.id.rbNoGood) {
                starLevel[0] = 3;
            }
        });
        // Each box adds its tag when checked and removes one occurrence when unchecked. add does
        // not look for an existing entry, so checking this box while the seeded 详细耐心 is still
        // present puts that tag in the list twice.
        particularCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tags.add("详细耐心");
            } else if (tags.contains("详细耐心")) {
                tags.remove("详细耐心");
            }
        });

        earnestCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tags.add("认真专业");
            } else if (tags.contains("认真专业")) {
                tags.remove("认真专业");
            }
        });
        timelyCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tags.add("回复及时");
            } else if (tags.contains("回复及时")) {
                tags.remove("回复及时");
            }
        });
        understandabilityCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tags.add("透彻易懂");
            } else if (tags.contains("透彻易懂")) {
                tags.remove("透彻易懂");
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });
    }

    private void submitComment() {
        // The text is trimmed, so input made only of spaces is sent as an empty comment.
        String comment = commentInput.getText().toString().trim();
        String simpleComment = "";
        // Joins the tags with commas and no trailing comma. For example, [详细耐心, 回复及时] becomes
        // 详细耐心,回复及时, and an empty list gives an empty string.
        for (int i = 0; i < tags.size(); i++) {
            simpleComment = simpleComment + tags.get(i);
            if (i != tags.size() - 1) {
                simpleComment = simpleComment + ",";
            }
        }
        sendComment(starLevel[0], comment, simpleComment);
    }

    private void sendComment(final int level, final String comment, final String simpleComment) {
        // Stored in fields because the second flatMap reads the comment through
        // CommentActivity.this.
        this.comment = comment;
        this.simpleComment = simpleComment;
        Logger.e("星级：" + level + "，评论：" + comment + "，简单评语：" + simpleComment);
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApiService();
        // Three calls run in sequence on the io scheduler. The first fetches the latest consult
        // between the logged-in uid and this peer, the second updates that consult's status, and
        // the third commits the comment. If the consult info is null, the filter drops the item,
        // and none of the later calls or success steps run.
        apiService.getLastConsultInfo(String.valueOf(UserSession.getInstance().getUid()), userId)
                .filter(new Predicate<LastConsultInfoBean>() {
                    @Override
                    public boolean test(LastConsultInfoBean bean) throws Exception {
                        return bean.getInfo() != null;
                    }
                })
                .flatMap(new Function<LastConsultInfoBean, ObservableSource<ResponseBaseBean>>() {
                    @Override
                    public ObservableSource<ResponseBaseBean> apply(LastConsultInfoBean lastConsultInfoBean) throws Exception {
                        lastConsultInfo = lastConsultInfoBean;
                        ConsultStatusBean consultStatusBean = new ConsultStatusBean(lastConsultInfoBean.getInfo().getId(),
                                lastConsultInfoBean.getInfo().getSender_uid());
                        // The status response is not inspected; the next step runs on any emitted
                        // value.
                        return apiService.updateConsultStatus(consultStatusBean);
                    }
                }).flatMap(new Function<ResponseBaseBean, ObservableSource<ResponseBaseBean>>() {
                    @Override
                    public ObservableSource<ResponseBaseBean> apply(ResponseBaseBean responseBaseBean) throws Exception {
                        // The constructor arguments, in order, are the login account, an empty
                        // string, the consult id, the comment text, the receiving doctor id, the
                        // constant 5, the star level and the joined tags.
                        CommitCommentInfoEntity commitCommentInfoEntity = new CommitCommentInfoEntity(UserSession.getInstance()
                                .getLoginAccount(), "", lastConsultInfo.getInfo().getId(), CommentActivity.this.comment, lastConsultInfo.getInfo().getReciver_doctor_id(),
                                5, level, simpleComment);
                        return apiService.commitComment(commitCommentInfoEntity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    // observeOn moves delivery to the main thread, so the view and toast calls
                    // below run there.
                    @Override
                    public void onNext(Object o) {
                        handleSuccess((ResponseBaseBean) o);
                    }

                    public void handleSuccess(ResponseBaseBean responseBaseBean) {
                        // Sets the shared ChatMessageActivity flag and sends the end message
                        // before this screen closes.
                        ChatMessageActivity.isComment = true;
                        sendEndMessage();
                        dismissLoading();
                        DisplayUtils.showCenteredShortToast(CommentActivity.this, getString(R.string.comment_success));
                        finish();

                    }
                });

    }

    final void sendEndMessage() {
        // A plain text message to the peer userId, sent through the Hyphenate chat manager. Its
        // delivery result is not observed here.
        EMMessage endMessage = EMMessage.createTxtSendMessage("咨询已结束", userId);
        EMClient.getInstance().chatManager().sendMessage(endMessage);
    }


}
