/*
 * Shows a doctor's registration slots, one row per clinic date and time segment, each with the
 * remaining count, the fee and an action label. getView derives each row's text and button style
 * from the source bean and from params.getREG_SOURCE_DISP(), which chooses between a yes/no
 * availability label and an exact remaining count. A separate helper queries the remaining count
 * for a schedule item over the network. It tags the count view with the item id so that a reply
 * arriving after the row was rebound is ignored. Its subscriptions collect in a
 * CompositeDisposable that clearDisposables empties.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.DoctorRegistrationSourceSingleBean;
import com.zalratec.mtyl.patient.bean.DoctorWorkTimeBean;
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceBean;
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean;
import com.zalratec.publicutils.DateUtils2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 挂号医生列表适配器
 */

public class RegistrationSourceAdapter extends BaseAdapter {

    /**
     * Held by reference, so clear() empties the caller's own list too.
     */
    private List<RegistrationDoctorSourceBean> sources;

    /**
     * Collects the subscriptions made in bindRemainingCount. clear() disposes them and leaves the
     * container usable for new ones.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Display settings; only REG_SOURCE_DISP is read here, and params must be non-null whenever
     * getView runs.
     */
    private RegistrationParamsBean params;

    public RegistrationSourceAdapter(ArrayList<RegistrationDoctorSourceBean> sources, RegistrationParamsBean params){
        this.sources = sources;
        this.params = params;
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    public RegistrationDoctorSourceBean getSource(int position){
        return sources.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getSource(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        SourceHolder holder = null;
        if (view == null){
            // The row is inflated with no parent. The holder cached in its tag lets recycled rows
            // skip the six findViewById lookups.
            view = View.inflate(parent.getContext(), R.layout.item_registration_list, null);
            holder = new SourceHolder();
            holder.dateText = view.findViewById(R.id.tvDate_DoctorScheduling);
            holder.countText = view.findViewById(R.id.tvCount_DoctorScheduling);
            holder.feeText = view.findViewById(R.id.tvFee_DoctorScheduling);
            holder.clickText = view.findViewById(R.id.tvClick_DoctorScheduling);
            holder.timeText = view.findViewById(R.id.tvTime_DoctorScheduling);
            holder.time2Text = view.findViewById(R.id.tvTime2_DoctorScheduling);
            view.setTag(holder);
        }else {
            holder = (SourceHolder) view.getTag();
        }
        RegistrationDoctorSourceBean source = sources.get(i);
        // When REG_SOURCE_DISP is 0, only availability is shown: left_num 3 gives "有号" and
        // left_num 0 gives "无号". Any other value shows the number, for example "剩余号数：3", with "3"
        // passed to TextHelper as the part to color.
        if (params.getREG_SOURCE_DISP() == 0){
            holder.countText.setText(source.getLeft_num() > 0 ? "有号": "无号");
        }else {
            holder.countText.setText("剩余号数："+source.getLeft_num());
            TextHelper.setHighlightTextColor(holder.countText, holder.countText.getText().toString(), source.getLeft_num()+"","#ff8c04");
        }
        holder.feeText.setText("挂号费用：¥"+source.getFee());
        // The part to color is the fee with its currency sign. For a fee of 15, "¥15" is passed
        // out of the text "挂号费用：¥15".
        TextHelper.setHighlightTextColor(holder.feeText, holder.feeText.getText().toString(), "¥"+source.getFee(), "#ff8c04");
        // The button style, then the label, then the stop and full checks run in this order so
        // that the later checks overwrite the earlier style and text. A stopped clinic takes
        // precedence over a full one, and both take precedence over the remaining count.
        if (source.getLeft_num() <= 0){
            holder.clickText.setBackgroundResource(R.drawable.bg_order_cancel);
        }else{
            holder.clickText.setBackgroundResource(R.drawable.bg_doctor_state);
        }
        // A slot on today's date is labelled for registration and any other date for booking. This
        // sets only the text; the background was chosen above.
        if (DateUtils2.isToday(source.getClinic_date())){
            holder.clickText.setText("挂号");
        }else {
            holder.clickText.setText("预约");
        }
        // A stopped clinic also overwrites the count text. A full source (status 2) keeps the
        // count set above and changes only the button.
        if (source.is_stop() == 1){ //停诊
            holder.clickText.setBackgroundResource(R.drawable.bg_order_cancel);
            holder.clickText.setText("停诊");
            holder.countText.setText("停诊");
        }else if (source.getSource_status() == 2){
            holder.clickText.setBackgroundResource(R.drawable.bg_order_cancel);
            holder.clickText.setText("已满");
        }
        // The three labels share one try block, so a parse failure stops the remaining label
        // updates and those views keep whatever the recycled row last showed.
        try {
            holder.dateText.setText(DateUtils2.convertDateFormat(source.getClinic_date(), "yyyy-MM-dd", "MM月dd日"));
            holder.timeText.setText(DateUtils2.getWeekday(source.getClinic_date()));
            holder.time2Text.setText(getTimeSegmentText(source.getTime_segment()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 查询剩余的号源数量
     * @param holder 视图持有者
     * @param info 信息实体
     */
    private void bindRemainingCount(SourceHolder holder, DoctorWorkTimeBean.InfoEntity info) {
        // The tag records which schedule item this count view is waiting for. Each callback
        // compares it with its own item id and drops the reply if the row has since been rebound
        // to another item.
        holder.countText.setTag(R.id.glide_uri, String.valueOf(info.getSchedule_item_id()));
        ApiClient.getInstance().getApiService().getScheduleItemSource(info.getHospital_id(),info.getSchedule_item_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets clearDisposables cancel a request that
                        // is still in flight.
                        disposables.add(d);
                        if (!holder.countText.getTag(R.id.glide_uri).equals(String.valueOf(info.getSchedule_item_id()))) return;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Object o) {
                        DoctorRegistrationSourceSingleBean responseEntity = (DoctorRegistrationSourceSingleBean) o;
                        if (!holder.countText.getTag(R.id.glide_uri).equals(String.valueOf(info.getSchedule_item_id()))) return;
                        // A result code of 200 updates the count text and writes the new left
                        // count back into info through setReg_limit. Any other code shows the
                        // query error text.
                        if (200 == responseEntity.getResult()){
                            holder.countText.setText("剩余号源 "+responseEntity.getInfo().getLeft_num());
                            info.setReg_limit(responseEntity
                                    .getInfo().getLeft_num());
                        }else{
                            holder.countText.setText("查询出错");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request changes the text only if the row still waits for this
                        // same schedule item.
                        if (!holder.countText.getTag(R.id.glide_uri).equals(String.valueOf(info.getSchedule_item_id()))) return;
                        holder.countText.setText("查询出错");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setSources(ArrayList<RegistrationDoctorSourceBean> sources) {
        this.sources = sources;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which is the caller's list when it came from the constructor
     * or setSources. A null list is left alone, with no notification.
     */
    public void clear(){
        if (sources != null){
            sources.clear();
            notifyDataSetChanged();
        }
    }

    public void clearDisposables(){
        disposables.clear();
    }

    /**
     * Codes outside 1 to 3, including 0, give empty text, so the label is blanked rather than left
     * over from a recycled row.
     */
    private String getTimeSegmentText(int timeSegment){
        switch (timeSegment){
            case 1://1=上午；2=下午；3=全天
                return "上午";
            case 2:
                return "下午";
            case 3:
                return "全天";
        }
        return "";
    }

    static class SourceHolder{
        private TextView dateText;
        private TextView countText;
        private TextView feeText;
        private TextView clickText;
        private TextView timeText;
        private TextView time2Text;
    }
}
