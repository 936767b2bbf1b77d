/*
 * Shows body parts in a left list and the symptoms of the selected part in a right list, reading
 * the right-hand data from the XmlParseUtils symptom map keyed by part name. Tapping a symptom
 * opens DepartmentsDoctorListActivity with its getName3 value under the extra "keshi". The "生殖器"
 * part is filtered by gender: for males, items whose getName3 is "妇科" are removed from that list
 * in place, and an unfiltered copy kept in savedRightItems is shown for females and written back
 * in onDestroy.
 */
package com.zalratec.mtyl.patient.pager.home.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.SymptomAdapter2;
import com.zalratec.mtyl.patient.adapter.SymptomRightAdapter;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.DepartmentsDoctorListActivity;

import java.util.ArrayList;

/**
 * 症状列表：左侧为部位，右侧为该部位对应的症状数据
 */
public class SymptomListFragment extends BaseUiFragment {
    /**
     * Set once the "生殖器" list has been filtered; from then on, savedRightItems holds the
     * unfiltered copy.
     */
    private boolean hasMergedSurgery;
    private ListView leftListView, rightListView;
    private SymptomAdapter2 leftAdapter;
    private SymptomRightAdapter rightAdapter;
    /**
     * Left-list position last selected; HumanBodyPicFragment reads it to reapply the selection
     * after a gender change.
     */
    public int selectedSymptom;
    private ArrayList<XmlParseUtils.Symptom> savedRightItems = new ArrayList<>();
    public static SymptomListFragment newInstance() {
        return new SymptomListFragment();
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View view=View.inflate(context, R.layout.layout_symptom_list, null);
        leftListView=(ListView)view.findViewById(R.id.lvSymptomLeft);
        rightListView=(ListView)view.findViewById(R.id.lvSymptomRight);
        return view;
    }
    @Override
    public void requestRuntimePermissions() {
        leftAdapter = new SymptomAdapter2(context);
        leftListView.setAdapter(leftAdapter);
        // The right list starts with the "头部" entry and selectedSymptom at 0; the adapters must
        // exist before selectSymptom or updateRightList run.
        rightAdapter=new SymptomRightAdapter(context, (ArrayList) XmlParseUtils.getInstance().getSymptoms().get("头部"));
        rightListView.setAdapter(rightAdapter);
        selectedSymptom = 0;
    }
    @Override
    protected void initData() {
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSymptom = position;
                leftAdapter.setSelectedPosition(position);
                updateRightList(position);
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DepartmentsDoctorListActivity.class);
                intent.putExtra("keshi", rightAdapter.getSymptom(position).getName3());
                context.startActivity(intent);
            }
        });
    }
    private void updateRightList(int position) {
        String name=leftAdapter.getSymptomName(position);
        ArrayList<XmlParseUtils.Symptom> rightList=(ArrayList) XmlParseUtils.getInstance().getSymptoms().get(name);
        // Example for a male with the list [A, B("妇科"), C]: the first time, savedRightItems
        // becomes [A, B, C] and the list becomes [A, C]. The next time, the list is first restored
        // to [A, B, C] from the copy, copied again, and filtered back to [A, C].
        if ("生殖器".equals(name) && HumanBodyPicFragment.isMale){
            if(hasMergedSurgery){//第二次点击时，还原数据
                rightList.clear();
                rightList.addAll(savedRightItems);
            }
            savedRightItems.clear();
            savedRightItems.addAll(rightList);
            hasMergedSurgery=true;
            for(int i=0;i<rightList.size();i++){
                if("妇科".equals(rightList.get(i).getName3())){
                    rightList.remove(i);
                    // Stepping i back after a removal rechecks the item that moved into slot i.
                    i--;
                }
            }
            rightAdapter.setSymptoms(rightList);
        }else if("生殖器".equals(name) && !HumanBodyPicFragment.isMale){
            // For a female, the unfiltered copy is shown once a filter has run; otherwise the
            // map's list is shown, which has not been filtered yet.
            if(hasMergedSurgery){
                rightAdapter.setSymptoms(savedRightItems);
            }else{
                rightAdapter.setSymptoms(rightList);
            }
        }
        else
            rightAdapter.setSymptoms(rightList);
    }
    public void selectSymptom(int position){
        leftAdapter.setSelectedPosition(position);
        leftListView.setSelection(position);
        updateRightList(position);
        // Called from DiseaseGuideActivity.setPager and after gender changes; it highlights and
        // scrolls to the part before refreshing the right list.
        selectedSymptom = position;
    }
    public int getSelectedSymptom(){
        return selectedSymptom;
    }

    @Override
    public void onDestroy() {
        // Writes the unfiltered copy back into the "生殖器" entry, so the removed "妇科" items are
        // present again for the next use of the map.
        if(hasMergedSurgery){
            ((ArrayList) XmlParseUtils.getInstance().getSymptoms().get("生殖器")).clear();
            ((ArrayList) XmlParseUtils.getInstance().getSymptoms().get("生殖器")).addAll(savedRightItems);
        }
        leftAdapter=null;
        super.onDestroy();
    }
}
