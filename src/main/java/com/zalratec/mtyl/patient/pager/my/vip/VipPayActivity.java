/*
 * Pays for a chosen VIP product. It shows the product passed in the data_vip extra, lets the user
 * pick Alipay or WeChat, creates an order on the server and hands it to the matching payment flow.
 * setProductInfo writes to views found in initViews, so initData must run before
 * requestRuntimePermissions. initListener creates payCallback, which onResume registers with
 * PaymentManager and onStop removes. Alipay results return through that callback and WeChat
 * results through onActivityResult; a success from either opens a dialog whose dismissal returns
 * RESULT_OK with VipActivity.PAY_SUCCESS and closes the screen.
 */
package com.zalratec.mtyl.patient.pager.my.vip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.ObtainVipBean;
import com.zalratec.mtyl.patient.bean.ObtainVipInfoEntity;
import com.zalratec.mtyl.patient.bean.VipListBean;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class VipPayActivity extends BaseSwipeActivity implements View.OnClickListener {
    private LinearLayout backView;
    private RelativeLayout aliPayLayout;
    private CheckBox aliPayCheck;
    private RelativeLayout weChatLayout;
    private CheckBox weChatCheck;
    private RelativeLayout hospitalLayout;
    private Button payButton;
    private TextView priceView;
    private ImageView vipTypeImage;
    private TextView subjectView;
    private TextView bodyView;
    private int productLevel;
    /**
     * The product passed in by the caller; its price and product code are sent with the order, so
     * all later steps need it to be non-null.
     */
    private VipListBean.InfoEntity vipInfo;

    /**
     * Index 0 is Alipay and index 1 is WeChat, matching the indices onClick passes to
     * updateCheckBoxes.
     */
    private ArrayList<CheckBox> payCheckBoxes;
    private int checkedIndex;
    private boolean started;
    private PaymentManager.PayCallback payCallback;

    /**
     * Request code used when starting WXPayEntryActivity for a result.
     */
    private final int payRequestCode = 11;
    /**
     * The default "alipay" matches the server value sent in obtainVip. Note that no checkbox is
     * set initially, so startPay follows this default until the user taps a method.
     */
    private String payMethod = "alipay"; //alipay:支付宝 wx:微信

    private void initViews() {
        backView = findViewById(R.id.llToolbarReturn);
        TextView titleView = findViewById(R.id.tvToolbarTitle);
        titleView.setText(R.string.obtain_vip);

        aliPayLayout = findViewById(R.id.arlAliPayPayment);
        aliPayCheck = findViewById(R.id.cbAliPayPayment);

        weChatLayout = findViewById(R.id.arlWeChatPayment);
        hospitalLayout = findViewById(R.id.arlHospitalPayment);
        // The hospital payment row is hidden, while the Alipay and WeChat rows are made visible
        // below.
        hospitalLayout.setVisibility(View.GONE);
        weChatCheck = findViewById(R.id.cbWeChatPayment);

        priceView = findViewById(R.id.tvVipPrice_VipPay);
        vipTypeImage = findViewById(R.id.ivVipType);
        subjectView = findViewById(R.id.tvVipTypeTitle);
        bodyView = findViewById(R.id.tvVipTypeSubhead);
        payButton = findViewById(R.id.btnPay_Payment);

        aliPayLayout.setVisibility(View.VISIBLE);
        weChatLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_pay);

        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        payCheckBoxes = new ArrayList<>();
        payCheckBoxes.add(aliPayCheck);
        payCheckBoxes.add(weChatCheck);

        // The caller must supply data_vip, because setProductInfo reads it right away.
        vipInfo = (VipListBean.InfoEntity) getIntent().getSerializableExtra("data_vip");

        setProductInfo();
    }

    @SuppressLint("SetTextI18n")
    private void setProductInfo() {
        // Each product code maps to tier 1, 2 or 3 as listed; any other code leaves the badge from
        // the layout and productLevel at its default of 0.
        switch (vipInfo.getProduct_code()) {
            case "10101":
                vipTypeImage.setImageResource(R.drawable.ic_vip_chuji);
                productLevel = 1;
                break;
            case "10102":
            case "10104":
                vipTypeImage.setImageResource(R.drawable.ic_vip_gaoji);
                productLevel = 2;
                break;
            case "10103":
            case "10105":
            case "10106":
                vipTypeImage.setImageResource(R.drawable.ic_vip_zhizun);
                productLevel = 3;
                break;
        }
        subjectView.setText(vipInfo.getSubject());
        bodyView.setText(vipInfo.getBody());
        // The price string is shown as received and is sent back unchanged when the order is
        // created.
        priceView.setText(vipInfo.getPrice());
        payButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both the row and its checkbox are routed to onClick, so a tap anywhere on a row selects
        // that payment method.
        aliPayLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        aliPayCheck.setOnClickListener(this);
        weChatCheck.setOnClickListener(this);

        // Receives the outcome of the Alipay flow started by pay2 while it is registered; user
        // cancel and verifying are deliberately left empty.
        payCallback = new PaymentManager.PayCallback() {
            @Override
            public void onSuccess() {
                showSuccessDialog();
            }

            @Override
            public void onUserCancel() {

            }

            @Override
            public void onVerifying() {

            }

            @Override
            public void onPollCancelled() {
                // The loading indicator is only touched while the activity is not finishing.
                if (!isFinishing()) {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure() {
                DisplayUtils.showCenteredShortToast(context, getString(R.string.pay_failed));
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!started) {
            started = true;
        }
    }

    private void playEntryAnimation() {
        final Animation aliPayAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_type);
        final Animation weChatAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_type);

        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aliPayLayout.startAnimation(aliPayAnimation);
                    }
                });

                try {
                    Thread.sleep(10);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            aliPayLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        weChatLayout.startAnimation(weChatAnimation);
                        weChatLayout.setVisibility(View.VISIBLE);
                    }
                });

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }.start();
    }

    private void showSuccessDialog() {
        View view = View.inflate(context, R.layout.layout_obtain_vip_success, null);
        final TextView confirmButton = view.findViewById(R.id.tvConfirm);

        TextView subTextView = (TextView) view.findViewById(R.id.tvResetSub);
        // fromHtml renders any HTML tags in the string resource instead of showing them as text.
        Spanned spanned = Html.fromHtml(getResources().getString(R.string.vip_obtain_success));
        subTextView.setText(spanned);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Every dismissal, from the confirm button or otherwise, sets RESULT_OK with result
        // PAY_SUCCESS and then leaves through onBackPressed; setResult has to come before the
        // activity finishes for the caller to receive it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.putExtra("result", VipActivity.PAY_SUCCESS);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping a checkbox toggles it before this method runs, so updateCheckBoxes reapplies the
        // state. For example, tapping the already checked Alipay box unchecks it, and then index 0
        // is checked again, leaving exactly one method checked.
        switch (view.getId()) {
            case R.id.arlAliPayPayment:
            case R.id.cbAliPayPayment:
                payMethod = "alipay";
                updateCheckBoxes(0);
                break;
            case R.id.arlWeChatPayment:
            case R.id.cbWeChatPayment:
                payMethod = "wx";
                updateCheckBoxes(1);
                break;
        }
    }

    /**
     * Checks the box at the given index and clears all the others. The parameter shadows the field
     * of the same name, and this method leaves that field untouched.
     */
    private void updateCheckBoxes(int checkedIndex) {
        for (int i = 0; i < payCheckBoxes.size(); i++) {
            if (i == checkedIndex) {
                payCheckBoxes.get(i).setChecked(true);
            } else {
                payCheckBoxes.get(i).setChecked(false);
            }
        }
    }

    public void payment(View view) {
        // The indicator is cleared as soon as the order reply arrives and before the branch, so it
        // is gone after both success and error.
        showLoading();

        // The order carries the product price, the selected payMethod, the product code and the
        // session uid; the same payMethod later decides the route in startPay.
        ObtainVipInfoEntity obtainVipInfoEntity = new ObtainVipInfoEntity(vipInfo.getPrice(), payMethod, vipInfo.getProduct_code(), UserSession.getInstance().getUid());
        ApiClient.getInstance()
                .getApiService()
                .obtainVip(obtainVipInfoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        ObtainVipBean bean = (ObtainVipBean) o;
                        dismissLoading();
                        // Payment starts only on result 200; any other code shows the server's
                        // error text.
                        if (200 == bean.getResult()) {
                            startPay(bean);
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    private void startPay(ObtainVipBean bean) {
        // The route is chosen by payMethod, the same value sent with the order, so the payment
        // flow always matches the order that was created.
        if ("wx".equals(payMethod)) {
            Intent intent = new Intent(context, WXPayEntryActivity.class);
            intent.putExtra("pay_params", bean.getInfo().getPay_params());
            intent.putExtra("bill_code", bean.getInfo().getBill_code());
            startActivityForResult(intent, payRequestCode);
        } else {
            // On the Alipay path the outcome is reported through payCallback, which is attached
            // only between onResume and onStop.
            PaymentManager.getInstance(context).pay2(bean.getInfo().getPay_params(), bean.getInfo().getBill_code());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and shows no message.
        if (resultCode != RESULT_OK) {
            return;
        }

        // A missing wx_pay_result_code defaults to 1, which is ignored like no outcome; 0 counts
        // as success and any other value, for example -1, counts as failure.
        int wxPayResult = data.getIntExtra("wx_pay_result_code", 1);
        if (wxPayResult == 1) {
            return;
        }

        if (wxPayResult == 0) {
            DisplayUtils.showLastToast(context, getString(R.string.pay_success));
            showSuccessDialog();
        } else {
            DisplayUtils.showLastToast(context, getString(R.string.pay_failed));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback is added on each resume and removed in onStop, so this screen's callback is
        // attached only during that window.
        PaymentManager.getInstance(context).addCallback(payCallback);
    }

    @Override
    public void onStop() {
        PaymentManager.getInstance(context).removeCallback(payCallback);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops PaymentManager polling when the screen is destroyed.
        PaymentManager.getInstance(context).cancelPolling();

        super.onDestroy();
    }
}
