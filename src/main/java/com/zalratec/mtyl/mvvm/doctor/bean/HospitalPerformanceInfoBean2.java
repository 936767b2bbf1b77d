/*
 * Holds hospital performance indicator values as strings and exposes them through getters, some of
 * which return the stored text unchanged while the rest turn a fraction into a percentage string.
 * Each formatting getter follows one pattern: the literal "--" passes through untouched, and
 * anything else is parsed as a double, multiplied by 100, formatted to two decimals in the default
 * locale, passed to DisplayUtils.trimTrailingZeros and suffixed with "%". The class declares no
 * constructor or setter, and each getter reads only its own field, with no state shared between
 * them.
 */
package com.zalratec.mtyl.mvvm.doctor.bean;

import android.annotation.SuppressLint;

import com.zalratec.publicutils.DisplayUtils;

/**
 * String.format below runs with the device default locale, and this annotation keeps lint from
 * flagging that; in a locale with a decimal comma, 0.1234 becomes "12,34" rather than "12.34",
 * while Double.parseDouble still requires a dot in its input.
 */
@SuppressLint("DefaultLocale")
public class HospitalPerformanceInfoBean2   {
    /**
     * drgs is the only field with an initial value, so getDrgs returns "0" when nothing has set
     * it, while every other getter sees null in that case.
     */
    private String drgs = "0";
    /**
     * The fields down to training_personnel are returned exactly as stored; no check, parsing or
     * percentage conversion is applied to them.
     */
    private String antibacterials;
    private String balance_income_expenditure;
    private String clinic_satisfaction;
    private String clinical_avg_appointment_waiting;
    private String clinical_test_items_number;
    private String comprehensive_budget_management;
    private String doctors_daily_work;
    private String emr_horizontal_grading;
    private String found_comptroll;
    private String health_care_ratio;
    private String inhospital_satisfaction;
    private String maintenance_quality_control;
    private String medical_matters_satisfaction;
    private String patient_transferred_down;
    private String proportion_doctors;
    private String public_credit;
    private String ratio_outpatient_discharge_times;
    private String scientific_research_projects_achievements;
    private String scientific_research_projects_funding;
    private String thousand_yuan_income;
    private String training_personnel;
    /**
     * Although declared among the raw fields, doctor_first_pass_rate is converted to a percentage
     * by its getter, so it must hold "--" or a numeric string.
     */
    private String doctor_first_pass_rate;

    /**
     * Each field from here on is read by a formatting getter, so its value must be "--" or text
     * that Double.parseDouble accepts; a null value throws NullPointerException at the equals
     * call.
     */
    private String daytime_operation;
    private String hygiene_personnel_title;

    private String discharged_patient_operation;
    private String support_staff;

    private String discharged_patient_minimally_invasive_operation;

    private String discharged_patient_levelfour_operation;

    private String special_medical_services;

    private String operation_patient;

    private String operation_infected;

    private String positive_rate_examination;

    private String low_risk_death;

    private String quality_care_cover;

    private String comment_prescription;

    private String clinic_patient_medicine;

    private String inhospital_patient_medicine;

    private String drug_procurement_varieties;

    private String drug_procurement_winning;

    private String clinical_avg_appointment;

    private String hospital_bed_doctor;

    private String clinic_income;

    private String clinic_income_medical_fund;

    private String inhospital_income;

    private String inhospital_income_medical_fund;

    private String medical_service_income;

    private String proportion_auxiliary_income;

    private String personnel_expenditure;

    private String assets_liabilities;

    private String increase_medical_income;

    private String increase_average_clinic_expenses;

    private String increase_average_clinic_drugs_expenses;

    private String increase_average_inhospital_expenses;

    private String increase_average_inhospital_drugs_expenses;

    public String getAntibacterials() {
        return antibacterials;
    }

    public String getBalance_income_expenditure() {
        return balance_income_expenditure;
    }

    public String getClinic_satisfaction() {
        return clinic_satisfaction;
    }

    public String getClinical_avg_appointment_waiting() {
        return clinical_avg_appointment_waiting;
    }

    public String getClinical_test_items_number() {
        return clinical_test_items_number;
    }

    public String getComprehensive_budget_management() {
        return comprehensive_budget_management;
    }

    public String getDoctors_daily_work() {
        return doctors_daily_work;
    }

    public String getDrgs() {
        return drgs;
    }

    public String getEmr_horizontal_grading() {
        return emr_horizontal_grading;
    }

    public String getFound_comptroll() {
        return found_comptroll;
    }

    public String getHealth_care_ratio() {
        return health_care_ratio;
    }

    public String getInhospital_satisfaction() {
        return inhospital_satisfaction;
    }

    public String getMaintenance_quality_control() {
        return maintenance_quality_control;
    }

    public String getMedical_matters_satisfaction() {
        return medical_matters_satisfaction;
    }

    public String getPatient_transferred_down() {
        return patient_transferred_down;
    }

    public String getProportion_doctors() {
        return proportion_doctors;
    }

    public String getPublic_credit() {
        return public_credit;
    }

    public String getRatio_outpatient_discharge_times() {
        return ratio_outpatient_discharge_times;
    }

    public String getScientific_research_projects_achievements() {
        return scientific_research_projects_achievements;
    }

    public String getScientific_research_projects_funding() {
        return scientific_research_projects_funding;
    }

    public String getThousand_yuan_income() {
        return thousand_yuan_income;
    }

    public String getTraining_personnel() {
        return training_personnel;
    }

    /**
     * Converts a fraction to a percentage for display: "0.1234" parses to 0.1234, times 100 gives
     * 12.34, "%.2f" yields "12.34", which goes through DisplayUtils.trimTrailingZeros before "%"
     * is appended.
     */
    public String getDaytime_operation() {
        // Only the exact two-character "--" counts as the placeholder; " --" or "-" fall through
        // to Double.parseDouble and throw NumberFormatException.
        if (!daytime_operation.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(daytime_operation) * 100))+"%";
        }
        // The placeholder is returned without a "%" suffix, so the display shows "--" alone.
        return daytime_operation;
    }

    /**
     * Rounding happens in "%.2f" on the already scaled value, so "0.123456" gives about 12.3456,
     * formatted as "12.35".
     */
    public String getDischarged_patient_operation() {
        if (!discharged_patient_operation.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(discharged_patient_operation) * 100))+"%";
        }
        return discharged_patient_operation;
    }

    public String getDischarged_patient_minimally_invasive_operation() {
        if (!discharged_patient_minimally_invasive_operation.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(discharged_patient_minimally_invasive_operation) * 100))+"%";
        }
        return discharged_patient_minimally_invasive_operation;
    }

    public String getDischarged_patient_levelfour_operation() {
        if (!discharged_patient_levelfour_operation.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(discharged_patient_levelfour_operation) * 100))+"%";
        }
        return discharged_patient_levelfour_operation;
    }

    /**
     * Values above 1 are not clamped: "1.5" gives 150.0, formatted as "150.00" before trimming,
     * for a result above 100%.
     */
    public String getSpecial_medical_services() {
        if (!special_medical_services.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(special_medical_services) * 100))+"%";
        }
        return special_medical_services;
    }

    public String getOperation_patient() {
        if (!operation_patient.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(operation_patient) * 100))+"%";
        }
        return operation_patient;
    }

    /**
     * Very small fractions vanish at two decimals: "0.00004" scales to 0.004, which "%.2f" renders
     * as "0.00".
     */
    public String getOperation_infected() {
        if (!operation_infected.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(operation_infected) * 100))+"%";
        }
        return operation_infected;
    }

    public String getPositive_rate_examination() {
        if (!positive_rate_examination.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(positive_rate_examination) * 100))+"%";
        }
        return positive_rate_examination;
    }

    /**
     * A result with one decimal digit still leaves "%.2f" with two: "0.125" gives 12.5, formatted
     * as "12.50", and any shortening is left to DisplayUtils.trimTrailingZeros.
     */
    public String getLow_risk_death() {
        if (!low_risk_death.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(low_risk_death) * 100))+"%";
        }
        return low_risk_death;
    }

    public String getQuality_care_cover() {
        if (!quality_care_cover.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(quality_care_cover) * 100))+"%";
        }
        return quality_care_cover;
    }

    /**
     * Double.parseDouble accepts exponent notation, so "1e-3" is read as 0.001 and formatted as
     * "0.10".
     */
    public String getComment_prescription() {
        if (!comment_prescription.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(comment_prescription) * 100))+"%";
        }
        return comment_prescription;
    }

    public String getClinic_patient_medicine() {
        if (!clinic_patient_medicine.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(clinic_patient_medicine) * 100))+"%";
        }
        return clinic_patient_medicine;
    }

    /**
     * Double.parseDouble tolerates leading and trailing whitespace, so " 0.25 " gives "25.00"
     * before trimming, but "0.25%" throws NumberFormatException.
     */
    public String getInhospital_patient_medicine() {
        if (!inhospital_patient_medicine.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(inhospital_patient_medicine) * 100))+"%";
        }
        return inhospital_patient_medicine;
    }

    public String getDrug_procurement_varieties() {
        if (!drug_procurement_varieties.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(drug_procurement_varieties) * 100))+"%";
        }
        return drug_procurement_varieties;
    }

    public String getDrug_procurement_winning() {
        if (!drug_procurement_winning.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(drug_procurement_winning) * 100))+"%";
        }
        return drug_procurement_winning;
    }

    public String getClinical_avg_appointment() {
        if (!clinical_avg_appointment.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(clinical_avg_appointment) * 100))+"%";
        }
        return clinical_avg_appointment;
    }

    /**
     * Zero is formatted like any other number: "0" gives 0.0 and "0.00" before trimming, which
     * differs from the "--" placeholder that skips formatting.
     */
    public String getHospital_bed_doctor() {
        if (!hospital_bed_doctor.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(hospital_bed_doctor) * 100))+"%";
        }
        return hospital_bed_doctor;
    }

    /**
     * Any number is scaled by 100, so a stored "2500" becomes "250000.00" before trimming and the
     * "%" suffix.
     */
    public String getClinic_income() {
        if (!clinic_income.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(clinic_income) * 100))+"%";
        }
        return clinic_income;
    }

    public String getClinic_income_medical_fund() {
        if (!clinic_income_medical_fund.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(clinic_income_medical_fund) * 100))+"%";
        }
        return clinic_income_medical_fund;
    }

    public String getInhospital_income() {
        if (!inhospital_income.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(inhospital_income) * 100))+"%";
        }
        return inhospital_income;
    }

    public String getInhospital_income_medical_fund() {
        if (!inhospital_income_medical_fund.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(inhospital_income_medical_fund) * 100))+"%";
        }
        return inhospital_income_medical_fund;
    }

    public String getMedical_service_income() {
        if (!medical_service_income.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(medical_service_income) * 100))+"%";
        }
        return medical_service_income;
    }

    /**
     * Large values keep all their integer digits: "12345.678" scales to about 1234567.8 and
     * formats as "1234567.80", with no thousands separator, since "%.2f" has no grouping flag.
     */
    public String getProportion_auxiliary_income() {
        if (!proportion_auxiliary_income.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(proportion_auxiliary_income) * 100))+"%";
        }
        return proportion_auxiliary_income;
    }

    public String getPersonnel_expenditure() {
        if (!personnel_expenditure.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(personnel_expenditure) * 100))+"%";
        }
        return personnel_expenditure;
    }

    public String getAssets_liabilities() {
        if (!assets_liabilities.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(assets_liabilities) * 100))+"%";
        }
        return assets_liabilities;
    }

    /**
     * Negative growth keeps its sign: "-0.035" scales to -3.5 and formats as "-3.50", so the
     * result reads as a negative percentage.
     */
    public String getIncrease_medical_income() {
        if (!increase_medical_income.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(increase_medical_income) * 100))+"%";
        }
        return increase_medical_income;
    }

    /**
     * Double.parseDouble also accepts "NaN" and "Infinity"; "%.2f" renders them as "NaN" and
     * "Infinity", which are then passed on and suffixed with "%".
     */
    public String getIncrease_average_clinic_expenses() {
        if (!increase_average_clinic_expenses.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(increase_average_clinic_expenses) * 100))+"%";
        }
        return increase_average_clinic_expenses;
    }

    public String getIncrease_average_clinic_drugs_expenses() {
        if (!increase_average_clinic_drugs_expenses.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(increase_average_clinic_drugs_expenses) * 100))+"%";
        }
        return increase_average_clinic_drugs_expenses;
    }

    /**
     * Multiplying by 100 in double arithmetic can leave tiny binary errors, such as 0.07 times 100
     * giving a value just above 7; the two-decimal format hides them as "7.00".
     */
    public String getIncrease_average_inhospital_expenses() {
        if (!increase_average_inhospital_expenses.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(increase_average_inhospital_expenses) * 100))+"%";
        }
        return increase_average_inhospital_expenses;
    }

    public String getIncrease_average_inhospital_drugs_expenses() {
        if (!increase_average_inhospital_drugs_expenses.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(increase_average_inhospital_drugs_expenses) * 100))+"%";
        }
        return increase_average_inhospital_drugs_expenses;
    }

    /**
     * Each call parses and formats the stored string again; nothing is cached, so repeated calls
     * repeat the work and give the same result for the same field value.
     */
    public String getHygiene_personnel_title() {
        if (!hygiene_personnel_title.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(hygiene_personnel_title) * 100))+"%";
        }
        return hygiene_personnel_title;
    }

    /**
     * Input with a comma, such as "0,5", is rejected by Double.parseDouble whatever locale is used
     * for output, and throws NumberFormatException.
     */
    public String getSupport_staff() {
        if (!support_staff.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(support_staff) * 100))+"%";
        }
        return support_staff;
    }

    /**
     * An integer string such as "1" is accepted too and becomes 100.0, formatted as "100.00"
     * before trimming.
     */
    public String getDoctor_first_pass_rate() {
        if (!doctor_first_pass_rate.equals("--")) {
            return DisplayUtils.trimTrailingZeros(String.format("%.2f", Double.parseDouble(doctor_first_pass_rate) * 100))+"%";
        }
        return doctor_first_pass_rate;
    }
}
