/*
 * Lets the user pick a hospital or a department from a searchable list and returns the choice to
 * the caller. An empty "hospital_id" extra means hospital mode: hospitals are loaded for the
 * display name kept in SelectionStore, and an "其它" entry with id "0" is put first. Otherwise the
 * hospital's departments are loaded, reduced to leaf departments, and entries with source 3 are
 * dropped. Each keystroke filters the full list held in a field and gives the matches to the
 * adapter. A tap returns the chosen bean as "info" with RESULT_OK; an id of "0" instead asks for a
 * typed full name, which is returned with id "0".
 */
package com.zalratec.mtyl.specialist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.specialist.live.DepartmentAdapter;
import com.zalratec.mtyl.specialist.live.HospitalAdapter;
import com.zalratec.mtyl.specialist.model.DepartmentInfo;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 专家端选择科室的页面
 */

public class SelectDepartmentActivity extends BaseActivity {
    private EditText searchEditText;
    private LinearLayout clearAllLayout;
    private ListView listView;
    /**
     * Null or empty means hospital mode; any value means department mode for that hospital. Every
     * handler checks it again to choose its branch.
     */
    private String hospitalId;
    //科室列表
    private ArrayList<DepartmentInfo> departmentList = new ArrayList<DepartmentInfo>();
    //搜索过滤后的列表
    private ArrayList<DepartmentInfo> filteredDepartments = new ArrayList<DepartmentInfo>();
    //科室数据适配器
    private DepartmentAdapter departmentAdapter;
    //医院适配器
    private HospitalAdapter hospitalAdapter;
    /**
     * From the "access_mode" extra, default 0; only 0 adds the "其它" department entry.
     */
    private int accessMode;
    /**
     * Full hospital list, "其它" first; filtering always reads from this list, never from
     * filteredHospitals.
     */
    private ArrayList<HospitalBean.InfoEntity> hospitalList = new ArrayList<>();
    /**
     * Reused for each query: cleared, then refilled with the matches.
     */
    private ArrayList<HospitalBean.InfoEntity> filteredHospitals = new ArrayList<>();

    private LinearLayout backLayout;
    //顶部选择科室标题
    private TextView titleText;

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.etEnterDepartment);
        clearAllLayout = (LinearLayout) findViewById(R.id.allDelete);
        listView = (ListView) findViewById(R.id.lvSelectDepartment);
        backLayout = (LinearLayout) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.select_departments));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_department);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        accessMode = getIntent().getIntExtra("access_mode", 0);
        if (TextUtils.isEmpty(hospitalId)) { //选医院模式
            titleText.setText(getString(R.string.select_hospital));
            searchEditText.setHint(getString(R.string.please_input_hospital_name));
            loadHospitals();
        } else {
            loadDepartments();//选科室模式
        }
    }

    //获取医院数据
    private void loadHospitals() {
        showLoading();
        // The hospital query is keyed by the display name held in the SelectionStore singleton,
        // not by hospitalId.
        ApiClient.getInstance().getApiService().getHospitalList(SelectionStore.getInstance().getDisplayName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleHospitals((HospitalBean)data);
                    }

                    public void handleHospitals(HospitalBean baseBean) {
                        // Passes the bean to the base observer's onNext before looking at the
                        // result code.
                        super.onNext(baseBean);

                        if (200 == baseBean.getResult()) {
                            // Returns before showHospitals, so hospitalAdapter stays null and
                            // typing in the search box does nothing.
                            if(baseBean.getInfo() == null || baseBean.getInfo().isEmpty()){//医院列表为空
                                DisplayUtils.showCenteredShortToast(context,getString(R.string.no_hospita2));
                                return;
                            }
                            showHospitals(baseBean);
                        } else {
                            showErrorDialog(baseBean.getError(), true);
                        }
                    }
                });
    }

    private void showHospitals(HospitalBean hospitalBean){
        // Cleared first so that a repeated load does not add to the old entries.
        hospitalList.clear();
        for (int i=0; i< hospitalBean.getInfo().size(); i++){
            hospitalList.add(hospitalBean.getInfo().get(i));
        }
        //在医院列表首项加入"其它"
        HospitalBean.InfoEntity tempInfo = new HospitalBean.InfoEntity();
        tempInfo.setName("其它");
        tempInfo.setHospital_id("0");
        // Inserted after the copy, so the server order follows it. For example, server [A, B]
        // becomes [其它, A, B].
        hospitalList.add(0, tempInfo);

        // Until this adapter exists, filterHospitals returns at once.
        hospitalAdapter = new HospitalAdapter(context, hospitalList);
        listView.setAdapter(hospitalAdapter);
        dismissLoading();
    }

    //获取科室数据
    private void loadDepartments(){
        showLoading();
        ApiClient.getInstance().getApiService().getHospitalDepartments(hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleDepartments((HospitalDepartmentBean)data);
                    }

                    public void handleDepartments(HospitalDepartmentBean departmentBean) {
                        super.onNext(departmentBean);

                        if (200 == departmentBean.getResult()) {
                            // The list from the response is pruned in place by showDepartments.
                            showDepartments(departmentBean.getInfo());
                        } else {
                            showErrorDialog(departmentBean.getError(), true);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The mode is checked on every text change, so one watcher serves both lists.
                if(TextUtils.isEmpty(hospitalId)){ //医院列表过滤
                    filterHospitals(text);
                }else{
                    filterDepartments(text);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which gives the adapter the full list
                // again.
                searchEditText.setText("");
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                if (TextUtils.isEmpty(hospitalId)) { //选医院模式
                    HospitalBean.InfoEntity bean = hospitalAdapter.getHospital(position);
                    // Id "0" is the "其它" placeholder from showHospitals, or a server entry with
                    // that id; both open the name dialog.
                    if(bean.getHospital_id().equals("0")){//手动输入医院名称
                        showCustomNameDialog();
                        return;
                    }else{
                        intent.putExtra("info", bean);
                    }
                }else{ //选科室模式
                    DepartmentInfo bean = departmentAdapter.getDepartment(position);
                    // This extra is put before the id check, but on the "0" path the method
                    // returns and the intent is never delivered.
                    intent.putExtra("info", bean);
                    if(bean.getDepartment_id().equals("0")){//手动输入科室名称
                        showCustomNameDialog();
                        return;
                    }
                }
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    //手动输入医院或科室全称
    private void showCustomNameDialog(){
        final EditText editText = new EditText(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请输入全称")
                .setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed, and sent back even if empty, because nothing checks the length.
                String name = editText.getText().toString().trim();
                Intent intent = new Intent();
                if (TextUtils.isEmpty(hospitalId)) { //选医院模式
                    // The argument order differs: name then id for a hospital, id then name for a
                    // department, as in the DepartmentInfo(id, name) call in showDepartments.
                    intent.putExtra("info", new HospitalBean.InfoEntity(name, "0"));
                }else{ //选科室模式
                    intent.putExtra("info", new DepartmentInfo("0", name));
                }
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        // A null listener lets the button just close the dialog and return nothing.
        builder.setNegativeButton("取消",null);
        builder.show();
    }

    //医院列表过滤
    private void filterHospitals(CharSequence text){
        if(hospitalAdapter == null) return;
        filteredHospitals.clear();

        // An empty query gives the adapter the full list; the query text is passed too.
        if (TextUtils.isEmpty(text)) {
            if (hospitalAdapter != null) {
                hospitalAdapter.updateHospitals(hospitalList, text);
                return;
            }
        }

        for (int i=0; i < hospitalList.size(); i++){
            HospitalBean.InfoEntity data = hospitalList.get(i);
            // Case-sensitive substring match, which the "其它" row must also pass. For example, a
            // query "人民" keeps "市人民医院" and hides "其它".
            if (data.getName().contains(text)) {
                filteredHospitals.add(data);
            }
        }

        hospitalAdapter.updateHospitals(filteredHospitals, text);
    }

    //科室列表过滤
    private void filterDepartments(CharSequence text) {
        // Returns until showDepartments has built the adapter, so typing during the load is
        // ignored.
        if (departmentAdapter == null){
            return;
        }

        filteredDepartments.clear();

        if (TextUtils.isEmpty(text)) {
            if (departmentAdapter != null){
                departmentAdapter.updateDepartments(departmentList, text);
                return;
            }
        }

        // Same substring match over the full department list, which includes "其它" when it was
        // added.
        for (int i=0; i < departmentList.size(); i++){
            DepartmentInfo data = departmentList.get(i);
            if (data.getName().contains(text)) {
                filteredDepartments.add(data);
            }
        }

        departmentAdapter.updateDepartments(filteredDepartments, text);
    }

    //显示科室列表
    private void showDepartments(ArrayList<HospitalDepartmentBean.InfoEntity> list){
        // A shallow copy, so the inner scan still sees every entry, even those already removed
        // from list. A removed parent still counts when its own children are checked.
        ArrayList<HospitalDepartmentBean.InfoEntity> tempList = (ArrayList<HospitalDepartmentBean.InfoEntity>) list.clone();
        for (int i=0; i < list.size(); i++){
            HospitalDepartmentBean.InfoEntity entity = list.get(i);
            // Entries that name a parent are always kept; only top-level entries are checked.
            if(!TextUtils.isEmpty(entity.getParent_id())){
                continue;//有上级科室，保留
            }
            for (int j=0; j < tempList.size(); j++){
                HospitalDepartmentBean.InfoEntity temp = tempList.get(j);
                // A top-level entry is dropped if any entry names it as parent. For example, A(id
                // 1), B(id 2, parent 1) and C(id 3) leave [B, C].
                if(entity.getDepartment_id().equals(temp.getParent_id())){//当前科室含有下级科室，过滤掉
                    list.remove(entity);
                    // The removal moves the next entry down to index i, so i is stepped back to
                    // test it.
                    i--;
                    break;
                }
            }
        }
        departmentList.clear();
        for (int i=0; i < list.size(); i++){
            HospitalDepartmentBean.InfoEntity entity = list.get(i);
            String name = entity.getName();
            // Source-3 entries are skipped only after the leaf pruning, so they still count as
            // parents in that pass.
            if(entity.getSource() == 3) continue; //过滤来源为3的科室
            departmentList.add(new DepartmentInfo(entity.getDepartment_id(), name));
        }

        // The default of 0, when the extra is missing, also adds the placeholder.
        if(accessMode == 0){
            //在科室列表首项加入"其它"
            departmentList.add(0, new DepartmentInfo("0", "其它"));
        }

        // A new adapter is built on each load; the department filter stays inactive until this
        // assignment.
        departmentAdapter = new DepartmentAdapter(this, departmentList);
        listView.setAdapter(departmentAdapter);
        dismissLoading();
    }
}
