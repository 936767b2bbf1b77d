/*
 * Shows one photo medical record: its name, its description and a two-column image grid. The
 * record is fetched using the mrp_id and uid extras on every onResume, so coming back from the
 * edit screen shows the saved changes. The last successfully loaded record is kept in detailInfo
 * and drives both exits. The edit button passes it to PhotographMedicalRecordAddActivity, and
 * tapping an image opens PhotographMedicalRecordDisplayActivity with all image URLs and the tapped
 * position.
 */
package com.zalratec.mtyl.patient.pager.my.photograph;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.PhotographDetailsImageAdapter;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 图谱病历详情
 */
public class PhotographMedicalRecordDetailsActivity extends BaseActivity {

    private RecyclerView contentList;
    TextView nameView, describeView; // 名称,描述
    /**
     * Made visible after a load when the requested uid equals the session's uid; nothing here
     * hides it again.
     */
    View editButton; // 编辑按钮
    PhotographDetailsImageAdapter detailAdapter; // 详情数据
    /**
     * Null until the first successful load.
     */
    PhotographMedicalRecordBean.InfoEntity detailInfo; // 跳转详情传递

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photograph_medical_record_details);
        contentList = findViewById(R.id.rvContent_PhotographMedicalRecordDetails);
        nameView = findViewById(R.id.tvName_PhotographMedicalRecordDetails);
        describeView = findViewById(R.id.tvDescribe_PhotographMedicalRecordDetails);
        TextView titleRightButton = findViewById(R.id.tvTitleRightText_CommonActivityTitle);
        titleRightButton.setText(R.string.edit1);
        TextView title = findViewById(R.id.tvTitle_CommonActivityTitle);
        title.setText(R.string.photo_medical_record_details);
        editButton = findViewById(R.id.ibTitleRightImageButton_CommonActivityTitle);
    }

    /**
     * Only the grid setup happens here; the data arrives later from loadDetails.
     */
    @Override
    protected void requestRuntimePermissions() {
        // 详情列表
        contentList.setLayoutManager(new GridLayoutManager(context, 2));
        detailAdapter = new PhotographDetailsImageAdapter();
        contentList.setAdapter(detailAdapter);
    }

    /**
     * Reloads on every resume, including the return from the edit screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetails();
    }

    // 获取详情数据
    private void loadDetails() {
        // When either extra is missing it reads as 0, no request is made and the screen stays
        // empty.
        int mrpId = getIntent().getIntExtra("mrp_id", 0);
        int uid = getIntent().getIntExtra("uid", 0);
        if (mrpId != 0 && uid != 0) {
            showLoading();
            ApiClient.getInstance()
                    .getApiService()
                    .getPhotographMedicalRecordDetails(uid, mrpId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TokenObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((PhotographMedicalRecordBean) o);
                        }

                        @SuppressLint("SetTextI18n")
                        public void handleResult(PhotographMedicalRecordBean bean) {
                            super.onNext(bean);
                            // Kept only from a successful response, so a failed reload leaves the
                            // previous data for later clicks.
                            PhotographMedicalRecordBean.InfoEntity info = bean.getInfo();
                            if (200 == bean.getResult() && info != null) {
                                detailInfo = info;
                                nameView.setText("病情名称：" + detailInfo.getName());
                                describeView.setText("病情描述：" + detailInfo.getDetails());
                                detailAdapter.setEntity(detailInfo);
                                // Only the user whose uid matches the requested one gets the edit
                                // button.
                                if (uid == UserSession.getInstance().getUid())
                                    editButton.setVisibility(View.VISIBLE);
                            } else {
                                DisplayUtils.showLastToast(context, bean.getError());
                            }
                        }
                    });
        }
    }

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
        // 跳转编辑
        editButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotographMedicalRecordAddActivity.class);
                        // Before any successful load no data extra is added, so the add screen
                        // opens in add mode.
                        if (detailInfo != null) intent.putExtra("data", detailInfo);
                        startActivity(intent);
                    }
                });
        // 点击图片
        detailAdapter.setOnItemClickListener(
                new PhotographDetailsImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // URLs are collected in the record's image order, so the tapped position
                        // points to the same image in the viewer.
                        List<PhotographMedicalRecordBean.InfoEntity.MedicalRecordImgEntity> images = detailInfo.getMedicalRecordImg();
                        ArrayList<String> urls = new ArrayList<>();
                        for (PhotographMedicalRecordBean.InfoEntity.MedicalRecordImgEntity img : images) {
                            urls.add(img.getImg_url());
                        }
                        Intent intent = new Intent(context, PhotographMedicalRecordDisplayActivity.class);
                        intent.putExtra("data", urls);
                        // The key is spelled "postion" and has to match the key the display screen
                        // reads.
                        intent.putExtra("postion", position);
                        startActivity(intent);
                    }
                });
    }
}
