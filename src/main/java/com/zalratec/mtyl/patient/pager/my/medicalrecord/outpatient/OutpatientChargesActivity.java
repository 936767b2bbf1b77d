/*
 * Lists a visit's charges grouped by accounting type. startActivity packs hospital_id, visit_id,
 * event_type and medical_record_type into the intent. requestRuntimePermissions reads them back,
 * switches to the in-hospital title for record type 2, and requests the charges with hospital_id,
 * visit_id and event_type. A 200 reply with a non-empty info list is passed through groupCharges
 * into a ChargesGroupAdapter. Otherwise the column header is hidden, the empty view is shown and
 * the server's error is toasted.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.detail.ChargesGroupAdapter;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.patient.bean.ChargesBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：门诊收费
 */
public class OutpatientChargesActivity extends BaseSwipeActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    /**
     * Read from the event_type extra, with 0 as the default, and sent as the third argument of
     * getCharges.
     */
    private int eventType;
    ListView listView;
    View emptyView;
    LinearLayout titleLayout;

    public static void startActivity(Context context, String hospitalId, String visitId, int eventType, int medicalRecordType) {
        Intent intent = new Intent(context, OutpatientChargesActivity.class);
        intent.putExtra("hospital_id", hospitalId);
        intent.putExtra("visit_id", visitId);
        intent.putExtra("event_type", eventType);
        intent.putExtra("medical_record_type", medicalRecordType);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_outpatient_charges);
        backLayout = findViewById(R.id.backBtn);
        titleView = findViewById(R.id.titleView);
        titleView.setText(getString(R.string.charges));
        listView = findViewById(R.id.lvContent);
        titleLayout = findViewById(R.id.allTitle);
        emptyView = findViewById(R.id.empty);
        TextView emptyTv = findViewById(R.id.tv_empty);
        emptyTv.setText(R.string.no_cost_info);

    }

    @Override
    protected void requestRuntimePermissions() {
        eventType = getIntent().getIntExtra("event_type", 0);
        int medicalRecordType = getIntent().getIntExtra("medical_record_type", 0);
        // Type 2 replaces the outpatient title set in initData; 0, the default when the extra is
        // absent, keeps it.
        if (medicalRecordType == 2) {
            titleView.setText(R.string.in_hospital_charges);
        }
        final String hospitalId = getIntent().getStringExtra("hospital_id");
        final String visitId = getIntent().getStringExtra("visit_id");
        showLoading();
        ApiClient.getInstance().getApiService().getCharges(hospitalId, visitId, eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ChargesBean>() {
                    @Override
                    public void onNext(ChargesBean o) {
                        ChargesBean bean = o;
                        // The null and size checks send a 200 reply without entries to the empty
                        // view, the same as an error code.
                        if (bean.getResult() == 200 && bean.getInfo() != null && bean.getInfo().size() != 0) {
                            listView.setAdapter(new ChargesGroupAdapter(context, groupCharges(bean)));
                        } else {
                            titleLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                        // Loading is dismissed only after either branch has updated the views.
                        dismissLoading();
                    }
                });
    }

    /**
     * 将服务器获取到的费用信息根据不同的收费AccountType合并
     */
    private HashMap<String, ArrayList<ChargesBean.InfoEntity>> groupCharges(ChargesBean temp) {

        // Keys are accounting types. A HashMap does not keep the order in which types appear in
        // the response, so groups come out in hash order. Each group is built once, on the first
        // entry with that type, by scanning the whole info list, so the work grows with the square
        // of the number of entries.
        HashMap<String, ArrayList<ChargesBean.InfoEntity>> chargesMap = new HashMap<>();
        for (int j = 0; j < temp.getInfo().size(); j++) {
            ArrayList<ChargesBean.InfoEntity> list = new ArrayList<>();
            //已经合并过的收费类型不用再合并了
            String tempInfo = temp.getInfo().get(j).getAccounting_type();
            if (!chargesMap.containsKey(tempInfo)) {
                //根据收费类型将集合分组
                for (int i = 0; i < temp.getInfo().size(); i++) {
                    ChargesBean.InfoEntity entity = temp.getInfo().get(i);
                    if (tempInfo.equals(entity.getAccounting_type())) {
                        list.add(entity);
                    }
                }
                //在同一种收费类型中
                for (int i = 0; i < list.size(); i++) {
                    ChargesBean.InfoEntity entity = list.get(i);
                    // Within one type, rows with equal name and equal price collapse into the
                    // first such row: the other row's quantity and total_fee are added onto it,
                    // and the other row is removed. j1-- keeps the scan on the element that slid
                    // into the removed slot. Example: X at price 2 with quantity 1 and fee 2, then
                    // Y, then X at price 2 with quantity 3 and fee 6, becomes X with quantity 4
                    // and fee 8, then Y. The sums are written into the entity objects of the
                    // response itself.
                    for (int j1 = 0; j1 < list.size(); j1++) {
                        ChargesBean.InfoEntity entity1 = list.get(j1);
                        //收费名称和单价都相同的合并数量和总价
                        if (entity.getName().equals(entity1.getName())) {
                            // i != j1 stops a row from being merged with itself.
                            if (entity.getPrice().equals(entity1.getPrice()) && i != j1) {
                                entity.setQuantity(entity.getQuantity() + entity1.getQuantity());
                                entity.setTotal_fee(entity.getTotal_fee() + entity1.getTotal_fee());
                                list.remove(j1);
                                j1--;
                            }
                        }
                    }
                }
                chargesMap.put(tempInfo, list);
            }
        }
        return chargesMap;
    }

    @Override
    protected void initListener() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
