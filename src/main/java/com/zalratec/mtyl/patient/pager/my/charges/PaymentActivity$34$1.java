package com.zalratec.mtyl.patient.pager.my.charges;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;

import java.util.ArrayList;

class PaymentActivity$34$1 extends BaseActivity.ResponseObserver {
    final PaymentActivity$34 parent;

    PaymentActivity$34$1(PaymentActivity$34 onNext) {
        onNext.activity.super();
        this.parent = onNext;
    }

    @Override
    // com.zalratec.mtyl.common.base.ui.BaseActivity.ResponseObserver
    public void onNext(Object obj) {
        handleResult((ResponseDataBaseBean) obj);
    }

    @Override // com.zalratec.mtyl.common.base.ui.BaseActivity.ResponseObserver
    public void handleResult(ResponseDataBaseBean responseDataBaseBean) {
        // Any result other than 200 is ignored here, so nothing is shown and nothing is selected.
        if (responseDataBaseBean.getResult() == 200) {
            ArrayList<MedicalRecordCardInfoBean> info = (ArrayList<MedicalRecordCardInfoBean>) responseDataBaseBean.getInfo();
            // keep only the cards issued by the reservation's hospital
            int i = 0;
            // Removing at i shifts the next card into slot i. The i-- cancels the i++ so that card
            // is still checked; e.g. removing index 1 of 3 re-checks the new index 1.
            while (i < info.size()) {
                MedicalRecordCardInfoBean medicalRecordCardInfoBean = info.get(i);
                // Null-sensitive: a card with no hospital id throws here.
                if (!medicalRecordCardInfoBean.getHospital_id().equals(this.parent.activity.reservationInfo.getHospital_id())) {
                    info.remove(i);
                    i--;
                }
                i++;
            }
            // With no matching card the flow moves on with the patient. With exactly one it moves
            // on with that card. Two or more matches do nothing.
            if (info.size() == 0) {
                PaymentActivity.access$20200(this.parent.activity, this.parent.activity.patientInfo);
            } else if (info.size() == 1) {
                PaymentActivity.access$13200(this.parent.activity, info.get(0));
            }
        }
    }
}
