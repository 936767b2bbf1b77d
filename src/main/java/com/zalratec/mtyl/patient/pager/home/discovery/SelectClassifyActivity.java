/*
 * Lets the user pick one hospital, department or disease classify from a searchable list and
 * returns the pick to the caller. The int extra "SelectClassify" sets classifyType once, and that
 * value then chooses the title, the loader, the filter each keystroke goes to and the adapter an
 * item click reads from. Hospitals come from a network call. Departments and disease classifies
 * come from XmlParseUtils loaders that fill SelectionStore. Each show method then attaches a
 * DepartmentSelectAdapter to the single ListView, and each filter leaves the full list untouched
 * and passes the adapter a separate filtered list.
 */
package com.zalratec.mtyl.patient.pager.home.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.DepartmentInfoBean;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.DepartmentSelectAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 选择医院、科室或病种
 */
public class SelectClassifyActivity extends BaseSwipeActivity{
    /**
     * Mode of the screen: 1 is hospitals, 2 is departments and 3 is disease classifies. Any other
     * value, including the default 0 when the extra is absent, sets no title, loads nothing and
     * turns the text watcher into a no-op.
     */
    private int classifyType;

    private TextView titleView;

    private EditText searchInput;
    private ListView listView;

    /**
     * Parent departments, each followed by its children, built in showDepartments. It is the
     * source for filtering and is restored when the search text is emptied.
     */
    private ArrayList<DepartmentInfoBean> departments;

    private ArrayList<HospitalBean.InfoEntity> hospitals = new ArrayList<>();
    /**
     * The filtered lists are reused: each keystroke clears the matching one and refills it, and
     * the same instance is then passed to the adapter.
     */
    private ArrayList<HospitalBean.InfoEntity> filteredHospitals = new ArrayList<>();
    private ArrayList<DepartmentInfoBean> filteredDepartments = new ArrayList<>();

    private ArrayList<XmlParseUtils.DiseaseClassify> diseaseClassifies;
    private ArrayList<XmlParseUtils.DiseaseClassify> filteredDiseases = new ArrayList<>();

    /**
     * Only the adapter for the current classifyType is ever created; the other two stay null. The
     * early returns in the filter methods check for that null, which also covers typing before
     * loading finishes.
     */
    private DepartmentSelectAdapter hospitalAdapter;
    private DepartmentSelectAdapter departmentAdapter;
    private DepartmentSelectAdapter diseaseAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_classify);
        searchInput = (EditText) findViewById(R.id.etInput);
        titleView = (TextView) findViewById(R.id.tvTitle);
        listView = (ListView) findViewById(R.id.lvContent_SelectClassify);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Runs after initData, so titleView and listView are already bound when a loader is
        // started here.
        classifyType = getIntent().getIntExtra("SelectClassify",0);
        // The same 1/2/3 mapping is repeated in the text watcher and the item click, so a new mode
        // must be added in all three places.
        if (1 == classifyType){
            titleView.setText(getString(R.string.select_hospital));
            loadHospitals();
        }else if (2 == classifyType){
            titleView.setText(getString(R.string.select_departments));
            loadDepartments();
        }else if (3 == classifyType){
            titleView.setText(getString(R.string.disease_classify));
            loadDiseaseClassifies();
        }
    }

    /**
     * Both callbacks touch views, so they go through runOnUiThread. On failure, the error dialog
     * is shown and no adapter is set, so searching stays inert.
     */
    private void loadDiseaseClassifies() {
        showLoading();
        XmlParseUtils.getInstance().loadDiseases(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showDiseaseClassifies();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showErrorDialog(message, true);
                    }
                });
            }
        });
    }

    /**
     * Passes the disease list in the third constructor slot, with null in the other two. The other
     * show methods use the same slot pattern for their own lists.
     */
    private void showDiseaseClassifies() {
        diseaseClassifies = SelectionStore.getInstance().getDiseaseClassifies();
        diseaseAdapter = new DepartmentSelectAdapter(null,null,diseaseClassifies);
        listView.setAdapter(diseaseAdapter);
    }

    private void loadDepartments() {
        showLoading();
        XmlParseUtils.getInstance().loadDepartments(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showDepartments();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showErrorDialog(message, true);
                    }
                });
            }
        });
    }

    /**
     * getDepartmentGroups is indexed in step with getDepartments, so children.get(i) must exist
     * for every parent. Example: parents [Internal, Surgery] with groups [[Cardiology, Neurology],
     * [Orthopedics]] give [Internal, Cardiology, Neurology, Surgery, Orthopedics].
     */
    private void showDepartments() {
        ArrayList<DepartmentInfoBean> parent = SelectionStore.getInstance().getDepartments();
        ArrayList<ArrayList<DepartmentInfoBean>> children = SelectionStore.getInstance().getDepartmentGroups();
        departments = new ArrayList<DepartmentInfoBean>();
        for (int i=0;i<parent.size();i++){
            departments.add(parent.get(i));
            ArrayList<DepartmentInfoBean> temp = children.get(i);
            for (int j=0;j<temp.size();j++){
                departments.add(temp.get(j));
            }
        }
        departmentAdapter = new DepartmentSelectAdapter(departments,null,null);
        listView.setAdapter(departmentAdapter);
    }

    /**
     * The request runs on an IO thread and its result is observed on the main thread, so
     * handleHospitals can touch views directly.
     */
    private void loadHospitals(){
        String displayName = SelectionStore.getInstance().getDisplayName();
        ApiClient.getInstance().getApiService()
                .getHospitalList(displayName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleHospitals((HospitalBean) o);
                    }

                    private void handleHospitals(HospitalBean result) {
                        dismissLoading();
                        // A null or empty info list stops here without creating hospitalAdapter,
                        // so later typing is ignored by filterHospitals.
                        if (result.getInfo() == null || result.getInfo().size() == 0) {
                            return;
                        }
                        showHospitals(result);
                    }
                });
    }
    /**
     * Clears hospitals before copying, so a second response replaces the list rather than
     * appending to it.
     */
    private void showHospitals(HospitalBean hospitalBean) {
        hospitals.clear();
        for (int i=0;i<hospitalBean.getInfo().size();i++){
            hospitals.add(hospitalBean.getInfo().get(i));
        }

        hospitalAdapter = new DepartmentSelectAdapter(null,hospitals,null);
        listView.setAdapter(hospitalAdapter);

    }
    /**
     * Case-sensitive substring filter. An empty query restores the full list. Otherwise the
     * matches are collected, and if none has exactly the typed name, an entry built from the typed
     * text is put first so the user can submit a name that is not listed. Example: with North
     * Clinic and South Clinic, typing Clinic yields [Clinic, North Clinic, South Clinic], while
     * typing North Clinic yields only [North Clinic].
     */
    private void filterHospitals(CharSequence filterText){
        if (hospitalAdapter == null) {
            return;
        }

        filteredHospitals.clear();

        if (TextUtils.isEmpty(filterText)) {
            if (hospitalAdapter != null) {
                hospitalAdapter.setHospitals(hospitals,filterText);
            }
            return;
        }

        for (int i = 0; i < hospitals.size(); i++) {
            HospitalBean.InfoEntity hospital = hospitals.get(i);
            if (hospital.getName().contains(filterText)) {
                filteredHospitals.add(hospital);
            }
        }

        // Add custom hospital if it is not in list
        ArrayList<String> hospitalNames = new ArrayList<>();
        for (int i = 0; i < filteredHospitals.size(); i++) {
            hospitalNames.add(filteredHospitals.get(i).getName());
        }
        // Checking only the matches is enough, because any name equal to the query also contains
        // it.
        if (!hospitalNames.contains(filterText.toString())) {
            filteredHospitals.add(0, new HospitalBean.InfoEntity(filterText.toString(),"9999"));
        }

        hospitalAdapter.setHospitals(filteredHospitals, filterText);
    }
    /**
     * Same algorithm as filterHospitals, run over the flattened departments. Parents and children
     * are matched alike, so a matching child appears without its parent.
     */
    private void filterDepartments(CharSequence filterText){
        if (departmentAdapter == null) {
            return;
        }
        filteredDepartments.clear();

        if (TextUtils.isEmpty(filterText)) {
            if (departmentAdapter != null) {
                departmentAdapter.setDepartments(departments,filterText);
            }
            return;
        }

        for (int i = 0; i < departments.size(); i++) {
            DepartmentInfoBean hospital = departments.get(i);
            if (hospital.getName().contains(filterText)) {
                filteredDepartments.add(hospital);
            }
        }

        // Add custom department if it is not in list
        ArrayList<String> hospitalNames = new ArrayList<>();
        for (int i = 0; i < filteredDepartments.size(); i++) {
            hospitalNames.add(filteredDepartments.get(i).getName());
        }
        if (!hospitalNames.contains(filterText.toString())) {
            filteredDepartments.add(0, new DepartmentInfoBean(filterText.toString(),"8888"));
        }
        departmentAdapter.setDepartments(filteredDepartments, filterText);
    }


    /**
     * Same algorithm over diseaseClassifies; the typed text becomes a new DiseaseClassify when no
     * name matches exactly.
     */
    private void filterDiseaseClassifies(CharSequence filterText) {
        if (diseaseAdapter == null){
            return;
        }
        filteredDiseases.clear();

        if (TextUtils.isEmpty(filterText)) {
            if (diseaseAdapter != null) {
                diseaseAdapter.setDiseaseClassifies(diseaseClassifies,filterText);
            }
            return;
        }

        for (int i = 0; i < diseaseClassifies.size(); i++) {
            XmlParseUtils.DiseaseClassify hospital = diseaseClassifies.get(i);
            if (hospital.getName().contains(filterText)) {
                filteredDiseases.add(hospital);
            }
        }

        // Add custom disease classify if it is not in list
        ArrayList<String> hospitalNames = new ArrayList<>();
        for (int i = 0; i < filteredDiseases.size(); i++) {
            hospitalNames.add(filteredDiseases.get(i).getName());
        }
        if (!hospitalNames.contains(filterText.toString())) {
            filteredDiseases.add(0, new XmlParseUtils.DiseaseClassify(filterText.toString(),"0000"));
        }
        diseaseAdapter.setDiseaseClassifies(filteredDiseases, filterText);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.allDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which restores the full list
                // through the filter's empty branch.
                searchInput.getText().clear();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (1 == classifyType){
                    filterHospitals(s);
                }else if (2 == classifyType){
                    filterDepartments(s);
                }else if (3 == classifyType){
                    filterDiseaseClassifies(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the current mode's adapter, which is the one
                // that last received the full or filtered list, including a typed entry placed
                // first.
                Intent intent = new Intent();
                if (1 == classifyType){
                    intent.putExtra("data", (HospitalBean.InfoEntity) hospitalAdapter.getItem(position));
                }else if (2 == classifyType){
                    intent.putExtra("data", (DepartmentInfoBean) departmentAdapter.getItem(position));
                }else if (3 == classifyType){
                    intent.putExtra("data", (XmlParseUtils.DiseaseClassify) diseaseAdapter.getItem(position));
                }
                // -1 is Activity.RESULT_OK. The choice travels under the "data" extra, and in an
                // unknown mode the intent carries no extra.
                setResult(-1, intent);
                onBackPressed();
            }
        });
    }
}
