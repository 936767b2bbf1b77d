/*
 * Shows a physical-check report as an expandable list with a numbered summary. initData reads the
 * account and hospital_id extras, and initReportLists creates the two parallel lists and fires the
 * report request. On result 200, the handler flattens every group's check items into itemList,
 * with each item's results at the same index in resultList. It then binds a
 * CheckReportExpandableAdapter over both lists and writes the diagnosis and deal-with texts. Group
 * clicks are handled by a listener set in initData until the response handler replaces it.
 */
package com.zalratec.mtyl.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.CheckReportExpandableAdapter;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListActivity extends BaseActivity {

    TextView diagnosisText;
    TextView dealWithText;
    ExpandableListView expandableList = null;
    /**
     * Flattened check items across all groups; each index is one expandable group in the list
     * view.
     */
    List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean> itemList = null;
    /**
     * Results for each item, kept at the same index as in itemList.
     */
    List<List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean>> resultList = null;
    CheckReportExpandableAdapter adapter = null;
    private LinearLayout backLayout;
    private String hospitalId;
    private String account;
    private RecyclerView topRecycler;
    private RecyclerView contentRecycler;

    /**
     * The report is identified by the hospitalId field, the session uid and the account argument.
     */
    private void loadReport(String account) {
        showLoading();
        ApiClient.getInstance().getApiService().getCheckBodyReport(hospitalId, UserSession.getInstance().getUid(), account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleReport((CheckBodyReportBean) o);
                    }

                    public void handleReport(CheckBodyReportBean checkBodyReportBean) {
                        dismissLoading();
                        // Only result 200 fills the list; any other code is shown as a raw number
                        // in a toast.
                        if (200 == checkBodyReportBean.getResult()) {
                            CheckBodyReportBean.InfoBean infoBean = checkBodyReportBean.getInfo();
                            List<CheckBodyReportBean.InfoBean.GroupsBean> groups = infoBean.getGroups();

                            // Flattens the groups. Two groups with items [a, b] and [c] give
                            // itemList [a, b, c], and only a and c carry their group name.
                            for (int i = 0; i < groups.size(); i++) {
                                CheckBodyReportBean.InfoBean.GroupsBean groupsBean = groups.get(i);
                                List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean> chkapps = groupsBean.getChkapps();
                                String group_name = groupsBean.getGroup_name();
                                for (int j = 0; j < chkapps.size(); j++) {
                                    CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean chkappsBean = chkapps.get(j);
                                    if (j == 0) {
                                        chkappsBean.setGroupname(group_name);
                                    }

                                    itemList.add(chkappsBean);
                                    List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean> app_res = chkappsBean.getApp_res();
                                    resultList.add(app_res);

                                    // A new adapter and group-click listener are built on every
                                    // item pass. After the loops, the ones built from the full
                                    // lists stay in place.
                                    adapter = new CheckReportExpandableAdapter(context, itemList, resultList);
                                    expandableList.setAdapter(adapter);
                                    // This listener replaces the one set in initData. It toasts
                                    // for an empty group but still toggles it, and returning true
                                    // takes over the default expand handling.
                                    expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                            // groupPosition indexes the flattened itemList, which
                                            // matches the adapter built from it.
                                            if(itemList.get(groupPosition).getApp_res().isEmpty()){
                                                DisplayUtils.showLastToast(context,"此项没有检查结果！");
                                            }
                                            // Toggling by hand lets a group open even when it has
                                            // no results.
                                            if (parent.isGroupExpanded(groupPosition)) {
                                                parent.collapseGroup(groupPosition);
                                            } else {
                                                parent.expandGroup(groupPosition);
                                            }
                                            return true;
                                        }
                                    });
                                    // The summary does not depend on the current item, so its text
                                    // is rebuilt with the same result on each pass. If no group
                                    // has any item, this code never runs and both texts stay as
                                    // the layout set them.
                                    List<CheckBodyReportBean.InfoBean.SummaryBean> summary =  infoBean.getSummary();
                                    if (!summary.isEmpty()) {
                                        String diagnosis = "";
                                        String dealwith = "";
                                        for (int k = 0; k < summary.size(); k++) {
                                            // Numbers the entries from 1 and trims each one.
                                            // Diagnoses " A " and "B" give "1.A\n2.B\n", and the
                                            // deal-with text is built the same way.
                                            diagnosis = diagnosis + (k + 1) + "." + summary.get(k).getDiagn().trim() + "\n";
                                            dealwith = dealwith + (k + 1) + "." + summary.get(k).getDealwith().trim() + "\n";
                                        }
                                        diagnosisText.setText(diagnosis);
                                        dealWithText.setText(dealwith);
                                    }
                                }
                            }

                        } else {
                            DisplayUtils.showLastToast(context, ("" + checkBodyReportBean.getResult()));
                        }
                    }
                });
    }

    /**
     * Creates the lists before the request so the response handler can append to them.
     */
    private void initReportLists() {
        itemList = new ArrayList<>();
        resultList = new ArrayList<>();
        loadReport(account);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.expand_layout);
        TextView title = findViewById(R.id.tvTitle);
        diagnosisText = findViewById(R.id.tvForte);
        dealWithText = findViewById(R.id.tvForte2);
        backLayout = findViewById(R.id.rlBack);
        title.setText("报告详情");
        // Both extras are read before initReportLists fires the request that uses them.
        account = getIntent().getStringExtra("account");
        hospitalId = getIntent().getStringExtra("hospital_id");
        expandableList = findViewById(R.id.expendlist);
        expandableList.setGroupIndicator(null);

        topRecycler = findViewById(R.id.rvTop2);
        topRecycler.setLayoutManager(new LinearLayoutManager(context));
        contentRecycler = findViewById(R.id.rvContent2);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The request is asynchronous, so the listener set below stays in effect until the
        // response handler replaces it.
        initReportLists();

        // Returning true for an item with no results consumes the click, so that group does not
        // expand. Otherwise the list's default toggle runs.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if(itemList.get(groupPosition).getApp_res().isEmpty()){
                    return true;
                }
                return false;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Names come from the adapter built in the response handler; returning false
                // leaves the default child handling in place.
                Toast.makeText(ExpandableListActivity.this, adapter.getGroupName(groupPosition) + ":" + adapter.getChildName(groupPosition, childPosition), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
