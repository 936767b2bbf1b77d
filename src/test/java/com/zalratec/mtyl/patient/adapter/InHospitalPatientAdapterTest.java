/*
 * Binds one in-hospital patient with a fee of 1200.00 and a balance of 350.50 to the row adapter,
 * leaving the sex unset, and reads the two amount fields.
 */
package com.zalratec.mtyl.patient.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The in-hospital patient rows show the fees and the balance without their zero decimals, also for a patient with no sex recorded. */
@RunWith(RobolectricTestRunner.class)
public class InHospitalPatientAdapterTest {

    @Test
    public void aWholeAmountShowsWithoutItsPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HospitalMedicalInHospitalPatientInfoBean patient = new HospitalMedicalInHospitalPatientInfoBean();
        patient.setFeeamt("1200.00");
        patient.setBalanceamt("350.50");
        ArrayList<HospitalMedicalInHospitalPatientInfoBean> patients = new ArrayList<>();
        patients.add(patient);
        InHospitalPatientAdapter adapter = new InHospitalPatientAdapter(patients);

        // The holder is created and bound by hand, with a plain FrameLayout parent and view type
        // 0, as a RecyclerView would do for the first row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);

        // Trailing zeros are dropped: 1200.00 loses its point entirely in tvYY, and 350.50 keeps
        // one decimal as 350.5 in tvSY.
        assertEquals("1200", ((TextView) row.itemView.findViewById(R.id.tvYY)).getText().toString());
        assertEquals("350.5", ((TextView) row.itemView.findViewById(R.id.tvSY)).getText().toString());
    }
}
