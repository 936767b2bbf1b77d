package com.zalratec.mtyl.doctor;

import com.zalratec.mtyl.Phone;

import java.io.File;

/** Starts the app with a stored doctor or specialist account, against the doctor jobs' server data. */
public class DoctorSide {

    public static final File DATA = new File("src/test/resources/jobs/doctor");

    /** role: "doctor" or "specialist" (the stored accounts under src/test/resources/jobs/doctor/). */
    public static Phone start(String role) throws Exception {
        return Phone.start(DATA, new File(DATA, "phone-" + role + ".json"));
    }
}
