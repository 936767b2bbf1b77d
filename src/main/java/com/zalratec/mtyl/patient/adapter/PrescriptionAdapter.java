/*
 * Lists prescriptions as expandable cards, each showing header fields and, when opened, the drug
 * details. Details come from the entity's cached items when present; otherwise bindDetails
 * requests them from the API on an IO thread, shows them on the main thread and caches them on the
 * entity, so later binds skip the request. The open state lives on each entity rather than in the
 * view, so recycled rows show the right state. Pending requests are held in a CompositeDisposable
 * that the owner empties through clearDisposables. Details are drawn as nested lists: one
 * DetailAdapter row per detail, each holding a one-row ItemAdapter for the drug line.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.PrescriptionDetailBean;
import com.zalratec.mtyl.patient.bean.PrescriptionListBean;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ListViewUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionAdapter extends BaseAdapter {
    private Context context;
    private PrescriptionListBean prescriptionList;
    /**
     * Collects the subscription of each detail request, so clearDisposables can cancel any request
     * still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The bean is kept by reference and must not be null, because every count and every bind reads
     * its info list.
     */
    public PrescriptionAdapter(Context context, PrescriptionListBean prescriptionList) {
        this.context = context;
        this.prescriptionList = prescriptionList;
    }

    @Override
    public int getCount() {
        return prescriptionList.getInfo().size();
    }

    /**
     * Shared by getItem and getView, so both read the same entity for a given position.
     */
    public PrescriptionListBean.InfoEntity getEntity(int position) {
        return prescriptionList.getInfo().get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrescriptionViewHolder holder;
        // The first use of a view inflates the card and caches its children in a tag holder, and
        // recycled views reuse that holder.
        if (convertView == null) {
            holder = new PrescriptionViewHolder();
            convertView = (LayoutInflater.from(context).inflate(R.layout.item_prescription, parent, false));
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.arlDetail);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.allContent);
            holder.openCheckBox = (CheckBox) convertView.findViewById(R.id.cbOpen);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.numText = (TextView) convertView.findViewById(R.id.tvPrescriptionNum);
            holder.typeText = (TextView) convertView.findViewById(R.id.tvPrescriptionType);
            holder.diagnosisText = (TextView) convertView.findViewById(R.id.tvDiagnosis);
            holder.addTimeText = (TextView) convertView.findViewById(R.id.tvAddTime);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tvPrescriptionMoney);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvPrescriptionDate);
            holder.executorText = (TextView) convertView.findViewById(R.id.tvExecutor);
            holder.detailList = (ListView) convertView.findViewById(R.id.lvPrescriptionDetail);
            convertView.setTag(holder);
        } else {
            holder = (PrescriptionViewHolder) convertView.getTag();
        }

        final PrescriptionListBean.InfoEntity info = getEntity(position);

        // The open state is restored from the entity on every bind, because the view may have
        // shown another prescription before.
        holder.openCheckBox.setChecked(info.isOpen());
        holder.contentLayout.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);

        List<PrescriptionDetailBean> items = info.getItems();
        if (null != items && !items.isEmpty()) {
            // The tag is set in this branch too, so a detail request still running for the
            // prescription this view showed before sees a mismatch and drops its result.
            holder.executorText.setTag(R.id.glide_uri, info.getPrescribe_id());
            holder.detailList.setVisibility(View.VISIBLE);
            holder.detailList.setAdapter(new DetailAdapter(context, items));
            ListViewUtils.setListViewHeight(holder.detailList);
        } else {
            // With no cached details, the list stays hidden until bindDetails receives them, and
            // it stays hidden if the request errors, returns a non-200 result or has no info.
            holder.detailList.setVisibility(View.GONE);
            bindDetails(info, holder);
        }

        // 处方单号
        TextHelper.setTextSafe(holder.numText, info.getPrescribe_no());
        // 处方类型
        TextHelper.setTextSafe(holder.typeText, info.getPrescribe_type());
        //添加时间
        TextHelper.setTextSafe(holder.addTimeText, info.getADDTIME());
        //诊断
        TextHelper.setTextSafe(holder.diagnosisText, info.getDiagnosis());
        //诊断
        TextHelper.setTextSafe(holder.diagnosisText, info.getDiagnosis());
        //金额
        holder.moneyText.setText(info.getPrescribe_amount() + context.getString(R.string.amount));
        //开单时间
        if (!TextUtils.isEmpty(info.getApply_time())) {
            // Keeps only the part before the first space, e.g. "2020-01-02 10:00" shows
            // "2020-01-02". An empty time clears the text.
            holder.dateText.setText(info.getApply_time().split(" ")[0]);
        } else {
            holder.dateText.setText("");
        }
        //标题
        try {
            // The title joins the number and the diagnosis with two spaces, so "P001" and "flu"
            // give "P001  flu".
            holder.titleText.setText(info.getPrescribe_no() + "  " + info.getDiagnosis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 开单医生姓名
        TextHelper.setTextSafe(holder.executorText, info.getDoctor_name());

        // A final copy lets the anonymous click listeners below use the holder.
        final PrescriptionViewHolder h = holder;

        // The header and the checkbox both flip the entity's open flag and then sync the content
        // visibility and the checkbox to it; the listeners are replaced on each bind, so they act
        // on the entity shown now.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setOpen(!info.isOpen());
                h.contentLayout.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);
                h.openCheckBox.setChecked(info.isOpen());
            }
        });
        holder.openCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox's own click has already toggled it, so setting it from the flag
                // keeps the two in step.
                info.setOpen(!info.isOpen());
                h.contentLayout.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);
                h.openCheckBox.setChecked(info.isOpen());
            }
        });

        return convertView;
    }

    /**
     * Requests the details of one prescription by hospital id and prescribe id, and applies the
     * response only if the row still shows that same prescription.
     */
    private void bindDetails(final PrescriptionListBean.InfoEntity info, final PrescriptionViewHolder holder) {
        // 以处方ID标记当前行，防止复用后显示错位的结果
        holder.executorText.setTag(R.id.glide_uri, info.getPrescribe_id());

        // Network work runs on the IO scheduler and the callbacks run on the main thread, because
        // onNext touches views.
        ApiClient.getInstance().getApiService()
                .getPrescriptionDetail(info.getHospital_id(), info.getPrescribe_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<ArrayList<PrescriptionDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is stored, so clearDisposables can cancel it.
                        disposables.add(d);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(ResponseDataBaseBean<ArrayList<PrescriptionDetailBean>> bean) {
                        // The row's tag is compared with the requested id, and a mismatch drops
                        // the response; for example, a reply for id 7 that arrives after the view
                        // was rebound to id 9 is ignored.
                        if (!holder.executorText.getTag(R.id.glide_uri).equals(info.getPrescribe_id())) {
                            return;
                        }
                        // Only a result code of 200 is applied, and a null info list is skipped as
                        // well.
                        if (200 == bean.getResult()) {
                            if (bean.getInfo() == null) {
                                return;
                            }
                            holder.detailList.setVisibility(View.VISIBLE);
                            holder.detailList.setAdapter(new DetailAdapter(context, bean.getInfo()));
                            ListViewUtils.setListViewHeight(holder.detailList);
                            // Caching the details on the entity lets later binds of this row take
                            // the cached branch in getView instead of calling the API again.
                            info.setItems(bean.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Binds one row per prescription detail; each row holds a nested one-row list for the drug
     * line, plus the frequency and usage text.
     */
    private static class DetailAdapter extends BaseAdapter {
        private Context context;
        private List<PrescriptionDetailBean> details;

        DetailAdapter(Context context, List<PrescriptionDetailBean> details) {
            this.context = context;
            this.details = details;
        }

        @Override
        public int getCount() {
            return details.size();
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
            ListViewHolder holder;
            if (convertView == null) {
                holder = new ListViewHolder();
                convertView = (LayoutInflater.from(context).inflate(R.layout.item_prescription_content, parent, false));
                holder.detailList = (ListView) convertView.findViewById(R.id.lvPrescriptionContent);
                holder.usageText = (TextView) convertView.findViewById(R.id.tvUsage);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            PrescriptionDetailBean detail = details.get(position);

            // A new ItemAdapter is made on each bind and is given the detail's index, so the drug
            // line can be numbered.
            holder.detailList.setAdapter(new ItemAdapter(context, position, detail));
            ListViewUtils.setListViewHeight(holder.detailList);

            // 服药频率和用法
            TextHelper.setTextSafe(holder.usageText, detail.getOrder_freq() + " " + detail.getUsage());
            return convertView;
        }

        /**
         * Always holds a single row, the drug line of one detail; its position field is the
         * detail's index in the outer list, not a position in this list.
         */
        private static class ItemAdapter extends BaseAdapter {
            private Context context;
            private int position;
            private PrescriptionDetailBean detail;

            ItemAdapter(Context context, int position, PrescriptionDetailBean detail) {
                this.context = context;
                this.position = position;
                this.detail = detail;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                DetailViewHolder holder;
                if (convertView == null) {
                    holder = new DetailViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_prescription_content_detail, parent, false);
                    holder.drugNameText = (TextView) convertView.findViewById(R.id.tvDrugName);
                    holder.standardText = (TextView) convertView.findViewById(R.id.tvStandard);
                    holder.dosageText = (TextView) convertView.findViewById(R.id.tvDosage);
                    holder.countText = (TextView) convertView.findViewById(R.id.tvNumCount);
                    holder.numberText = (TextView) convertView.findViewById(R.id.tvNumber);
                    convertView.setTag(holder);
                } else {
                    holder = (DetailViewHolder) convertView.getTag();
                }

                // Because the count is one, i is always 0 here; the detail at index 2 shows "3. ".
                if (i == 0) {
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.numberText.setText((position + 1) + ". ");
                }
                // 药品名
                TextHelper.setTextSafe(holder.drugNameText, detail.getItem_name());
                // 规格
                TextHelper.setTextSafe(holder.standardText, detail.getSpec());
                // The dosage is per_dose followed directly by dose_unit, so "0.5" and "g" give
                // "0.5g", and it is set only when per_dose has text.
                if (!TextUtils.isEmpty(detail.getPer_dose())) {
                    holder.dosageText.setText((detail.getPer_dose()) + (detail.getDose_unit()));
                }
                // The quantity is turned into a string before its trailing zeros are trimmed.
                TextHelper.setTextSafe(holder.countText, DisplayUtils.trimTrailingZeros(detail.getQuantity() + ""));
                return convertView;
            }

            static class DetailViewHolder {
                private TextView drugNameText;
                private TextView standardText;
                private TextView dosageText;
                private TextView countText;
                private TextView numberText;
            }
        }

        static class ListViewHolder {
            private ListView detailList;
            private TextView usageText;
        }
    }

    /**
     * Disposes every pending detail request so their results are never applied; the
     * CompositeDisposable stays usable for later binds.
     */
    public void clearDisposables() {
        disposables.clear();
    }

    static class PrescriptionViewHolder {
        //详细信息开关
        private RelativeLayout detailLayout;
        //内容开关
        private CheckBox openCheckBox;
        //内容版面
        private LinearLayout contentLayout;
        //处方单号和诊断标题
        private TextView titleText;
        //处方单号
        private TextView numText;
        //处方类型
        private TextView typeText;
        //诊断
        private TextView diagnosisText;
        //添加时间
        private TextView addTimeText;
        //处方金额
        private TextView moneyText;
        //处方日期
        private TextView dateText;
        //处方执行者
        private TextView executorText;
        //处方内容
        private ListView detailList;
    }
}
