/*
 * Collects who is applying for a medical record copy and their identity photos, then passes these,
 * with the delivery details received from the previous screen, to CopyDetail3MedicalActivity. The
 * applicant is the patient in person, a guardian or an agent. That choice and the chosen document
 * type decide which inputs and image slots are shown and which extras are sent. Tapping an image
 * slot records its index in currentImageIndex and opens the photo picker; onActivityResult hands
 * the chosen file to uploadImage, which compresses and uploads it and stores the returned URL in
 * imageUrls at that index. submitForm builds the next Intent, checks ID numbers, photos and the
 * phone number, and starts the next screen only when every check passes.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean;
import com.zalratec.mtyl.common.helper.PhotoPicker;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.BitmapCompressor;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uitls.MultipartBuilder;
import com.zalratec.mtyl.common.uitls.file.FileUtils;
import com.zalratec.mtyl.patient.adapter.SelectableTextAdapter;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MultipartBody;

/**
 * 申请复印页面
 */
public class CopyDetail2MedicalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in requestRuntimePermissions and used by every image-slot tap, and by
     * onActivityResult to find the camera output file.
     */
    private PhotoPicker photoPicker;
    /*对应的所有的图片*/
    private TextView proveTextOne, proveTextTwo, proveTextThree;
    /**
     * Patient-side slots 0, 1 and 2 of imageUrls; a birth certificate hides the second and third.
     */
    private ImageView proveImageOne, proveImageTwo, proveImageThree;
    /**
     * Guardian or agent slots 3, 4 and 5 of imageUrls, sent as guardian_front, guardian_contrary
     * and guardian_hand.
     */
    private ImageView guardianProveImageOne, guardianProveImageTwo, guardianProveImageThree;
    /*申请人是否是就诊人身份*/
    private ImageView applyInPersonIcon, guardianInPersonIcon, agentInPersonIcon;
    private Button nextStepButton;
    /*身份证号*/
    private EditText idNumberInput, guardianIdInput;
    private TextView idNumberText;
    /*本人的电话号码*/
    private EditText phoneInput;
    /*文件类型*/
    private TextView guardianCertTextView, documentTypeText;
    /*申请人是就诊人监护人 布局*/
    private LinearLayout guardianColumn, applicationColumn;
    /*申请人电话*/
    private EditText guardianPhoneInput;
    /*取消操作按钮*/
    private TextView cancelText;
    /*确认按钮*/
    private TextView verifyText;
    /**
     * Visible only while the applicant is a guardian or agent, the only cases where the document
     * type can be switched.
     */
    private ImageView rightArrow;
    private TextView titleText;
    private TextView guardianCertTitle;
    private CardView cardContainer;
    private LinearLayout phoneLayout, identityInfoLayout;
    private LinearLayout backLayout;
    /*判断当前选择的是哪个图片进行 上传图片 tag*/
    private int currentImageIndex = 0;
    /*文件列表*/
    private ArrayList<String> documentTypes = new ArrayList<>();
    private ArrayList<String> spareList = new ArrayList<>();

    /*PopWindow资源文件*/
    private PopupWindow documentTypePopup;
    /*PopUp 的View和按钮*/
    private View popupView;

    public String headImageUrl = "";
    /*传递的参数*/
    private String hospitalId;
    /**
     * Set in submitForm from phoneInput for the applicant in person and from guardianPhoneInput
     * otherwise, then matched against the phone pattern.
     */
    private String mobile;/*申请人的电话*/

    /**
     * Row last reported by the popup's adapter; it starts at 0, so confirming without tapping a
     * row picks the ID card.
     */
    private int selectedDocumentIndex;
    /*办理业务和文件资料的数据*/
    private int transactionType = 1;/*1 为本人, 2 为监护人, 3 为代理人*/
    /**
     * Sent as card_type: 1 ID card, 2 household booklet, 3 birth certificate, which is the entry's
     * index in documentTypes plus one.
     */
    private int cardType = 1;
    /**
     * Six uploaded-image URLs, each an empty string until an upload for that slot succeeds;
     * submitForm treats an empty entry as a missing photo.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();


    /**
     * Slots and document types are filled before the layout is set and views are bound. The popup
     * is inflated here so that cancelText and verifyText exist, because initListener dereferences
     * both.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills imageUrls with six empty strings, one per image slot.
        addImageSlots(0);
        // The order matters: onClick and submitForm rely on index 0 being the ID card, 1 the
        // household booklet and 2 the birth certificate.
        documentTypes.add("身份证");
        documentTypes.add("户口簿页");
        documentTypes.add("出生证明");
        setContentView(R.layout.activity_copy_detail2_medical);
        bindViews(savedInstanceState);
        initPopup();
    }

    /**
     * The popup covers the whole window; its list is bound again each time the document type is
     * tapped.
     */
    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.document_type_popu_layout, null);
        documentTypePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cancelText = (TextView) popupView.findViewById(R.id.cancel);
        verifyText = (TextView) popupView.findViewById(R.id.verify);
    }

    /**
     * Recurses from i up to 6 and adds one empty string while returning from each level, so a call
     * with 0 adds six entries, one for each i from 0 to 5.
     */
    private void addImageSlots(int i) {
        if(i==6){
            return;
        }else {
            addImageSlots(i+1);
            imageUrls.add("");
        }

    }

    /**
     * Looks up every view the page uses and, when the activity is recreated, restores the patient
     * ID number saved by onSaveInstanceState.
     */
    private void bindViews(Bundle bundle) {
        // guardianCertTextView and guardianCertTitle are both looked up by
        // R.id.guardianCertification, so they refer to the same view.
        guardianCertTextView = (TextView) findViewById(R.id.guardianCertification);
        applicationColumn = (LinearLayout) findViewById(R.id.applicationColumn);
        backLayout = (LinearLayout) findViewById(R.id.btn_privilege);
        rightArrow = (ImageView) findViewById(R.id.rightarrow);
        // Hidden at first because the page opens with the applicant in person, and in that mode
        // the document type cannot be changed.
        rightArrow.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_title_bar);
        documentTypeText = (TextView) findViewById(R.id.switchDocumentType);
        nextStepButton = (Button) findViewById(R.id.copyDatail2NextStep);

        proveTextOne = (TextView) findViewById(R.id.prove_TextOne);
        proveTextTwo = (TextView) findViewById(R.id.prove_TextTwo);
        proveTextThree = (TextView) findViewById(R.id.prove_TextThree);

        proveImageOne = (ImageView) findViewById(R.id.prove_imageOne);
        proveImageTwo = (ImageView) findViewById(R.id.prove_imageTwo);
        proveImageThree = (ImageView) findViewById(R.id.prove_imageThree);

        idNumberText = (TextView) findViewById(R.id.idNumber);
        guardianCertTitle = (TextView) findViewById(R.id.guardianCertification);
        identityInfoLayout = (LinearLayout) findViewById(R.id.Line_identityInformaiton);
        idNumberInput = (EditText) findViewById(R.id.enterIDNumber);
        /*保存了身份证数据的内容*/
        if (bundle != null) {
            // Reads the same key that onSaveInstanceState writes; if the key is absent, the field
            // is set to empty.
            idNumberInput.setText(bundle.getString("patient_idcard", ""));
        }
        guardianProveImageOne = (ImageView) findViewById(R.id.prove_imageOne2);
        guardianProveImageTwo = (ImageView) findViewById(R.id.prove_imageTwo2);
        guardianProveImageThree = (ImageView) findViewById(R.id.prove_imageThree2);

        cardContainer = (CardView) findViewById(R.id.cardView);

        applyInPersonIcon = (ImageView) findViewById(R.id.applyInPerson);
        guardianInPersonIcon = (ImageView) findViewById(R.id.guardianInPerson);
        agentInPersonIcon = (ImageView) findViewById(R.id.agentInPerson);

        guardianIdInput = (EditText) findViewById(R.id.GuardianIDNumber);

        phoneInput = (EditText) findViewById(R.id.guardianSMobilePhoneNumber2);
        guardianPhoneInput = (EditText) findViewById(R.id.guardianSMobilePhoneNumber);

        guardianColumn = (LinearLayout) findViewById(R.id.applicationColumn2);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
    }

    /**
     * Needs bindViews to have run, since it writes to documentTypeText, applyInPersonIcon and
     * titleText; it leaves the page in its in-person starting state.
     */
    @Override
    protected void requestRuntimePermissions() {
        // documentTypes is already filled by initData at this point, so get(0) is safe here.
        photoPicker = new PhotoPicker(this);
        /*设置第一个为选中状态*/
        documentTypeText.setText(documentTypes.get(0));
        applyInPersonIcon.setSelected(true);
        titleText.setText("申请复印病历");
    }

    /**
     * Sends every click on the page and in the popup to onClick, which switches on the view id.
     */
    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this::onClick);
        documentTypeText.setOnClickListener(this::onClick);
        cancelText.setOnClickListener(this::onClick);
        verifyText.setOnClickListener(this::onClick);
        applyInPersonIcon.setOnClickListener(this::onClick);
        guardianInPersonIcon.setOnClickListener(this::onClick);
        agentInPersonIcon.setOnClickListener(this::onClick);
        nextStepButton.setOnClickListener(this::onClick);

        proveImageOne.setOnClickListener(this::onClick);
        proveImageTwo.setOnClickListener(this::onClick);
        proveImageThree.setOnClickListener(this::onClick);
        guardianProveImageOne.setOnClickListener(this::onClick);
        guardianProveImageTwo.setOnClickListener(this::onClick);
        guardianProveImageThree.setOnClickListener(this::onClick);
    }

    /**
     * Only defers to the default behaviour; the back layout click also ends up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privilege:
                onBackPressed();
                break;
            // currentImageIndex records which slot the next uploaded image goes into. Each upload
            // keeps the slot it started with, so a later tap does not redirect it.
            case R.id.prove_imageOne:
                // The dialog opens and the index is set in this same click, before any picker
                // result can reach onActivityResult.
                photoPicker.showPickDialog();
                currentImageIndex = 0;
                break;
            case R.id.prove_imageOne2:
                photoPicker.showPickDialog();
                currentImageIndex = 3;
                break;
            case R.id.prove_imageTwo:
                photoPicker.showPickDialog();
                currentImageIndex = 1;
                break;
            case R.id.prove_imageTwo2:
                photoPicker.showPickDialog();
                currentImageIndex = 4;
                break;
            case R.id.prove_imageThree:
                currentImageIndex = 2;
                photoPicker.showPickDialog();
                break;
            case R.id.prove_imageThree2:
                photoPicker.showPickDialog();
                currentImageIndex = 5;
                break;
            // Choosing the applicant in person resets the document type to ID card (cardType 1),
            // shows its three slots again (a birth certificate hides two) and hides the guardian
            // column, so only image slots 0 to 2 are used.
            case R.id.applyInPerson:/*申请人本人*/
                transactionType = 1;
                rightArrow.setVisibility(View.GONE);
                cardType = 1;
                phoneLayout.setVisibility(View.VISIBLE);
                proveTextOne.setText("身份证人像面");
                proveTextTwo.setText("身份证国徽面");
                identityInfoLayout.setVisibility(View.VISIBLE);
                proveTextThree.setText("本人手持人像面");
                proveImageTwo.setVisibility(View.VISIBLE);
                proveImageThree.setVisibility(View.VISIBLE);
                proveTextTwo.setVisibility(View.VISIBLE);
                proveTextThree.setVisibility(View.VISIBLE);
                documentTypeText.setText("身份证");
                guardianColumn.setVisibility(View.GONE);
                guardianCertTextView.setVisibility(View.GONE);
                applyInPersonIcon.setSelected(true);
                guardianInPersonIcon.setSelected(transactionType == 2);
                agentInPersonIcon.setSelected(transactionType == 3);
                break;
            case R.id.guardianInPerson:/*申请人监护人*/
                // cardType follows the document type the page shows (1 ID card, 2 household
                // booklet, 3 birth certificate) until the user confirms another one in the popup.
                transactionType = 2;
                // The arrow shows that the document type can be switched, which only a guardian or
                // agent may do.
                rightArrow.setVisibility(View.VISIBLE);
                // Example: if the page shows 户口簿页, indexOf gives 1, so cardType becomes 2.
                cardType = documentTypes.indexOf(documentTypeText.getText().toString()) + 1;
                // The applicant's own phone row is hidden; in this mode submitForm takes the
                // number from guardianPhoneInput.
                phoneLayout.setVisibility(View.GONE);
                guardianCertTitle.setVisibility(View.VISIBLE);
                guardianCertTitle.setText("监护人身份认证");
                guardianColumn.setVisibility(View.VISIBLE);
                applicationColumn.setVisibility(View.VISIBLE);
                guardianCertTextView.setVisibility(View.VISIBLE);
                // Each of the three icons compares against the new transactionType, so exactly one
                // stays selected.
                applyInPersonIcon.setSelected(false);
                guardianInPersonIcon.setSelected(transactionType == 2);
                agentInPersonIcon.setSelected(transactionType == 3);
                break;
            case R.id.agentInPerson:/*申请人代理人*/
                // Same layout as the guardian case apart from the title; the two cases differ only
                // in the transaction_type that is sent.
                transactionType = 3;
                rightArrow.setVisibility(View.VISIBLE);
                cardType = documentTypes.indexOf(documentTypeText.getText().toString()) + 1;
                phoneLayout.setVisibility(View.GONE);
                guardianCertTitle.setVisibility(View.VISIBLE);
                guardianCertTitle.setText("代理人身份认证");
                applicationColumn.setVisibility(View.VISIBLE);
                guardianColumn.setVisibility(View.VISIBLE);
                guardianCertTextView.setVisibility(View.VISIBLE);
                applyInPersonIcon.setSelected(false);
                guardianInPersonIcon.setSelected(transactionType == 2);
                agentInPersonIcon.setSelected(transactionType == 3);
                break;
            case R.id.switchDocumentType:/*切换文件类别*/
                if (transactionType == 1) {/*如果选中的为申请人本人*/
                    // The applicant in person is fixed to the ID card, so no popup opens.
                    return;
                }
                RecyclerView documentTypeRecyView = (RecyclerView) popupView.findViewById(R.id.DocumentTypeRecyView);
                documentTypeRecyView.setLayoutManager(new LinearLayoutManager(this));
                // A new adapter is built on every tap; its callback only records the tapped index,
                // and the page changes only when verify is pressed.
                SelectableTextAdapter adapter = new SelectableTextAdapter(this, documentTypes);
                documentTypeRecyView.setAdapter(adapter);
                adapter.setListener(index -> this.setDocumentIndex(index));
                // Shown with no gravity at x 0, y 80 in the window; documentTypeText supplies only
                // the window to attach to.
                documentTypePopup.showAtLocation(documentTypeText, Gravity.NO_GRAVITY, 0, 80);
                break;
            case R.id.cancel:/*取消切换*/
                // Dismissing keeps selectedDocumentIndex at the last tapped row, so a later verify
                // applies that row.
                documentTypePopup.dismiss();
                break;
            case R.id.verify:/*确认切换*/
                // Applies the recorded index, then picks the layout by comparing the shown text
                // with the list entries.
                documentTypeText.setText(documentTypes.get(selectedDocumentIndex));
                documentTypePopup.dismiss();
                if (documentTypeText.getText().equals(documentTypes.get(0))) {/*身份证*/
                    cardType = 1;
                    proveTextOne.setText("身份证人像面");
                    proveTextTwo.setText("身份证国徽面");
                    identityInfoLayout.setVisibility(View.VISIBLE);
                    proveTextThree.setText("本人手持人像面");
                    proveImageTwo.setVisibility(View.VISIBLE);
                    proveImageThree.setVisibility(View.VISIBLE);
                    proveTextTwo.setVisibility(View.VISIBLE);
                    proveTextThree.setVisibility(View.VISIBLE);
                } else if (documentTypeText.getText().equals(documentTypes.get(2))) {  /*出生证明*/
                    // Only the first slot stays visible and the patient ID row is hidden; for
                    // cardType 3, submitForm sends neither slots 1 and 2 nor checks the patient
                    // ID.
                    proveImageTwo.setVisibility(View.GONE);
                    cardType = 3;
                    identityInfoLayout.setVisibility(View.GONE);
                    proveImageThree.setVisibility(View.GONE);
                    proveTextOne.setText("出生证明");
                    proveTextTwo.setVisibility(View.GONE);
                    proveTextThree.setVisibility(View.GONE);
                } else {/*户口本*/
                    // For a household booklet, slots 0, 1 and 2 hold the patient page, the
                    // index page and the guardian page, in that order.
                    cardType = 2;
                    proveTextOne.setText("户口簿患者页");
                    proveTextThree.setText("户口监护人员");
                    proveTextTwo.setText("户口索引页");
                    identityInfoLayout.setVisibility(View.VISIBLE);
                    proveImageTwo.setVisibility(View.VISIBLE);
                    proveImageThree.setVisibility(View.VISIBLE);
                    proveTextTwo.setVisibility(View.VISIBLE);
                    proveTextThree.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.copyDatail2NextStep:
                submitForm();
                break;
            default:
                break;
        }
    }

    /**
     * Target of the popup adapter's callback; it stores the index only, and the verify branch of
     * onClick applies it.
     */
    private void setDocumentIndex(int selectedDocumentIndex) {
        this.selectedDocumentIndex = selectedDocumentIndex;

    }

    /**
     * The whole Intent is built before any check. A failed check only shows a toast and returns,
     * so nothing is started and the Intent is dropped.
     */
    private void submitForm() {
        Intent transIntent = getIntent();
        // Reads the hospital and delivery details passed in by the previous screen; get_method
        // falls back to 1 and address_id to 0 when absent.
        hospitalId = transIntent.getStringExtra("hospital_id");
        int transGetMethod = transIntent.getIntExtra("get_method", 1);
        int addressId = transIntent.getIntExtra("address_id", 0);
        String transProvince = transIntent.getStringExtra("province");
        String transAddress = transIntent.getStringExtra("address");
        String transConsignee_name = transIntent.getStringExtra("consignee_name");
        String transConsignee_mobile = transIntent.getStringExtra("consignee_mobile");

        Intent intent = new Intent(this, CopyDetail3MedicalActivity.class);
        intent.putExtra("hospital_id", hospitalId);
        intent.putExtra("get_method", transGetMethod);
        // The address and consignee fields are forwarded only for get_method 1; other methods send
        // just hospital_id, get_method and address_id besides the identity data.
        if (transGetMethod == 1) {
            intent.putExtra("province", transProvince);
            intent.putExtra("address", transAddress);
            intent.putExtra("consignee_name", transConsignee_name);
            intent.putExtra("consignee_mobile", transConsignee_mobile);
        }
        intent.putExtra("card_type", cardType);
        /*申请人类型，1 为本人，2为监护人，3为代理人*/
        intent.putExtra("transaction_type", transactionType);
        intent.putExtra("address_id", addressId);
        // Guardian or agent: the patient document goes into type-specific extras, and the three
        // guardian photos follow in every case.
        if (transactionType != 1) {
            if (cardType == 1) {/*申请人为身份证件*/
                intent.putExtra("card_img_front", imageUrls.get(0));
                intent.putExtra("card_img_contrary", imageUrls.get(1));
                intent.putExtra("card_img_hand", imageUrls.get(2));
                intent.putExtra("idcard", idNumberInput.getText().toString());

            } else if (cardType == 2){/*申请人为户口本*/
                intent.putExtra("idcard", idNumberInput.getText().toString());
                // Household booklet slots are sent by role rather than in order: slot 0 patient
                // page, slot 2 guardian page, slot 1 index page.
                intent.putExtra("residence_booklet_pat", imageUrls.get(0));
                intent.putExtra("residence_booklet_guardian", imageUrls.get(2));
                intent.putExtra("residence_booklet_index", imageUrls.get(1));
            }else {
                /*出生证明*/
                intent.putExtra("birth_certificate_img",imageUrls.get(0));
            }
            /*监护人照片身份证识别认证*/
            intent.putExtra("guardian_front",imageUrls.get(3));
            intent.putExtra("guardian_contrary",imageUrls.get(4));
            intent.putExtra("guardian_hand",imageUrls.get(5));
            //手机
            mobile = guardianPhoneInput.getText().toString();
            intent.putExtra("mobile", mobile);


            // "idcard" keeps the patient's ID number put above for an ID card or household
            // booklet; only where none was put (a birth certificate) does it take the guardian's.
            intent.putExtra("guardian_idcard", guardianIdInput.getText().toString());
            if (!intent.hasExtra("idcard")) {
                intent.putExtra("idcard", guardianIdInput.getText().toString());
            }
        } else {/*本人申请*/
            // The applicant in person always uses the ID card layout, so slots 0 to 2 are front,
            // back and hand-held photos, and no guardian extras are sent.
            intent.putExtra("card_img_front", imageUrls.get(0));
            intent.putExtra("card_img_contrary", imageUrls.get(1));
            intent.putExtra("card_img_hand", imageUrls.get(2));
            mobile = phoneInput.getText().toString();
            intent.putExtra("mobile", mobile);
            intent.putExtra("idcard", idNumberInput.getText().toString());
        }


        // The applicant in person needs a valid ID number and all of slots 0 to 2. A guardian or
        // agent needs both ID numbers to be valid and all six slots filled, except with a birth
        // certificate, which hides the patient's ID number and slots 1 and 2 and asks for neither.
        if (transactionType == 1) {
            // Each failed check shows one toast and returns before startActivity.
            if (!ValidateUtils.isValidIdCard(idNumberInput.getText().toString())) {
                Toast.makeText(context, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (imageUrls.get(0).isEmpty()||imageUrls.get(1).isEmpty()||imageUrls.get(2).isEmpty()) {
                Toast.makeText(context, "缺少证件照片", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            if (!ValidateUtils.isValidIdCard(guardianIdInput.getText().toString())) {
                Toast.makeText(context, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (cardType != 3 && !ValidateUtils.isValidIdCard(idNumberInput.getText().toString())) {
                Toast.makeText(context, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: a guardian with a birth certificate and slots 0, 3, 4 and 5 filled passes
            // with slots 1 and 2 empty; with cardType 2, the same slots fail.
            if (imageUrls.get(0).isEmpty()||(cardType != 3 && (imageUrls.get(1).isEmpty()||imageUrls.get(2).isEmpty()))||imageUrls.get(3).isEmpty()||imageUrls.get(4).isEmpty()||imageUrls.get(5).isEmpty()) {
                Toast.makeText(context, "缺少证件照片", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        /*手机号格式校验*/
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            // Reached when the number is not 11 digits starting with 1 followed by a digit from 3
            // to 9; 13812345678 passes, while 12812345678 and 1381234567 fail.
            Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when every check above has passed.
        startActivity(intent);
    }

    /**
     * The platform calls this overload only for an activity declared to persist across reboots; it
     * stores a fixed integer under i_key, which nothing on this page reads.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outPersistentState.putInt("i_key", 0);
        }
    }

    /**
     * Saves the patient ID number so bindViews can refill idNumberInput after recreation; the
     * boolean stored under key is read back only in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("key", true);
        Logger.e("onSaveInstanceState: "+idNumberInput.getText().toString());
        savedInstanceState.putString("patient_idcard", idNumberInput.getText().toString());
        super.onSaveInstanceState(savedInstanceState);
    }

    //支持Activity恢复数据
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The key flag is read and discarded; the ID number is restored earlier, in bindViews, not
        // here.
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.getBoolean("key", false);
        System.out.println("");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * Sends a picker result to uploadImage; a cancelled or failed result is only logged, and the
     * slot keeps its previous URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            Logger.e("onActivityResult->failed for request: " + requestCode + "/" + resultCode);
            return;
        }
        switch (requestCode) {
            case PhotoPicker.REQUEST_CAMERA:/*相机*/
                // The camera writes to a file the picker chose, so the path comes from photoPicker
                // rather than from data.
                Logger.e(photoPicker.getCameraOutputImage().getAbsolutePath());
                uploadImage(photoPicker.getCameraOutputImage().getAbsolutePath());
                break;
            case PhotoPicker.REQUEST_GALLERY:/*相册*/
                // A gallery result carries a content URI that FileUtils turns into a file path; an
                // empty path uploads nothing.
                String realFilePath2 = FileUtils.getPathFromUri(this, data.getData());
                if (!TextUtils.isEmpty(realFilePath2)) {
                    Logger.e("startPhotoZoom->path:" + realFilePath2);
                    uploadImage(realFilePath2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading drawable while fetching, and a failure drawable if the URL cannot be loaded.
     */
    private void showImage(String imgUrl, ImageView imageView) {
        ImageLoader.loadImageWithSize(context, imageView, imgUrl, R.drawable.case_picture_loading, R.drawable.case_picture_load_fail);
    }


    /**
     * Compresses the file and uploads the single resulting part. On a 200 result it writes the
     * returned URL into the slot captured at entry and shows the image in that slot's ImageView.
     */
    private void uploadImage(String path) {
        // The callbacks below run after this method returns, so they read this local copy rather
        // than the field.
        final int slot = currentImageIndex;
        showLoading("图片处理中...");
        // The user can dismiss the loading dialog, and nothing here cancels the compression or
        // upload when that happens.
        loadingDialog.setCancelable(true);
        (new BitmapCompressor(context)).compress(path, new BitmapCompressor.CompressCallback() {
            @Override
            public void onSuccess(final String compressedImagePath) {
                // Only one path goes in, so parts.get(0) is the only part built.
                ArrayList<MultipartBody.Part> parts = MultipartBuilder.getInstance().buildImageParts(new String[]{compressedImagePath});
                // The endpoint comes from the mtyl.upload.url system property when set, otherwise
                // from a built-in default. The request runs on the io scheduler, and its result
                // arrives on the main thread, where the ImageViews are updated.
                ApiClient.getInstance().getApiService().uploadImage(System.getProperty("mtyl.upload.url", "https://upload.app.example/storage/upload/image"),parts.get(0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to UploadImgSuccessBean before handling.
                        this.handleUploadResult((UploadImgSuccessBean) o);
                    }

                    public void handleUploadResult( UploadImgSuccessBean uploadImgSuccessBean) {
                        // The parent observer's onNext runs first, before the result code is
                        // checked.
                        super.onNext(uploadImgSuccessBean);
                        // Any other result code stores nothing, so the slot stays empty and
                        // submitForm later reports the missing photo.
                        if (uploadImgSuccessBean.getResult() == 200) {
                            String finialUrl = "";
                            if ("https://api.app.example/api/v1.1/".contains("192.168.1.161")) {  /*内网模式*/
                                finialUrl =uploadImgSuccessBean.getInfo().getImgurl().replace("www.app.example", "192.168.1.161");
                            } else {
                                finialUrl =uploadImgSuccessBean.getInfo().getImgurl();  /*返回正式网的图片地址 */
                            }
                            // The slot written here is the one currentImageIndex held when the
                            // upload started.
                            imageUrls.set(slot, finialUrl);
                            // Slots 0 to 2 map to the patient images and 3 to 5 to the guardian
                            // images, matching the indices set in onClick.
                            switch (slot) {
                                case 0:
                                    showImage(finialUrl, CopyDetail2MedicalActivity.this.proveImageOne);
                                    break;
                                case 1:
                                    showImage(finialUrl, CopyDetail2MedicalActivity.this.proveImageTwo);
                                    break;
                                case 2:
                                    showImage(finialUrl, CopyDetail2MedicalActivity.this.proveImageThree);
                                    break;
                                case 3:
                                    showImage(finialUrl, CopyDetail2MedicalActivity.this.guardianProveImageOne);
                                    break;
                                case 4:
                                    showImage(finialUrl, CopyDetail2MedicalActivity.this.guardianProveImageTwo);
                                    break;
                                case 5:
                                    showImage(finialUrl, CopyDetail2MedicalActivity.this.guardianProveImageThree);
                                    break;
                            }

                            photoPicker.onImageUploaded(compressedImagePath);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // A compression failure shows an error and stores nothing for the slot.
                showErrorDialog("图片处理出错", false);
            }
        });


    }

}
