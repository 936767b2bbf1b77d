/*
 * Creates a shipping address, or edits one when the intent carries a "bean" extra, and sends it to
 * the server. Province, city and county come from the edited address or from
 * SelectRegionActivity2. defaultFlag follows the default icon's selected state. Saving checks the
 * form, then calls the update endpoint in edit mode or the add endpoint otherwise. The screen
 * finishes only on a 200 result.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.FillUserInfo;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.AllShippingAddressBean;
import com.zalratec.mtyl.patient.bean.UpLoadAddressBean;
import com.zalratec.mtyl.patient.bean.UpLoadAddressBeanEntity;
import com.zalratec.mtyl.patient.bean.UpLoadAddressBeanEntity2;
import com.zalratec.mtyl.patient.pager.home.discovery.SelectRegionActivity2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 新建收货地址
 */
public class NewShoppingAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView defaultImage;
    /**
     * Non-null means edit mode; it supplies the id sent to the update endpoint.
     */
    private AllShippingAddressBean.Info info;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView areaText;
    private EditText addressEdit;
    /**
     * Holds "Y" or "N" and is kept in step with defaultImage's selected state; this value is what
     * both endpoints receive.
     */
    private String defaultFlag = "N";

    private TextView saveButton;
    /**
     * These three region fields stay null until an edited address or the region picker fills them;
     * save treats an empty city as no region chosen.
     */
    private String province;
    private String city;
    private String county;
    private TextView titleText;
    private View backView;

    private FillUserInfo userInfo;

    public NewShoppingAddressActivity() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_shopping_address);
        info = (AllShippingAddressBean.Info) getIntent().getSerializableExtra("bean");
        titleText = findViewById(R.id.tv_top_header_title);
        titleText.setText("新建收货地址");
        if (info != null) {
            titleText.setText("修改收货地址");
        }
        backView = findViewById(R.id.top_header_back_btn);
        nameEdit = findViewById(R.id.edit_text_name);
        phoneEdit = findViewById(R.id.edit_text_phone);
        areaText = findViewById(R.id.SelectArea);
        addressEdit = findViewById(R.id.edit_text_address);
        defaultImage = findViewById(R.id.image_Default);
        if (info != null) {
            nameEdit.setText(info.getConsignee_name());
            phoneEdit.setText(info.getConsignee_mobile());
            addressEdit.setText(info.getAddress());
            // Edit mode shows the region as "province-city-district", with hyphens.
            areaText.setText(info.getProvince() + "-" + info.getCity() + "-" + info.getDistrict());
            province = info.getProvince();
            county = info.getDistrict();
            city = info.getCity();
            // Any value other than "N" selects the default icon.
            if (info.getIs_default().equals("N")) {
                defaultImage.setSelected(false);
                defaultFlag = "N";
            } else {
                defaultImage.setSelected(true);
                defaultFlag = "Y";
            }
        }
        saveButton = findViewById(R.id.text_save);
    }

    @Override
    protected void requestRuntimePermissions() {
        saveButton.setOnClickListener(this::onClick);
        areaText.setOnClickListener(this::onClick);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space by splitting on " " and joining the pieces, so "a b" becomes
                // "ab". Calling setText fires this watcher again, but the new text has no spaces,
                // so the recursion ends. The cursor is put back where the edit began.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer newStr = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        newStr.append(str[i]);
                    }
                    nameEdit.setText(newStr.toString());
                    nameEdit.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same space stripping as for the name, applied to the phone number.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer newStr = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        newStr.append(str[i]);
                    }
                    phoneEdit.setText(newStr.toString());
                    phoneEdit.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        defaultImage.setOnClickListener(this::onClick);
    }

    private void updateAddress(int id, String name, String phone, String address, String str_province, String str_city, String str_district, String is_default) {
        // The request carries the address id and the session user id; the default flag is taken
        // from the defaultFlag field.
        UpLoadAddressBeanEntity2 upLoadAddressBeanEntity2 = new UpLoadAddressBeanEntity2(id, UserSession.getInstance().getUid(), name, phone, str_province, str_city, str_district, address, defaultFlag);
        ApiClient.getInstance().getApiService()
                .updateShippingAddress(upLoadAddressBeanEntity2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        handleUpdateResult((ResponseDataBaseBean) response);
                    }

                    public void handleUpdateResult(ResponseDataBaseBean saveData) {
                        // Only a 200 result closes the screen; any other result leaves it open
                        // without a message.
                        if (saveData.getResult() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理 API 请求失败的情况
                        Toast.makeText(context, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void saveNewAddress(String name, String phone, String address, String str_province, String str_city, String str_district, String is_default) {
        // The body has the same fields as the update request, minus the address id, so the server
        // assigns a new one.
        UpLoadAddressBeanEntity param = new UpLoadAddressBeanEntity(UserSession.getInstance().getUid(), name, phone, str_province, str_city, str_district, address, defaultFlag);
        ApiClient.getInstance().getApiService()
                .addShippingAddress(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        handleSaveResult((UpLoadAddressBean) response);
                    }

                    public void handleSaveResult(UpLoadAddressBean saveData) {
                        if (saveData.getResult() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理 API 请求失败的情况
                        Toast.makeText(context, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 identifies the region picker. It returns a FillUserInfo under "data" with
        // the separate parts, and a display string under "address".
        if (requestCode == 0 && resultCode == RESULT_OK) {
            userInfo = (FillUserInfo) data.getSerializableExtra("data");
            String address = data.getStringExtra("address");
            areaText.setText(address);
            province = userInfo.getProvince();
            city = userInfo.getCity();
            county = userInfo.getCounty();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SelectArea:
                Intent intent = new Intent(context, SelectRegionActivity2.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.image_Default:
                if (defaultImage.isSelected()) {
                    defaultImage.setSelected(false);
                    defaultFlag = "N";
                } else {
                    defaultImage.setSelected(true);
                    defaultFlag = "Y";
                }
                break;
            case R.id.text_save:
                Editable name = nameEdit.getText();
                Editable phone = phoneEdit.getText();
                Editable address = addressEdit.getText();
                // Both name and phone must be non-empty before any format check.
                if (name.toString().isEmpty() || phone.toString().isEmpty()) {
                    Toast.makeText(context, "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The check passes if either value matches. The name may be 2 to 6 CJK characters,
                // or the phone 11 digits starting with 1 and then 3 to 9. For example,
                // "13800000000" passes with any name.
                if (name.toString().matches("^[\\u4e00-\\u9fa5]{2,6}$") ||
                        phone.toString().matches("^1[3-9]\\d{9}$")) {
                } else {
                    Toast.makeText(context, "手机号或者用户名不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty or null city means no region was picked or loaded.
                if (address.toString().isEmpty() || TextUtils.isEmpty(city))
                    Toast.makeText(context, "请输入地址", Toast.LENGTH_SHORT).show();
                else {
                    // A null county is replaced by "" so the request carries an empty district,
                    // not null.
                    if (TextUtils.isEmpty(county)) {
                        county = "";
                    }
                    if (info != null) {      //修改收货地址信息后，再进行保存时候，联网上传到服务器保存并且返回进入列表页
                        updateAddress(info.getId(), name.toString(), phone.toString(), address.toString(), province, city, county, defaultFlag);
                    } else {
                        saveNewAddress(name.toString(), phone.toString(), address.toString(), province, city, county, defaultFlag);
                    }
                }
                break;
        }
    }


}
