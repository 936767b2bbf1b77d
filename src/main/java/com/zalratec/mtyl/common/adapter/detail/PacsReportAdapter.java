/*
 * Lists the PACS imaging reports of a CheckReportBean and drives the path from a tapped row to the
 * CT viewer. getView sets each row's icon and label from pacs_status and pacs_transfer_status, and
 * shows or hides a pay label based on buy_status and the session. A tap on the image area acts
 * only on finished transfers. It then passes a payment check that may fetch the fee, confirm it
 * and hand a one-item purchase to PaymentActivity, and finally a Wi-Fi check before CTActivity
 * opens. applyTransferState polls one row's transfer state and updateTransferView renders it.
 */
package com.zalratec.mtyl.common.adapter.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.BuyPACSInfoEntity;
import com.zalratec.mtyl.patient.bean.CheckImageStateBean;
import com.zalratec.mtyl.patient.bean.CheckReportBean;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.medicalrecord.report.CTActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PacsReportAdapter extends BaseAdapter {

    /**
     * Holds only the image-state requests from applyTransferState. The fee request in
     * checkPaymentAndOpen is not added here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CheckReportBean report;
    /**
     * Copied into the purchase item on payment. It stays 0 until setEventType is called.
     */
    private int eventType;

    /**
     * report and its info list must be non-null, because getCount and getView read them directly.
     */
    public PacsReportAdapter(CheckReportBean report) {
        this.report = report;
    }

    @Override
    public int getCount() {
        return report.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public CheckReportBean.InfoEntity getEntity(int i) {
        // The cast assumes the info list holds CheckReportBean.InfoEntity objects.
        return (CheckReportBean.InfoEntity) report.getInfo().get(i);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PacsViewHolder holder = null;
        // Views are looked up once per inflated row and cached in a PacsViewHolder tag. Recycled
        // rows reuse that holder, so each branch below has to reset every view it touches.
        if (convertView == null) {
            holder = new PacsViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection_report_by_pacs, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvReportName);
            holder.statusView = (TextView) convertView.findViewById(R.id.tvReportState);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivLookImage);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.arlReportImage);

            holder.progressContainer = (RelativeLayout) convertView.findViewById(R.id.rlProgressBar);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pbImageState);
            holder.uploadProgressView = (TextView) convertView.findViewById(R.id.tvUploadProgress);
            holder.transferStatusView = (TextView) convertView.findViewById(R.id.tvTransferStatus);
            holder.payView = (TextView) convertView.findViewById(R.id.tvPayPACS_reportPACSList);


            convertView.setTag(holder);
        } else {
            holder = (PacsViewHolder) convertView.getTag();
        }

        CheckReportBean.InfoEntity entity = (CheckReportBean.InfoEntity) report.getInfo().get(position);


        try {
            // Reparses the seconds-precision submission time and prints it to minutes. On
            // ParseException only the stack trace is printed, and this call leaves the title text
            // as it was.
            holder.titleView.setText(DateUtils2.convertDateFormat(entity.getSubmission_time(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + " " + entity.getExam_item_name());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Status 1 shows the pressed icon with no label or progress. Status 2 shows the
        // click-to-look label and the normal icon only when the transfer status is 3, and the
        // pressed icon otherwise. Any other status clears the icon background.
        if (entity.getPacs_status() == 1) {
            holder.transferStatusView.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.GONE);
            holder.imageView.setBackgroundResource(R.drawable.ic_xray_pressed);
        } else if (entity.getPacs_status() == 2) {
            holder.imageView.setBackgroundResource(R.drawable.ic_xray_normal);
            if (entity.getPacs_transfer_status() == 3) { //转换结束。这时候就不需要保存tag
                holder.transferStatusView.setVisibility(View.VISIBLE);
                holder.transferStatusView.setText(R.string.click_look);
                holder.transferStatusView.setTextColor(Color.parseColor("#14FF99"));
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_normal);
                holder.progressContainer.setVisibility(View.GONE);
            } else {
                holder.transferStatusView.setVisibility(View.GONE);
                holder.progressContainer.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_pressed);
            }
        } else {
            holder.transferStatusView.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.GONE);
            holder.imageView.setBackground(null);
        }

        //是否有未付款的单子
        if (UserSession.getInstance().getSex2()==0&&entity.getBuy_status() == 2) {
            holder.payView.setVisibility(View.VISIBLE);
        } else {
            holder.payView.setVisibility(View.GONE);
        }

        // The lambda captures this row's entity and parent, so each bind installs a fresh listener
        // on the recycled view.
        holder.imageContainer.setOnClickListener(v -> onReportClick(entity, parent, v));
        return convertView;
    }

    private void onReportClick(CheckReportBean.InfoEntity infoEntity, ViewGroup parent, View view) {

        // Taps do nothing unless pacs_status is 2 and the transfer status is 3.
        if (infoEntity.getPacs_status() == 2 && infoEntity.getPacs_transfer_status() == 3) {//传输结束
            // Posting to a Handler on the current thread's looper runs the opening after the click
            // callback has returned.
            new Handler().post(() -> openReport(infoEntity, parent));
            return;
        }
    }

    /**
     * 打开CT扫描界面
     */
    private void openReport(CheckReportBean.InfoEntity infoEntity, ViewGroup parent) {

        //判断传输状态
        if (infoEntity.getPacs_transfer_status() == 3) {
            // The list parent's context is the one that starts the dialogs and activities further
            // on.
            checkPaymentAndOpen(infoEntity, parent.getContext());
        }
    }

    /**
     * 打开PACS报告前，首先询问是否付款
     */
    private void checkPaymentAndOpen(CheckReportBean.InfoEntity infoEntity, Context context) {
        // The fee lookup is skipped when buy_status is 2 or getSex2() is not 0. Only the remaining
        // case queries the fee.
        if (infoEntity.getBuy_status() == 2 || UserSession.getInstance().getSex2() != 0) {
            openCtScan(context, infoEntity);
        } else {
            // The same product code is sent in the fee query and stored in the purchase entity.
            String productCode = "11301";
            ApiClient.getInstance().getApiService().getConsultFee(//
                    productCode, UserSession.getInstance().getUid(),
                    AppHelper.getCurrentHospitalIdOrNull())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseDataBaseBean<ConsultFeeBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseDataBaseBean<ConsultFeeBean> bean) {
                            if (bean.getResult() == 200) {

                                // compareTo ignores scale, so fee text of "0" and "0.00" both
                                // count as free and open the scan directly. The fee must be
                                // numeric text, or the BigDecimal constructor throws.
                                if (new BigDecimal(bean.getInfo().getFee()).compareTo(BigDecimal.ZERO) == 0) {
                                    openCtScan(context, infoEntity);
                                    return;
                                }
                                CommonDialog.EmptyDialogCallback callback =
                                        new CommonDialog.EmptyDialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                //跳转到支付界面前
                                                //1.获得支付金额
                                                String fee = bean.getInfo().getFee();
                                                //2.填充数据
                                                BuyPACSInfoEntity buyPACSInfoEntity = new BuyPACSInfoEntity();
                                                // Builds a single item with the report's check and
                                                // visit ids, its exam name, eventType and the whole
                                                // fee as price. pay_amount is set to that same fee
                                                // with a count of 1.
                                                BuyPACSInfoEntity.ItemsEntity item =
                                                        new BuyPACSInfoEntity.ItemsEntity();
                                                item.setCheck_id(infoEntity.getCheck_id());
                                                item.setVisit_id(infoEntity.getvisit_id());
                                                item.setEvent_type(eventType);
                                                item.setName(infoEntity.getExam_item_name());
                                                item.setPrice(fee);
                                                ArrayList<BuyPACSInfoEntity.ItemsEntity> list = new ArrayList<>();
                                                list.add(item);
                                                buyPACSInfoEntity.setItems(list);

                                                //其余信息
                                                buyPACSInfoEntity.setCount(1);
                                                buyPACSInfoEntity.setHospital_id(infoEntity.getHospital_id());
                                                buyPACSInfoEntity.setPay_amount(fee);
                                                buyPACSInfoEntity.setProduct_code(productCode);
                                                buyPACSInfoEntity.setUid(UserSession.getInstance().getUid());

                                                Intent intent =
                                                        new Intent(context, PaymentActivity.class);
                                                // PaymentActivity receives the purchase under "data"
                                                // together with the start_pay_for_pacs flag. The
                                                // scan itself is not opened on this path.
                                                intent.putExtra("data", buyPACSInfoEntity);
                                                intent.putExtra("start_pay_for_pacs", true);
                                                context.startActivity(intent);
                                            }
                                        };
                                CommonDialog dialog = new CommonDialog(context);
                                dialog.showConfirm("需要支付" + bean.getInfo().getFee() + "元（只需支付一次）",
                                        callback);
                            } else {
                                // Any result other than 200 shows the server's error text as a
                                // toast, and nothing opens.
                                DisplayUtils.showLastToast(context, bean.getError());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppHelper.showNetworkError(context, e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Opens the viewer for the report's hospital and check id at once when Wi-Fi is connected.
     * Otherwise it shows the no-Wi-Fi confirm dialog and opens only after the user confirms, so
     * any other connection still reaches the viewer after one confirmation.
     */
    private void openCtScan(Context context, CheckReportBean.InfoEntity infoEntity) {
        boolean hasNetwork = NetworkUtils.isWifiConnected(context);
        if (hasNetwork) {
            CTActivity.startActivity(context, infoEntity.getHospital_id(), infoEntity.getCheck_id());
        } else {
            CommonDialog dialog = new CommonDialog(context);
            dialog.showConfirm(R.string.network_is_no_wifi, new CommonDialog.EmptyDialogCallback() {
                @Override
                public void onConfirm() {
                    CTActivity.startActivity(context, infoEntity.getHospital_id(), infoEntity.getCheck_id());
                }
            });
        }

    }

    /**
     * Renders a finished transfer at once. Otherwise it tags the title view with the check id and
     * asks the server for the current state, then compares that tag with the reply's check id so a
     * recycled row now bound to another report is not overwritten. For example, a row tagged 42
     * and rebound to check 57 is retagged 57, so a late reply for 42 only logs. The subscription
     * goes into disposables so clearDisposables can cancel it.
     */
    private void applyTransferState(CheckReportBean.InfoEntity entity, PacsViewHolder holder) {

        if (entity.getPacs_status() == 2 && entity.getPacs_transfer_status() == 3) { //转换结束。这时候就不需要保存tag
            holder.transferStatusView.setVisibility(View.VISIBLE);
            holder.transferStatusView.setText(R.string.click_look);
            holder.transferStatusView.setTextColor(Color.parseColor("#14FF99"));
            holder.imageView.setBackgroundResource(R.drawable.ic_xray_normal);
            holder.progressContainer.setVisibility(View.GONE);
        } else {
            holder.titleView.setTag(R.id.glide_uri,String.valueOf(entity.getCheck_id()));
            ApiClient.getInstance()
                    .getApiService()
                    .getCheckImageState(entity.getHospital_id(), entity.getCheck_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CheckImageStateBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(CheckImageStateBean checkImageStateBean) {
                            CheckImageStateBean.InfoEntity infoEntity = checkImageStateBean.getInfo();
                            if (holder.titleView.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getCheck_id()))) {
                                updateTransferView(infoEntity, holder);
                            } else {
                                Logger.t("DoctorAdapter").e(String.valueOf("holder.tvReportName.getTag() : " + holder.titleView.getTag(R.id.glide_uri)+",infoEntity.getUid() : "+infoEntity.getCheck_id()));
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
    }

    private void updateTransferView(CheckImageStateBean.InfoEntity entity, PacsViewHolder holder) {

        // Codes 0 to 4 each set the icon, label and progress area. Any other code leaves the row
        // unchanged.
        switch (entity.getPacs_transfer_status()) {

            case 0://未传输
                holder.transferStatusView.setVisibility(View.GONE);
                holder.progressContainer.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_pressed);
                break;

            case 2://正在传输
                // Integer percent that rounds down, e.g. 37 of 120 instances gives 30. A total of
                // 0 gives 0.
                int percent = entity.getTotal_instances() == 0 ? 0 : entity.getNum_instances() * 100 / entity.getTotal_instances();

                holder.uploadProgressView.setText(percent + "%");
                holder.transferStatusView.setVisibility(View.GONE);

                // While transferring, the progress area with its percent text replaces the status
                // label.
                holder.progressContainer.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_pressed);
                break;

            case 1://传输等待
                holder.transferStatusView.setVisibility(View.VISIBLE);
                holder.transferStatusView.setText(R.string.transfer_wait);
                holder.progressContainer.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_pressed);
                break;
            case 3: //传输结束
                holder.transferStatusView.setVisibility(View.VISIBLE);
                holder.transferStatusView.setText(R.string.click_look);
                holder.transferStatusView.setTextColor(Color.parseColor("#14FF99"));
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_normal);
                holder.progressContainer.setVisibility(View.GONE);
                break;
            case 4://传输超时
                holder.transferStatusView.setVisibility(View.VISIBLE);
                holder.transferStatusView.setText(R.string.transfer_overtime);
                holder.progressContainer.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.ic_xray_pressed);
                break;
        }
    }

    /**
     * Replaces the whole bean and redraws. The list is read afresh on each getCount and getView
     * call.
     */
    public void setReport(@NotNull CheckReportBean report) {
        this.report = report;
        notifyDataSetChanged();
    }

    /**
     * Cancels pending image-state requests. clear keeps the CompositeDisposable usable, so later
     * requests can still be added.
     */
    public void clearDisposables() {
        disposables.clear();
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Sets transfer status 3 on every entity in place, changing the objects shared with the
     * caller's bean, then redraws. Rows with pacs_status 2 then show the click-to-look label and
     * become tappable. Other statuses render as before, because getView reads the transfer status
     * only for status 2.
     */
    public void markAllTransferred(){
        for (CheckReportBean.InfoEntity entity : this.report.getInfo()) {
            entity.setPacs_transfer_status(3);
        }
        notifyDataSetChanged();
    }

    static class PacsViewHolder {

        private TextView titleView;
        private TextView statusView;
        private ImageView imageView;
        private RelativeLayout imageContainer;

        private RelativeLayout progressContainer;
        private ProgressBar progressBar;
        private TextView uploadProgressView;
        private TextView transferStatusView;
        private TextView payView;
    }
}
