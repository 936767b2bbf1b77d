/*
 * Shows one medical-record copy order: the consignee, patient and hospital, the requested items,
 * the amounts and a status line with an icon and pay controls. The order comes either from the
 * intent's "infolist" extra or, when that is absent, from a query by the "bill_code" extra. In
 * both cases showOrderInfo fills the views and starts a pay-left request, whose reply picks the
 * status text, the icon and which pay controls stay visible. Paying opens PaymentActivity for a
 * result with payRequestCode, and the success dialog's OK reloads the order. Cancelling posts the
 * order's bill code and hospital id; a result of 200 opens CopyMedicalActivity and closes this
 * page.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.CopyQueryListBean;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.CancelCopyEntity;
import com.zalratec.mtyl.common.bean.PayLeftBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.adapter.CopyQueryAdapter;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are looked up in initData, and requestRuntimePermissions and initListener use them, so
 * initData has to run before either of those.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout, paymentReminderLayout;
    private TextView titleText;
    private TextView consigneeAddressText, consigneeNameText, consigneePhoneText;
    private TextView patientNameText, hospitalNameText, hospitalizationNumberText, inHospitalTimeText, getMethodText, applicationTimeText,
            amountPayableText, paymentInstructionsText, cancelOrderButton, payButton, statusText, allMoneyText, payTipTitleText,
            prepaidLabelText;

    private RecyclerView itemsRecyclerView;
    private CopyQueryAdapter itemsAdapter;
    /**
     * Backing list handed to itemsAdapter; showOrderInfo clears and refills this same instance, so
     * the adapter never needs a new list.
     */
    private ArrayList<CopyQueryListBean.InfoBean.ItemsBean> copyItems = new ArrayList<>();

    private ConstraintLayout addresseeLayout, payLayout;
    private String billCode, hospitalId;
    /**
     * The order on screen, set from the intent extra or from the first entry of a query result;
     * the pay button, the difference payment and the cancel request all read it.
     */
    private CopyQueryListBean.InfoBean orderInfo;
    /**
     * One request code serves both the full payment and the difference payment, and
     * onActivityResult matches on it.
     */
    private int payRequestCode = 41;
    private ImageView statusImage;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_order_details);
        //back button
        backLayout = findViewById(R.id.back);
        //title
        titleText = findViewById(R.id.titleText);
        //Receiving address of applicant
        consigneeNameText = findViewById(R.id.info_name);
        consigneePhoneText = findViewById(R.id.info_phone);
        consigneeAddressText = findViewById(R.id.info_detailedAddress);
        //patient
        patientNameText = findViewById(R.id.patientId);
        //Hospital name
        hospitalNameText = findViewById(R.id.hospital_detail_name);
        //Hospitalization number
        hospitalizationNumberText = findViewById(R.id.patientHospitalizationNumber);
        //In-ward time
        inHospitalTimeText = findViewById(R.id.in_hospital_time);
        //Methods of receiving data
        getMethodText = findViewById(R.id.methodOfObtaining);
        //Amount due
        amountPayableText = findViewById(R.id.amountPayable);
        //Remarks on Payment
        paymentInstructionsText = findViewById(R.id.paymentInstructions);
        //Cancel order
        cancelOrderButton = findViewById(R.id.donTBuyIt);
        //Click Pay
        payButton = findViewById(R.id.toPay);
        //Order status
        statusText = findViewById(R.id.check);
        //RecyclerView
        itemsRecyclerView = findViewById(R.id.recyClerView);
        //Address
        addresseeLayout = findViewById(R.id.AddresseeLiner);
        /*Total Payment*/
        allMoneyText = findViewById(R.id.allMoney);
        /*prompt layout*/
        paymentReminderLayout = findViewById(R.id.paymentReminder);
        /*Application time*/
        applicationTimeText = findViewById(R.id.ApplicationTime);
        /*Payment Remarks Title*/
        payTipTitleText = findViewById(R.id.pay_tip_title);
        /*Prepaid label*/
        prepaidLabelText = findViewById(R.id.prepaid);
        /*payLayout*/
        payLayout = findViewById(R.id.payLiner);
        /*Order Status Icon*/
        statusImage = findViewById(R.id.statu_img);

    }

    /**
     * Called from requestRuntimePermissions when the intent carries no order object, and again
     * from the payment-success dialog's OK so the page shows the refreshed status.
     */
    public void initRetrfit(String bill) {

        // Fetches the order by bill code for the current user. Completion is ignored; a failed
        // request shows a short message and leaves the page unfilled.
        ApiClient.getInstance().getApiService().queryCopyList(null, UserSession.getInstance().getUid(), bill).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                // The observer is raw, so each value is cast; a reply of any other type would
                // throw ClassCastException here.
                CopyQueryListBean responseBaseBean = (CopyQueryListBean) value;
                handleCopyQuery(responseBaseBean);
            }

            private void handleCopyQuery(CopyQueryListBean responseBaseBean) {
                // Only a result of 200 is shown. The first entry of info is taken as this order,
                // and an empty info list is skipped.
                if (responseBaseBean.getResult() == 200 && responseBaseBean.getInfo() != null && !responseBaseBean.getInfo().isEmpty()) {
                    CopyQueryListBean.InfoBean infoBean = responseBaseBean.getInfo().get(0);
                    // orderInfo is assigned before showOrderInfo runs because showOrderInfo keys
                    // its pay-left request on orderInfo's bill code, not on its argument.
                    orderInfo = infoBean;
                        showOrderInfo(orderInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows a short toast, "loading failed, please try again later"; the views keep
                // whatever they held before.
                Toast.makeText(OrderDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void requestRuntimePermissions() {
        titleText.setText("详情");
        backLayout.setOnClickListener(this);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemsRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter gets copyItems itself, the list that showOrderInfo later clears and refills
        // before notifying.
        itemsAdapter = new CopyQueryAdapter(OrderDetailsActivity.this, copyItems);
        itemsRecyclerView.setAdapter(itemsAdapter);
        Intent intent = getIntent();
        billCode = intent.getStringExtra("bill_code");
        hospitalId = intent.getStringExtra("hospital_id");
        // When an order object is passed in, it is shown directly and no query is made.
        orderInfo = (CopyQueryListBean.InfoBean) intent.getSerializableExtra("infolist");
        if (orderInfo != null) {
                showOrderInfo(orderInfo);
        } else {
            initRetrfit(billCode);
        }

        // Default payment notes. showOrderInfo has already been called above, but its pay-left
        // reply is delivered through the main-thread scheduler after this method returns, so the
        // difference branches that replace this text are not overwritten here.
        paymentInstructionsText.setText(Html.fromHtml("<font size=\"5\" color=\"#D68657\">" +
                "· 预缴金额为" +
                "</font><font size=\"5\" color=\"#44C2AB\">" +
                "预付费用" +
                "</font><font size=\"5\" color=\"#D68657\">" +
                "，病案室打印后，我们会根据实际病历复印页数和是否产生快递费用进行最终确认，" +
                "届时将" +
                "</font><font size=\"5\" color=\"#44C2AB\">" +
                "多退少补" +
                "</font>" + "\n" +
                "<font size=\"5\" color=\"#D68657\">" +
                " · 若申请" +
                "</font>" +
                "<font size=\"5\" color=\"#44C2AB\">" +
                "审核不通过" +
                "</font>" +
                "<font size=\"5\" color=\"#D68657\">" +
                "，预缴金额将" +
                "</font><font size=\"5\" color=\"#44C2AB\">" +
                "原路退回" +
                "</font>" +
                "<font size=\"5\" color=\"#D68657\">" +
                "· 提交订单后，" +
                "</font><font size=\"5\" color=\"#44C2AB\">" +
                "8小时内" +
                "</font><font size=\"5\" color=\"#D68657\">" +
                "未支付，订单将自动关闭。" +
                "</font>"
        ));
    }

    /**
     * The plain fields are filled at once, below the request. The status line, icon and pay area
     * are filled only when the pay-left request returns on the main thread, so for a moment the
     * page shows fields with no status.
     */
    private void showOrderInfo(CopyQueryListBean.InfoBean info) {
        // The request uses orderInfo's bill code; both callers set orderInfo to the same object
        // they pass as info before calling.
        ApiClient.getInstance().getApiService().getPayLeft(orderInfo.getBill_code()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                // The raw reply is cast to a balance record; updateStatusText also receives null
                // from onError.
                ResponseDataBaseBean<PayLeftBean> baseBean = (ResponseDataBaseBean<PayLeftBean>) value;
                updateStatusText(baseBean);
            }

            // refund_status 0 is decided by order_status, 3 shows refund failed, and any other
            // value shows refund completed. Codes with no branch leave the status line and icon
            // unchanged. For example refund 0, order 2, status 2, difference_type 2 and balance
            // status 0 leads to "approved, awaiting top-up" with the pay button relabelled.
            private void updateStatusText(ResponseDataBaseBean<PayLeftBean> baseBean) {

                if (info.getRefund_status() == 0) {
                    if (info.getOrder_status() == 1) {
                        statusText.setText("提交成功，待付款");
                        statusImage.setImageResource(R.mipmap.icon_daifukuan);
                    } else if (info.getOrder_status() == 2) {

                        // Within order_status 2, status 1 is under review, 2 is approved and 3 is
                        // rejected.
                        if (info.getStatus() == 1) {
                            statusText.setText("审核中");
                            statusImage.setImageResource(R.mipmap.icon_shenhezhong);
                            // The order is already paid at this stage, so the label reads paid and
                            // the pay button is hidden.
                            prepaidLabelText.setText("已支付");
                            payButton.setVisibility(View.GONE);

                        } else if (info.getStatus() == 2) {
                            statusText.setText("审核通过");
                            // baseBean is null after a failed pay-left request; an approved order
                            // then shows only "approved" and keeps its icon and pay area as they
                            // were.
                            if (baseBean != null && baseBean.getInfo() != null) {
                                // difference_type 1 means the prepayment exceeded the real cost,
                                // so the money line shows the amount to be refunded in place of
                                // the order total.
                                if (baseBean.getInfo().getDifference_type() == 1) {
                                    prepaidLabelText.setText("退回金额：");
                                    statusImage.setImageResource(R.mipmap.icon_daifahuo);
                                    allMoneyText.setText("￥" + baseBean.getInfo().getDifference_price());
                                    // copy_status 0 means not yet copied and hides the pay area.
                                    // copy_status 1 splits on get_method: 1 awaits shipping and 2
                                    // awaits pickup.
                                    if (info.getCopy_status() == 0) {
                                        statusText.setText("审核通过，待复印");
                                        statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                        payLayout.setVisibility(View.GONE);
                                    } else if (info.getCopy_status() == 1) {
                                        if (info.getGet_method() == 1) {
                                            statusText.setText("已复印，待发货");
                                            statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                        } else if (info.getGet_method() == 2) {
                                            statusText.setText("已复印，待领取");
                                            statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                        }
                                    }
                                    // With a refund due there is nothing left to pay or cancel, so
                                    // the pay button, the cancel button and the notes title are
                                    // hidden.
                                    payButton.setVisibility(View.GONE);
                                    cancelOrderButton.setVisibility(View.GONE);
                                    payTipTitleText.setVisibility(View.GONE);
                                    // Replaces the default notes with the overpaid amount taken
                                    // straight from difference_price.
                                    paymentInstructionsText.setText(Html.fromHtml("<font size=\"5\" color=\"#D68657\">" +
                                            "· 经核算，预付费用比实际应付金额" +
                                            "</font><font size=\"5\" color=\"#44C2AB\">" +
                                            "多" + baseBean.getInfo().getDifference_price() + "元" +
                                            "</font><font size=\"5\" color=\"#D68657\">" +
                                            "，系统将于2-3个工作日内将差价原路返回您的账户" +
                                            "</font>"));
                                } else if (baseBean.getInfo().getDifference_type() == 2) {
                                    // difference_type 2 means the prepayment fell short; balance
                                    // status 1 means the top-up is paid. The copy_status checks
                                    // below then overwrite "top-up paid" for copy_status 0 or 1.
                                    if (baseBean.getInfo().getStatus() == 1) {
                                        statusText.setText("补缴成功，等待发货");
                                        statusImage.setImageResource(R.mipmap.icon_daifahuo);
                                        payLayout.setVisibility(View.GONE);
                                        if (info.getCopy_status() == 0) {
                                            statusText.setText("审核通过，待复印");
                                            statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                            payLayout.setVisibility(View.GONE);
                                        } else if (info.getCopy_status() == 1) {
                                            if (info.getGet_method() == 1) {
                                                statusText.setText("已复印，待发货");
                                                statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                            } else if (info.getGet_method() == 2) {
                                                statusText.setText("已复印，待领取");
                                                statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                            }
                                        }
                                    } else {
                                        payTipTitleText.setVisibility(View.GONE);
                                        /*Amount still owed, without its minus sign*/
                                        String differencePrice = baseBean.getInfo().getDifference_price().toString();
                                        // Only a value containing a minus sign fills subStr; for
                                        // example "-12.5" gives "12.5", while a value with no
                                        // minus leaves subStr empty and no amount shows in the
                                        // notes.
                                        String subStr = "";
                                        if (differencePrice.contains("-")) {
                                            subStr = differencePrice.toString().replace("-", "");
                                        }
                                        paymentInstructionsText.setText(Html.fromHtml("<font size=\"5\" color=\"#D68657\">" +
                                                "· 经核算，预付费用比实际应付金额" +
                                                "</font><font size=\"5\" color=\"#44C2AB\">" +
                                                "少" +subStr+"元" +
                                                "</font><font size=\"5\" color=\"#D68657\">" +
                                                "，需补差价\n" +
                                                "· 请尽快将差价补齐，以便您更快收到复印病例。" +
                                                "</font>"));
                                        statusText.setText("审核通过，待补缴");
                                        statusImage.setImageResource(R.mipmap.icon_daifukuan);
                                        prepaidLabelText.setText("需补差价：");
                                        // This listener replaces the one set in initListener, so
                                        // from now on the same button pays the difference and not
                                        // the full order.
                                        payButton.setText("补差价");
                                        payButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(context, PaymentActivity.class);
                                                intent.putExtra("start_pay_for_copy_caseHIstory", true);
                                                // A copy of the order is sent to PaymentActivity.
                                                // It takes the balance record's bill code and the
                                                // difference, without its minus sign, as
                                                // copy_total_fee, so the payment is for the
                                                // shortfall and not the original total, while
                                                // orderInfo keeps its own bill code.
                                                CopyQueryListBean.InfoBean difference = new Gson().fromJson(new Gson().toJson(orderInfo), CopyQueryListBean.InfoBean.class);
                                                difference.setBill_code(baseBean.getInfo().getBill_code());
                                                difference.setCopy_total_fee(baseBean.getInfo().getDifference_price().abs());
                                                intent.putExtra("data", difference);
                                                // The result comes back to onActivityResult under
                                                // payRequestCode, the same as a full payment.
                                                OrderDetailsActivity.this.startActivityForResult(intent, payRequestCode);
                                            }
                                        });
                                    }

                                } else {
                                    // Any other difference_type, or none, goes by copy and pickup
                                    // state alone, with no change to the money shown.
                                    if (info.getCopy_status() == 0) {
                                        statusText.setText("审核通过，待复印");
                                        statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                        payLayout.setVisibility(View.GONE);
                                    } else if (info.getCopy_status() == 1) {
                                        if (info.getGet_method() == 1) {
                                            statusText.setText("已复印，待发货");
                                            statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                        } else if (info.getGet_method() == 2) {
                                            statusText.setText("已复印，待领取");
                                            statusImage.setImageResource(R.mipmap.icon_daishouhou);
                                        }
                                    }
                                }
                            }

                        } else if (info.getStatus() == 3) {
                            // A rejected application hides the pay area; the notes already state
                            // that the prepayment is returned.
                            statusText.setText("审核不通过");
                            payLayout.setVisibility(View.GONE);
                            statusImage.setImageResource(R.mipmap.icon_weitongguo);
                        }

                    } else if (info.getOrder_status() == 3) {
                        // order_status 3 to 7 cover in transit, completed, cancelled, closed and
                        // timed out unpaid; each hides the pay area.
                        statusText.setText("运送中");
                        statusImage.setImageResource(R.mipmap.icon_daishouhou);
                        payLayout.setVisibility(View.GONE);

                    } else if (info.getOrder_status() == 4) {
                        statusText.setText("订单已完成");
                        payLayout.setVisibility(View.GONE);
                        statusImage.setImageResource(R.mipmap.icon_guahaochenggong);
                    } else if (info.getOrder_status() == 5) {
                        statusText.setText("订单已取消");
                        payLayout.setVisibility(View.GONE);
                        statusImage.setImageResource(R.mipmap.icon_yiquxiao);
                    } else if (info.getOrder_status() == 6) {
                        statusText.setText("订单已关闭");
                        payLayout.setVisibility(View.GONE);
                        statusImage.setImageResource(R.mipmap.icon_yiquxiao);
                    } else if (info.getOrder_status() == 7) {
                        statusText.setText("订单超时未支付");
                        payLayout.setVisibility(View.GONE);
                        statusImage.setImageResource(R.mipmap.icon_yiquxiao);
                    }
                } else if (info.getRefund_status() == 3) {
                    // The refund branches are checked before order_status, so a refund state hides
                    // every order stage.
                    statusText.setText("退款失败");
                    payLayout.setVisibility(View.GONE);
                    statusImage.setImageResource(R.mipmap.icon_weitongguo);
                } else {
                    statusText.setText("退款完成");
                    payLayout.setVisibility(View.GONE);
                    statusImage.setImageResource(R.mipmap.icon_guahaochenggong);
                }
            }


            @Override
            public void onError(Throwable e) {
                // Passing null still sets the status from the order's own fields; only the
                // branches that need the balance record are skipped.
                updateStatusText(null);
            }

            @Override
            public void onComplete() {

            }
        });
        // These fields are filled right after subscribing, before the pay-left reply arrives.
        consigneeNameText.setText(info.getConsignee_name());
        consigneePhoneText.setText(info.getConsignee_mobile());
        // The four parts are joined with no separator, and a null part shows up as the text
        // "null".
        consigneeAddressText.setText(info.getProvince() + info.getCity() + info.getDistrict() + info.getAddress());
        patientNameText.setText(info.getPatient_name());
        hospitalNameText.setText(info.getHospital_name());
        // The hospitalization number comes from getBillcode, a separate getter from getBill_code
        // used for requests.
        hospitalizationNumberText.setText(info.getBillcode());
        inHospitalTimeText.setText(info.getIndate());
        // get_method 1 shows home delivery; every other value shows self pickup.
        getMethodText.setText(info.getGet_method() == 1 ? "快递到家" : "到店自取");
        applicationTimeText.setText(info.getAdd_time());

        if (info.getGet_method() != 1) {
            addresseeLayout.setVisibility(View.GONE);
        } else {
            addresseeLayout.setVisibility(View.VISIBLE);

        }
        // allMoneyText starts as the order total; the overpaid branch later replaces it with the
        // refund amount.
        allMoneyText.setText("￥" + info.getOrder_total_fee());
        amountPayableText.setText(info.getOrder_total_fee() + "元");
        // Entries built from copy_content are appended to the order's own item list, not to a copy
        // of it.
        List<CopyQueryListBean.InfoBean.ItemsBean> items = info.getItems();
        String copyContent = info.getCopy_content();
        if (!TextUtils.isEmpty(copyContent)) {
            // The pipe is escaped because split takes a regex; for example "A|B" gives two items,
            // both with copy_content_num as their count.
            String[] strings = copyContent.split("\\|");

            for (int i = 0; i < strings.length; i++) {
                CopyQueryListBean.InfoBean.ItemsBean bean = new CopyQueryListBean.InfoBean.ItemsBean();
                bean.setName(strings[i]);
                bean.setNum(info.getCopy_content_num());
                items.add(bean);
            }
        }
        // Clearing first makes the adapter show exactly this order's items, then one notify
        // redraws them.
        copyItems.clear();
        copyItems.addAll(items);
        itemsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // The back listener is also set in requestRuntimePermissions; setting it again here only
        // replaces it with the same handler.
        backLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished payment with RESULT_OK opens the dialog; a cancelled payment leaves the
        // page untouched.
        if (requestCode == payRequestCode && resultCode == RESULT_OK) {
            new CommonDialog(context)
                    .showMessage(R.string.hint, "支付成功，将由医院病案室专业管理人员进行审核，请耐心等待", R.string.no2, R.string.yes, true, false, true, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOk() {
                            // Reloads by billCode so the status reflects the payment just made.
                            initRetrfit(billCode);
                        }

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    },true);
        }
    }

    @Override
    public void onBackPressed() {
        /*Close the earlier copy-application pages*/
        ActivityStack.getInstance().finishActivity(CopyDetail3MedicalActivity.class);
        ActivityStack.getInstance().finishActivity(CopyDetail2MedicalActivity.class);
        ActivityStack.getInstance().finishActivity(CopyDetailMedicalActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.donTBuyIt:
                showCancelDialog();
                break;
            case R.id.toPay:
                // The full payment sends orderInfo as it stands, unlike the difference payment,
                // which sends a modified copy.
                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("start_pay_for_copy_caseHIstory", true);
                intent.putExtra("data", orderInfo);
                startActivityForResult(intent, payRequestCode);
                break;

        }
    }

    /**
     * Cancel Order
     */
    private void showCancelDialog() {
        // The dialog warns that cancelling more than three times affects future applications; only
        // onConfirm acts.
        new CommonDialog(context).showMessage(R.string.hint, "取消订单超过三次，再次申请将会受到影响。是否仍要取消订单？",
                R.string.no2, R.string.yes, false, false, true, new CommonDialog.DialogCallback() {


                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onConfirm() {
                        CancelCopyEntity entity = new CancelCopyEntity();
                        // The loaded order's ids are used when it is present; otherwise the ids
                        // from the intent extras are sent.
                        if (orderInfo != null) {
                            entity.setBill_code(orderInfo.getBill_code());
                            entity.setHospital_id(orderInfo.getHospital_id());
                        } else {
                            entity.setBill_code(billCode);
                            entity.setHospital_id(hospitalId);
                        }
                        ApiClient.getInstance().getApiService().cancelCopy(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object value) {
                                // The raw reply is cast to the base response type before its
                                // result code is checked.
                                ResponseBaseBean baseBean = (ResponseBaseBean) value;
                                handleCancelResult(baseBean);
                            }

                            private void handleCancelResult(ResponseBaseBean baseBean) {
                                // Only a result of 200 leaves the page. On success the user is
                                // sent to CopyMedicalActivity and this page closes. Other results
                                // leave the page as it is, with no message; a failed request shows
                                // a short message.
                                if (baseBean.getResult() == 200) {

                                    Intent intent = new Intent(OrderDetailsActivity.this.context, CopyMedicalActivity.class);
                                    OrderDetailsActivity.this.startActivity(intent);
                                    OrderDetailsActivity.this.finish();

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows a short toast, "failed to cancel the order, please try
                                // again later", and the page stays open.
                                Toast.makeText(OrderDetailsActivity.this, "取消订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onCancel() {

                    }
                },true);

    }

}
