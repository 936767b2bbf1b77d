/*
 * Shows surgery records as collapsible rows. Each row's title bar and checkbox toggle a content
 * section. The open/closed flag is stored on each OperationRecordBean.InfoEntity, not on the view.
 * getView therefore restores the checkbox and content visibility from the entity on every bind,
 * and a recycled row shows the state of the record it now holds.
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
import com.zalratec.mtyl.patient.bean.OperationRecordBean;

public class OperationRecordAdapter extends BaseAdapter {

    private Context context;
    private OperationRecordBean record;

    public OperationRecordAdapter(Context context, OperationRecordBean record) {
        this.context = context;
        this.record = record;
    }

    @Override
    public int getCount() {
        // One row per info entry, and all rows use the same layout.
        return record.getInfo().size();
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
        OperationRecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_operation_record, parent, false);

            holder = new OperationRecordViewHolder();
            holder.titleLayout = convertView.findViewById(R.id.arlTitle);
            holder.openCheckBox = convertView.findViewById(R.id.cbOpen);
            holder.contentLayout = convertView.findViewById(R.id.allContent);
            holder.date = convertView.findViewById(R.id.tvDate);
            holder.item = convertView.findViewById(R.id.tvItem);
            holder.operationStartTime = convertView.findViewById(R.id.tvOperationStartTime);
            holder.operationEndTime = convertView.findViewById(R.id.tvOperationEndTime);
            holder.preoperativeDiagnosis = convertView.findViewById(R.id.tvPreoperativeDiagnosisName);
            holder.postoperativeDiagnosis = convertView.findViewById(R.id.tvPostoperativeDiagnosis);
            holder.operationName = convertView.findViewById(R.id.tvOperationName);
            holder.operationOperator = convertView.findViewById(R.id.tvOperationOperator);
            holder.anesthesia = convertView.findViewById(R.id.tvAnesthesia);
            holder.anesthetist = convertView.findViewById(R.id.tvAnesthetist);
            holder.afterOperation = convertView.findViewById(R.id.tvAfterTheOperation);
            holder.writeDoctor = convertView.findViewById(R.id.tvWriteDoctor);

            convertView.setTag(holder);
        } else {
            holder = (OperationRecordViewHolder) convertView.getTag();
        }

        OperationRecordBean.InfoEntity info = record.getInfo().get(position);

        // Both the checkbox and the content are restored from the entity before the texts are
        // filled, so a reused view never keeps another row's expansion.
        holder.openCheckBox.setChecked(info.isOpen());
        holder.contentLayout.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);

        TextHelper.setTextSafe(holder.operationStartTime, info.getPre_oper_start_time());
        TextHelper.setTextSafe(holder.operationEndTime, info.getPre_oper_end_time());
        TextHelper.setTextSafe(holder.preoperativeDiagnosis, info.getPre_diagnosis_name());
        TextHelper.setTextSafe(holder.postoperativeDiagnosis, info.getPost_diag_name());
        TextHelper.setTextSafe(holder.operationName, info.getOperation_name());
        // The title line and the detail section both show the operation name.
        TextHelper.setTextSafe(holder.item, info.getOperation_name());
        TextHelper.setTextSafe(holder.date, info.getRecord_time());
        TextHelper.setTextSafe(holder.writeDoctor, info.getRecord_doctor_name());
        TextHelper.setTextSafe(holder.operationOperator, info.getOperator_name());
        TextHelper.setTextSafe(holder.anesthetist, info.getAnesthesiologist_name());
        TextHelper.setTextSafe(holder.anesthesia, info.getAnesthesia_method());
        TextHelper.setTextSafe(holder.afterOperation, info.getOperation_describe());

        // Copies the holder into a variable that is never reassigned, because the anonymous
        // listeners can only capture effectively final locals and holder is assigned in two
        // branches.
        OperationRecordViewHolder finalHolder = holder;

        // 收起展开
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setOpen(!info.isOpen());
                finalHolder.contentLayout.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);
                finalHolder.openCheckBox.setChecked(info.isOpen());
            }
        });

        // 点击checkbox收起展开
        holder.openCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs. Flipping the entity and then
                // calling setChecked from it keeps the box and the stored flag in step.
                info.setOpen(!info.isOpen());
                finalHolder.contentLayout.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);
                finalHolder.openCheckBox.setChecked(info.isOpen());
            }
        });

        return convertView;
    }

    static class OperationRecordViewHolder {
        private RelativeLayout titleLayout;
        private CheckBox openCheckBox;
        private LinearLayout contentLayout;
        private TextView date; // 填写日期
        private TextView item; // 项目
        private TextView operationStartTime; // 手术开始时间
        private TextView operationEndTime; // 手术结束时间
        private TextView preoperativeDiagnosis; // 术前诊断
        private TextView postoperativeDiagnosis; // 术后诊断
        private TextView operationName; // 手术名称
        private TextView operationOperator; // 手术者
        private TextView anesthesia; // 麻醉方式
        private TextView anesthetist; // 麻醉师
        private TextView afterOperation; // 术后情况
        private TextView writeDoctor; // 填写医师
    }
}
