package com.zalratec.mtyl.doctor;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** Starts the app with a stored doctor or specialist account, against the doctor jobs' server data. */
public class DoctorSide {

    public static final File DATA = new File("src/test/resources/jobs/doctor");

    /** role: "doctor" or "specialist" (the stored accounts under src/test/resources/jobs/doctor/). */
    public static Phone start(String role) throws Exception {
        Phone.serve(DATA);
        // the app keeps its preference store and session in static fields: a fresh phone each test
        for (Class<?> type : new Class<?>[]{PreferenceStore.class, PreferenceHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        UserSession.getInstance().reset(RuntimeEnvironment.getApplication());
        Phone.storePreferences(new File(DATA, "phone-" + role + ".json"));
        Phone phone = new Phone().launch();
        phone.waitForNetwork();
        return phone;
    }
}
