/*
 * Collects a hospital, a pickup method and, for mailing, a shipping address, then passes them to
 * CopyDetail2MedicalActivity to continue a request for copies of medical records. initData binds
 * every view, and requestRuntimePermissions and initListener dereference those views, so initData
 * must run first. requestRuntimePermissions preselects mailing and restores a hospital saved as
 * JSON in preferences. initListener wires the clicks and fetches the user's shipping addresses to
 * show the default one. Results from the hospital and address picker screens overwrite the shared
 * state in selectedHospital, province and addressId. submitOrder validates that state and forwards
 * it as intent extras.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.SelectHospitalActivity;
import com.zalratec.mtyl.patient.bean.AllShippingAddressBean;
import com.zalratec.publicutils.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 复印病历发起申请页面
 */
public class CopyDetailMedicalActivity extends BaseActivity implements View.OnClickListener {

    private ImageView certificationIcon, agreeImage, homeDeliveryIcon, selfPickupIcon;
    private TextView tipText, nextButton, detailAddressText, consigneeNameText, consigneePhoneText, defaultLabel;
    private TextView regionText, hospitalNameText;
    private RelativeLayout hospitalLayout;
    private TextView addressLabel;
    private ConstraintLayout addressSelectLayout, addressLayout;
    private LinearLayout getWayLayout, bottomLayout, backLayout;
    /**
     * Hexadecimal 0x111 is 273; onActivityResult uses it to recognise a result from
     * SelectHospitalActivity.
     */
    private final int hospitalRequestCode = 0x111;
    /**
     * The address screen's result is accepted only with result code 13, not RESULT_OK.
     */
    private int addressRequestCode = 99;
    private int getMethod = 1;      //领取方式  1：邮寄 2：自取
    private TextView titleText, backTitleText, subtitleText;
    /**
     * Set from a hospital returned by the picker; submitOrder reads the id from selectedHospital
     * instead.
     */
    private String hospitalId;

    /**
     * Stays null until it is restored from preferences or returned by the picker; submitOrder
     * blocks submission while it is null or has an empty name.
     */
    HospitalBean.InfoEntity selectedHospital;
    /**
     * The consignee's province with its last character removed; it stays null if no address was
     * ever loaded or picked.
     */
    String province;
    /**
     * Stays 0 until a default or picked address supplies an id.
     */
    int addressId;

    public CopyDetailMedicalActivity() {
        super();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_copy_detail_medical);
        backTitleText = findViewById(R.id.tv_top_header_back_btn_text);
        certificationIcon = findViewById(R.id.select_certification_icon);
        homeDeliveryIcon = findViewById(R.id.goHome_select_icon);
        selfPickupIcon = findViewById(R.id.cometTake_Icon);
        addressSelectLayout = findViewById(R.id.con_select_address);
        addressLayout = findViewById(R.id.con_address);
        addressLabel = findViewById(R.id.tv_address);
        getWayLayout = findViewById(R.id.ll_get_way);
        tipText = findViewById(R.id.medical_rediected_tips);
        nextButton = findViewById(R.id.nextStep);
        hospitalLayout = findViewById(R.id.ll_select_hospital);
        hospitalNameText = findViewById(R.id.selected_hospital);
        regionText = findViewById(R.id.copy_datail_address_path);
        detailAddressText = findViewById(R.id.full_address);
        consigneeNameText = findViewById(R.id.copy_datail_address_name);
        consigneePhoneText = findViewById(R.id.copy_datail_address_phone);
        agreeImage = findViewById(R.id.see_image_ok);
        defaultLabel = findViewById(R.id.defaultText);
        backLayout = findViewById(R.id.top_header_back_btn);
        titleText = findViewById(R.id.tv_top_header_title);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Home delivery starts selected to match getMethod = 1, and self pickup starts unselected,
        // so the first tap on either icon sees a consistent state.
        certificationIcon.setSelected(true);
        homeDeliveryIcon.setSelected(true);

        String jsonData;
        // Doctor and patient sessions store the last chosen hospital under different preference
        // keys.
        if (UserSession.getInstance().isDoctorLogin()) {
            // 如果是医生登录
            jsonData = (String) PreferenceHelper.getInstance(context).get("hospital_payment_select_auto", "");
        } else {
            jsonData = (String) PreferenceHelper.getInstance(context).get("hospital_payment_select", "");
        }
        // An empty string, the lookup default, means nothing was stored, so no parsing is
        // attempted.
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            selectedHospital = gson.fromJson(jsonData, HospitalBean.InfoEntity.class);
            hospitalNameText.setText(selectedHospital.getName());
        }
        titleText.setText("申请复印病历");
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this::onClick);
        agreeImage.setOnClickListener(this::onClick);
        certificationIcon.setOnClickListener(this::onClick);
        addressSelectLayout.setOnClickListener(this::onClick);
        selfPickupIcon.setOnClickListener(this::onClick);
        homeDeliveryIcon.setOnClickListener(this::onClick);
        nextButton.setOnClickListener(this::onClick);
        hospitalLayout.setOnClickListener(this::onClick);
        // The request runs on an IO thread and delivers on the main thread, so the observer can
        // update views directly.
        ApiClient.getInstance().getApiService()
                .getAllShippingAddresses(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object response) {
                        fillDefaultAddress((AllShippingAddressBean) response);
                    }

                    public void fillDefaultAddress(AllShippingAddressBean addressBean) {
                        // The layout is changed only for a 200 result with at least one address;
                        // any other response leaves the screen as it was.
                        if (addressBean.getResult() == 200 && addressBean.getInfo().size() != 0) {
                            // 取出默认地址显示到复印申请界面上
                            for (int i = 0; i < addressBean.getInfo().size(); i++) {
                                // The loop stops at the first entry marked "Y". Each earlier entry
                                // hides the address layout, and the default entry shows it again.
                                // If no entry is marked "Y", the layout ends hidden.
                                if (addressBean.getInfo().get(i).getIs_default().equals("Y")) {
                                    AllShippingAddressBean.Info info = addressBean.getInfo().get(i);
                                    consigneeNameText.setText(info.getConsignee_name());
                                    regionText.setText(info.getProvince() + info.getCity() + info.getDistrict());
                                    consigneePhoneText.setText(info.getConsignee_mobile());
                                    detailAddressText.setText(info.getAddress());
                                    addressLayout.setVisibility(View.VISIBLE);      //显示包含默认地址view的布局
                                    // This needs a non-empty province, because a length of 0 would
                                    // give substring(0, -1). It keeps the first length − 1
                                    // characters, the same trim onActivityResult applies to a
                                    // picked address.
                                    province = info.getProvince().substring(0, info.getProvince().length() - 1);
                                    addressId = info.getId();
                                    break;
                                } else {
                                    addressLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_header_back_btn:
                finish();
                break;
            case R.id.nextStep: //下一步
                submitOrder();
                break;
            case R.id.see_image_ok:
                // Toggles agreement to the copying notice; submitOrder refuses to proceed while it
                // is unselected.
                if (agreeImage.isSelected()) {
                    agreeImage.setSelected(false);
                } else {
                    agreeImage.setSelected(true);
                }
                break;
            case R.id.con_select_address:
                // 进入管理收货地址的界面
                Intent intent1 = new Intent(this, AllShoppingAddressesActivity.class);
                startActivityForResult(intent1, addressRequestCode);
                break;
            case R.id.goHome_select_icon:
                // Acts only when switching away from self pickup, so tapping the already selected
                // mail icon changes nothing. It restores the address views hidden by the
                // self-pickup branch.
                if (selfPickupIcon.isSelected()) {
                    selfPickupIcon.setSelected(false);
                    homeDeliveryIcon.setSelected(true);
                    addressSelectLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);
                    addressLabel.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("为保证您能及时收到复印病历，请确保收件地址准确无误。");
                    getMethod = 1; // 邮寄
                }
                break;
            case R.id.cometTake_Icon:
                // Hiding the address views goes with getMethod = 2, which makes submitOrder skip
                // the address check and the address extras.
                if (homeDeliveryIcon.isSelected()) {
                    homeDeliveryIcon.setSelected(false);
                    selfPickupIcon.setSelected(true);
                    addressSelectLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    addressLabel.setVisibility(View.GONE);
                    tipText.setText("审核通过后，请按通知携带有效身份证件前往医院领取。如无法前往，请代理人携带双方有效证件及委托书代办或选择邮寄方式！");
                    getMethod = 2; // 自取
                }
                break;
            case R.id.ll_select_hospital:
                Intent intent = new Intent(this, SelectHospitalActivity.class);
                // The chosen hospital comes back through onActivityResult under
                // hospitalRequestCode.
                startActivityForResult(intent, hospitalRequestCode);
                break;
        }
    }

    /**
     * The checks run in a fixed order (hospital, agreement, then address for mail only). The first
     * one that fails shows a toast and returns without starting the next screen.
     */
    private void submitOrder() {

        if (selectedHospital == null || TextUtils.isEmpty(selectedHospital.getName())) {
            Toast.makeText(context, "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!agreeImage.isSelected()) {
            Toast.makeText(context, "请同意病历复印须知", Toast.LENGTH_SHORT).show();
            return;
        }

        // Whether an address was chosen is judged only by the consignee name text being non-empty.
        if (getMethod == 1 && consigneeNameText.getText().toString().isEmpty()) {
            Toast.makeText(context, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, CopyDetail2MedicalActivity.class);
        if (getMethod == 1) {
            String consigneeName = consigneeNameText.getText().toString();
            String address = regionText.getText().toString();
            String consigneePhone = consigneePhoneText.getText().toString();
            // "address" joins the region line and the detail line with no separator. For example,
            // a region of "A省B市C区" and a detail of "D路1号" give "A省B市C区D路1号".
            intent.putExtra("address", address + detailAddressText.getText().toString());
            intent.putExtra("consignee_name", consigneeName);
            intent.putExtra("consignee_mobile", consigneePhone);
            intent.putExtra("province", province);
            intent.putExtra("address_id", addressId);
        }
        // The hospital id and pickup method are sent for both methods; the address extras are sent
        // only for mail.
        intent.putExtra("hospital_id", selectedHospital.getHospital_id());
        intent.putExtra("get_method", getMethod);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The hospital picker returns its selection as the serializable extra "info".
        if (requestCode == hospitalRequestCode && resultCode == RESULT_OK) {
            // 回传数据
            selectedHospital = (HospitalBean.InfoEntity) data.getSerializableExtra("info");
            hospitalNameText.setText(selectedHospital.getName());
            hospitalId = selectedHospital.getHospital_id();
        }
        // The address list screen reports a selection with result code 13.
        if (requestCode == addressRequestCode && resultCode == 13) {
            AllShippingAddressBean.Info addressBean = (AllShippingAddressBean.Info) data.getSerializableExtra("address");
            consigneeNameText.setText(addressBean.getConsignee_name());
            // The province is cut by one character, as for the default address, e.g.
            // "广东省" becomes "广东" and "北京市" becomes "北京".
            province = addressBean.getProvince().substring(0, addressBean.getProvince().length() - 1);
            // The region line joins province, city and district with no separators, the same
            // format fillDefaultAddress uses.
            regionText.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict());
            consigneePhoneText.setText(addressBean.getConsignee_mobile());
            detailAddressText.setText(addressBean.getAddress());
            addressLayout.setVisibility(View.VISIBLE);      //显示包含默认地址view的布局
            addressId = addressBean.getId();
            // Any value other than "N" shows the default label.
            if (addressBean.getIs_default().equals("N")) {
                defaultLabel.setVisibility(View.GONE);
            } else {
                defaultLabel.setVisibility(View.VISIBLE);
            }

        }
    }
}
