/*
 * Feeds a ListView with surgery records that expand and collapse, filling date, operation name,
 * diagnosis, anesthesia, description, post-operative steps, attention notes and the recording
 * doctor. Views are reused through convertView with a tag-held holder, and each item's open flag
 * decides whether its content block is shown. Tapping the title row or the checkbox flips that
 * flag and updates the visibility and check mark together, so the flag stays the only source of
 * the expanded state.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.CourseOfDiseaseAfterBean;

public class CourseOfDiseaseAdapter extends BaseAdapter {
    private Context context;
    private CourseOfDiseaseAfterBean data;

    public CourseOfDiseaseAdapter(Context context, CourseOfDiseaseAfterBean data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the list from the bean on every call, so data.getInfo() must not be null.
        return data.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseOfDiseaseViewHolder holder;
        View view;
        // A fresh row is inflated and its views looked up once, then stored as the tag so later
        // reuse skips the findViewById calls.
        if (convertView == null) {
            holder = new CourseOfDiseaseViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_course_of_disease_after, parent, false);
            holder.rootLayout = view.findViewById(R.id.arlTitle);
            holder.openBox = view.findViewById(R.id.cbOpen);
            holder.contentLayout = view.findViewById(R.id.allContent);
            holder.dateText = view.findViewById(R.id.tvDate);
            holder.itemText = view.findViewById(R.id.tvItem);
            holder.diagnosisText = view.findViewById(R.id.tvOperationDiagnosis);
            holder.anesthesiaText = view.findViewById(R.id.tvAnesthesia);
            holder.methodsText = view.findViewById(R.id.tvOperationMethods);
            holder.passText = view.findViewById(R.id.tvOperationPass);
            holder.surgicalText = view.findViewById(R.id.tvSurgicalTreatment);
            holder.considerationsText = view.findViewById(R.id.tvPostoperativeConsiderations);
            holder.doctorText = view.findViewById(R.id.tvWriteDoctor);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CourseOfDiseaseViewHolder) view.getTag();
        }
        CourseOfDiseaseAfterBean.InfoEntity item = data.getInfo().get(position);
        // Restored from the item on every bind, so a reused view shows this record's expanded
        // state and not the previous one's.
        holder.openBox.setChecked(item.isOpen());
        holder.contentLayout.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);

        TextHelper.setTextSafe(holder.dateText, item.getRecord_time());
        TextHelper.setTextSafe(holder.itemText, item.getOperation_name());
        TextHelper.setTextSafe(holder.anesthesiaText, item.getAnesthesia_method());
        TextHelper.setTextSafe(holder.doctorText, item.getRecord_doctor_name());
        TextHelper.setTextSafe(holder.considerationsText, item.getAfter_oper_attention());
        TextHelper.setTextSafe(holder.passText, item.getOperation_describe());
        TextHelper.setTextSafe(holder.surgicalText, item.getAfter_oper_step());
        TextHelper.setTextSafe(holder.diagnosisText,item.getDiag_name());
        CourseOfDiseaseViewHolder viewHolder = holder;
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                viewHolder.contentLayout.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
                viewHolder.openBox.setChecked(item.isOpen());
            }
        });
        // The checkbox toggles itself when tapped, and the setChecked call below then forces it to
        // match the item's new flag, so the two stay in step.
        holder.openBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                item.setOpen(!item.isOpen());
                viewHolder.contentLayout.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
                viewHolder.openBox.setChecked(item.isOpen());

            }
        });
        return view;
    }

    static class CourseOfDiseaseViewHolder {
        private RelativeLayout rootLayout;
        private CheckBox openBox;
        private LinearLayout contentLayout;
        private TextView diagnosisText;//手术诊断
        private TextView dateText, itemText, anesthesiaText, methodsText;
        private TextView passText, surgicalText, considerationsText, doctorText;
    }
}
