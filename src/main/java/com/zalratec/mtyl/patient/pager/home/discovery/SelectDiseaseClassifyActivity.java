/*
 * A two-pane picker for a disease classify: the left list shows disease types, and the right list
 * shows the entries of the type tapped on the left. Both come from SelectionStore after
 * XmlParseUtils.loadDiseaseTypes succeeds, and getDiseaseTypeGroups is indexed in step with
 * getDiseaseTypes. Tapping a right-hand entry only records it in selectedDisease. The right title
 * button returns that choice to the caller, or shows a toast asking for one if nothing is chosen
 * yet.
 */
package com.zalratec.mtyl.patient.pager.home.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.DiseaseClassifyAdapter;
import com.zalratec.publicutils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择病种
 */
public class SelectDiseaseClassifyActivity extends BaseSwipeActivity {
    private ListView diseaseTypeList;
    private ListView diseaseList;

    /**
     * Holds one group per entry of diseaseTypes, at the same index; the right list always shows
     * one of these groups.
     */
    private ArrayList<ArrayList<XmlParseUtils.DiseaseType>> diseaseTypeGroups;
    private ArrayList<XmlParseUtils.DiseaseType> diseaseTypes;

    private HashMap<String, ArrayList<XmlParseUtils.DiseaseClassify>> diseaseMap;

    private DiseaseClassifyAdapter typeAdapter;
    private DiseaseClassifyAdapter diseaseAdapter;

    private TextView rightButton;

    /**
     * The last entry tapped in the right list. It stays null until then, which the confirm button
     * checks, and switching type on the left does not clear it.
     */
    private XmlParseUtils.DiseaseType selectedDisease;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_disease_classify);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.disease_classify));
        rightButton = (TextView) findViewById(R.id.tvRightButton);
        rightButton.setVisibility(View.VISIBLE);

        diseaseTypeList = (ListView) findViewById(R.id.lvDiseaseType_DiseaseClassify);

        diseaseList = (ListView) findViewById(R.id.lvDisease_DiseaseClassify);
    }

    @Override
    protected void requestRuntimePermissions() {
        // The store reads and the adapter setup both happen inside runOnUiThread, so the lists are
        // built on the UI thread once loading ends.
        showLoading();
        XmlParseUtils.getInstance().loadDiseaseTypes(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        diseaseTypes = SelectionStore.getInstance().getDiseaseTypes();
                        diseaseTypeGroups = SelectionStore.getInstance().getDiseaseTypeGroups();

                        showAdapters();
                        dismissLoading();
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
     * The right list opens on group 0, which needs at least one group. Its highlight is cleared
     * with -1 because nothing is chosen yet.
     */
    private void showAdapters() {
        typeAdapter = new DiseaseClassifyAdapter(diseaseTypes, true);
        diseaseTypeList.setAdapter(typeAdapter);

        diseaseAdapter = new DiseaseClassifyAdapter(diseaseTypeGroups.get(0), false);
        diseaseList.setAdapter(diseaseAdapter);
        diseaseAdapter.setSelectedPosition(-1);
    }

    private ArrayList<String> getClassifyNames() {
        ArrayList<Map.Entry<String, ArrayList<XmlParseUtils.DiseaseClassify>>> entries
                = new ArrayList<>(diseaseMap.entrySet());
        ArrayList<String> names = new ArrayList<String>();
        for (Map.Entry<String, ArrayList<XmlParseUtils.DiseaseClassify>> entry : entries) {
            names.add(entry.getKey());
        }
        return names;
    }

    private ArrayList<String> getClassifyNamesAt(int index) {
        ArrayList<Map.Entry<String, ArrayList<XmlParseUtils.DiseaseClassify>>> entries
                = new ArrayList<>(diseaseMap.entrySet());
        ArrayList<XmlParseUtils.DiseaseClassify> classifies = entries.get(index).getValue();
        ArrayList<String> names = new ArrayList<>();
        for (XmlParseUtils.DiseaseClassify classify : classifies) {
            names.add(classify.getName());
        }
        return names;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDisease == null) {
                    DisplayUtils.showLastToast(context, getString(R.string.please_select_disease_classify));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", selectedDisease);
                // -1 is Activity.RESULT_OK; the chosen entry goes back under the "data" extra.
                setResult(-1, intent);
                onBackPressed();
            }
        });
        diseaseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The left-hand position indexes diseaseTypeGroups directly, which relies on the
                // two lists being parallel. The right highlight is reset because its positions now
                // refer to a different group.
                typeAdapter.setSelectedPosition(position);
                diseaseAdapter.setDiseaseTypes(diseaseTypeGroups.get(position));
                diseaseAdapter.setSelectedPosition(-1);
            }
        });
        diseaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diseaseAdapter.setSelectedPosition(position);
                // Reads from the adapter's current group, so the same position means a different
                // entry once the left selection changes.
                selectedDisease = diseaseAdapter.getDiseaseType(position);
            }
        });
    }
}
