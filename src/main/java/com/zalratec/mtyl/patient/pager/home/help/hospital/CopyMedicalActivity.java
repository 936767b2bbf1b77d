/*
 * Lists the current user's copy requests, opens the new-request screen from the banner, and opens
 * OrderDetailsActivity when a list item is tapped. requestRuntimePermissions creates copyItems and
 * hands it to the adapter. The request started in initListener appends server results to that same
 * list and notifies the adapter, so the list must exist before any response arrives. Network
 * errors appear as a toast.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.CopyQueryListBean;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.CopyQueryAdapter2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 复印病历主页面
 */
public class CopyMedicalActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleText, backTitleText, footerText;
    private ImageView bannerImage, headerIcon, promptImage;
    private TextView medicalText, tipText;
    private AppCompatImageView closeIcon;
    private RecyclerView copyRecyclerView;
    /**
     * The adapter is given this list, so changing the list and then calling notifyDataSetChanged
     * is how the screen shows new data.
     */
    private ArrayList<CopyQueryListBean.InfoBean> copyItems;
    private CopyQueryAdapter2 copyAdapter;

    public CopyMedicalActivity() {
        super();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_copy_medical);
        backLayout = findViewById(R.id.top_header_back_btn);
        titleText = findViewById(R.id.tv_top_header_title);
        backTitleText = findViewById(R.id.tv_top_header_back_btn_text);
        headerIcon = findViewById(R.id.iv_top_header_icon);
        bannerImage = findViewById(R.id.banner_medical);
        medicalText = findViewById(R.id.text_medical);
        copyRecyclerView = findViewById(R.id.copyRecyVIew);
        promptImage = findViewById(R.id.image_prompt);
        tipText = findViewById(R.id.text_tip);
    }

    @Override
    protected void requestRuntimePermissions() {
        titleText.setText("申请复印病历");
        copyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        copyItems = new ArrayList<>();
        copyAdapter = new CopyQueryAdapter2(this, copyItems);
        // The adapter reports only a position, which openOrderDetail looks up in copyItems.
        copyAdapter.setListener(position -> openOrderDetail(position));
        copyRecyclerView.setAdapter(copyAdapter);
    }

    // 跳转到订单详情页面
    private void openOrderDetail(int position) {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        // The whole record at that position is passed under the key "infolist", so the detail
        // screen needs no second request.
        intent.putExtra("infolist", copyItems.get(position));
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this::onClick);
        bannerImage.setOnClickListener(this::onClick);
        // The query sends both the device token and the user id from the session.
        ApiClient.getInstance().getApiService()
                .getCopyQueryList(UserSession.getInstance().getDeviceToken(), UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the base class's disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        showCopyItems((CopyQueryListBean) response);
                    }

                    public void showCopyItems(CopyQueryListBean data) {
                        // A result other than 200 changes nothing on screen.
                        if (data.getResult() == 200) {
                            if (data.getInfo().size() != 0) {
                                copyRecyclerView.setVisibility(View.VISIBLE);       // 显示RecyclerView列表
                                promptImage.setVisibility(View.GONE);
                                tipText.setVisibility(View.GONE);
                                // Items are appended, not replaced, so each response delivered
                                // adds its entries after any already shown.
                                copyItems.addAll(data.getInfo());        // 将数据添加到 RecyclerView 的数据源中
                                copyAdapter.notifyDataSetChanged();         // 通知适配器刷新 RecyclerView
                            } else {
                                // Only the list is hidden; promptImage and tipText keep whatever
                                // visibility the layout gives them.
                                copyRecyclerView.setVisibility(View.GONE);              // 隐藏RecyclerView列表
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null to makeText.
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_header_back_btn:
                onBackPressed();
                break;
            case R.id.banner_medical:
                startActivity(new Intent(this, CopyDetailMedicalActivity.class));
                break;
        }
    }
}
