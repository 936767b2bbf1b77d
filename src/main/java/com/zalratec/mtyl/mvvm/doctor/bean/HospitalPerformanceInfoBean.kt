/*
 * Holds one hospital's performance indicators as text, and formats one group of ratio indicators
 * as percentage strings for display. The constructor properties are read directly as given. The
 * ratio values sit in private body properties that can only be read through the hand-written get
 * methods. Every one of those methods follows the same rule: "--" is returned unchanged, and any
 * other value is parsed as a Double, multiplied by 100, formatted to two decimals and given a
 * trailing percent sign. Because the ratio properties are declared in the class body, the
 * data-class equals, hashCode, toString, copy and component functions cover only the constructor
 * properties.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

/**
 * 医院绩效信息
 */
data class HospitalPerformanceInfoBean(
    val antibacterials: String,//抗菌药物临床应用管理
    val balance_income_expenditure: String,//收支平衡率

    val clinic_satisfaction: String,//门特诊疗满意度
    val clinical_avg_appointment_waiting: String,//门诊平均预约时间
    val clinical_test_items_number: String,//临床检验项目调阅数量
    val comprehensive_budget_management: String,//综合预算管理

    val doctors_daily_work: String,//医生日常工作负荷度

    val drgs: String,//drgs付费医院

    val emr_horizontal_grading: String,//电子病历横向分级
    val found_comptroll: String,//成本核算新机制

    val health_care_ratio: String,//医保基金使用率
    val inhospital_satisfaction: String,//住院诊疗满意度
    val maintenance_quality_control: String,
    val medical_matters_satisfaction: String,//医疗事满意度
    val patient_transferred_down: String,//患者转诊

    val proportion_doctors: String,

    val public_credit: String,
    val ratio_outpatient_discharge_times: String,
    val scientific_research_projects_achievements: String,
    val scientific_research_projects_funding: String,//科研经费支出
    val thousand_yuan_income: String,

    val training_personnel: String
) {
    /**
     * Kotlin generates no accessors for private properties, so the explicit get methods below are
     * the only public way to read these values, and they return formatted text rather than the
     * stored string. These are vals with a fixed initializer and no constructor parameter, so
     * nothing in this class assigns them any other value.
     */
    private val daytime_operation: String = ""//0-1//日间手术占比(人次)
    private val discharged_patient_operation: String = ""//0-1//出院患者手术占比
    private val discharged_patient_minimally_invasive_operation: String = ""//0-1//出院患者微创手术占比
    private val discharged_patient_levelfour_operation: String = ""//0-1//出院患者四级手术占比
    private val special_medical_services: String = ""//0-1//特需医疗服务收入占比
    private val operation_patient: String = ""//0-1//手术患者并发症发生率
    private val operation_infected: String = ""//0-1
    private val positive_rate_examination: String = ""//0-1//阳性结果检出率及临床重要信息回报率
    private val low_risk_death: String = ""//0-1//低风险组患者死亡发生率
    private val quality_care_cover: String = ""//0-1//优质护理服务覆盖病区数

    /**
     * The same contract holds for this group: each getter expects its property to be either "--"
     * or text that parses as a Double.
     */
    private val comment_prescription: String = ""//0-1//点评病历处方次数
    private val clinic_patient_medicine: String = ""//0-1//门[急]诊患者就医人次静脉输液
    private val inhospital_patient_medicine: String = ""//0-1//住院人房抗菌药物使用率
    private val drug_procurement_varieties: String = ""//0-1//药品采购价与国家挂网价比率
    private val drug_procurement_winning: String = ""//0-1//药品采购中标品种占比

    /**
     * These two properties have no inline label, but their getters treat them like every other
     * ratio here: multiplied by 100 and shown as a percentage.
     */
    private val clinical_avg_appointment: String = ""//0-1
    private val hospital_bed_doctor: String = ""//0-1
    /**
     * The income-structure properties below use the same two-decimal percentage formatting.
     */
    private val clinic_income: String = ""//0-1//门诊收入结构门诊药品收入占比
    private val clinic_income_medical_fund: String = ""//0-1//门诊收入结构医保基金收入占比
    private val inhospital_income: String = ""//0-1//住院收入结构住院药品收入占比
    private val inhospital_income_medical_fund: String = ""//0-1//住院收入结构医保基金收
    private val medical_service_income: String = ""//0-1//医疗服务收入占比
    private val proportion_auxiliary_income: String = ""//0-1//辅助收入占比
    private val personnel_expenditure: String = ""//0-1//人员支出占比
    private val assets_liabilities: String = ""//0-1//资产负债率
    private val increase_medical_income: String = ""//0-1//医疗收入增长率
    private val increase_average_clinic_expenses: String = ""//0-1//平均门诊费用增长率
    private val increase_average_clinic_drugs_expenses: String = ""//0-1//平均门诊药品费用增长率
    private val increase_average_inhospital_expenses: String = ""//0-1//平均住院费用增长率
    private val increase_average_inhospital_drugs_expenses: String = ""//0-1//平均住院药品费用增长率

    /**
     * This last group is formatted by its getters in the same way as the properties above.
     */
    private val hygiene_personnel_title: String = ""//0-1//卫技人员职称结构
    private val support_staff: String = ""//0-1//技术辅助保障人员：卫技人员
    private val doctor_first_pass_rate: String = ""//0-1//住院病[志]首次甲[乙]级率

    fun getDaytime_operation(): String {
        return if (daytime_operation != "--") {
            "%.2f".format(daytime_operation.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * This getter applies the same "--"-or-percentage rule as getDaytime_operation; only the
     * source property differs.
     */
    fun getDischarged_patient_operation(): String {
        return if (discharged_patient_operation != "--") {
            "%.2f".format(discharged_patient_operation.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getDischarged_patient_minimally_invasive_operation(): String {
        return if (discharged_patient_minimally_invasive_operation != "--") {
            "%.2f".format(discharged_patient_minimally_invasive_operation.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getDischarged_patient_levelfour_operation(): String {
        return if (discharged_patient_levelfour_operation != "--") {
            "%.2f".format(discharged_patient_levelfour_operation.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * "%.2f" rounds the scaled value to two places in the output: "0.123456" scales to about
     * 12.3456 and prints as "12.35%".
     */
    fun getSpecial_medical_services(): String {
        return if (special_medical_services != "--") {
            "%.2f".format(special_medical_services.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getOperation_patient(): String {
        return if (operation_patient != "--") {
            "%.2f".format(operation_patient.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getOperation_infected(): String {
        return if (operation_infected != "--") {
            "%.2f".format(operation_infected.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getPositive_rate_examination(): String {
        return if (positive_rate_examination != "--") {
            "%.2f".format(positive_rate_examination.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * String.format with no locale argument uses the default locale, so on some devices the
     * decimal separator is a comma, for example "12,34%" instead of "12.34%".
     */
    fun getLow_risk_death(): String {
        return if (low_risk_death != "--") {
            "%.2f".format(low_risk_death.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getQuality_care_cover(): String {
        return if (quality_care_cover != "--") {
            "%.2f".format(quality_care_cover.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getComment_prescription(): String {
        return if (comment_prescription != "--") {
            "%.2f".format(comment_prescription.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * The multiply runs on a Double, so the result carries ordinary floating-point error. The
     * two-decimal format hides that error in the returned text.
     */
    fun getClinic_patient_medicine(): String {
        return if (clinic_patient_medicine != "--") {
            "%.2f".format(clinic_patient_medicine.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getInhospital_patient_medicine(): String {
        return if (inhospital_patient_medicine != "--") {
            "%.2f".format(inhospital_patient_medicine.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getDrug_procurement_varieties(): String {
        return if (drug_procurement_varieties != "--") {
            "%.2f".format(drug_procurement_varieties.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getDrug_procurement_winning(): String {
        return if (drug_procurement_winning != "--") {
            "%.2f".format(drug_procurement_winning.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * Values are not clamped to any range: "1.25" gives "125.00%" and "0" gives "0.00%".
     */
    fun getClinical_avg_appointment(): String {
        return if (clinical_avg_appointment != "--") {
            "%.2f".format(clinical_avg_appointment.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getHospital_bed_doctor(): String {
        return if (hospital_bed_doctor != "--") {
            "%.2f".format(hospital_bed_doctor.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getClinic_income(): String {
        return if (clinic_income != "--") {
            "%.2f".format(clinic_income.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getClinic_income_medical_fund(): String {
        return if (clinic_income_medical_fund != "--") {
            "%.2f".format(clinic_income_medical_fund.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * Each call parses and formats again; nothing is cached, so repeated calls on the same
     * instance do the full conversion each time.
     */
    fun getInhospital_income(): String {
        return if (inhospital_income != "--") {
            "%.2f".format(inhospital_income.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getInhospital_income_medical_fund(): String {
        return if (inhospital_income_medical_fund != "--") {
            "%.2f".format(inhospital_income_medical_fund.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getMedical_service_income(): String {
        return if (medical_service_income != "--") {
            "%.2f".format(medical_service_income.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getProportion_auxiliary_income(): String {
        return if (proportion_auxiliary_income != "--") {
            "%.2f".format(proportion_auxiliary_income.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getPersonnel_expenditure(): String {
        return if (personnel_expenditure != "--") {
            "%.2f".format(personnel_expenditure.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getAssets_liabilities(): String {
        return if (assets_liabilities != "--") {
            "%.2f".format(assets_liabilities.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * A negative stored value keeps its sign through the multiply: "-0.03" becomes -3.0 and is
     * returned as "-3.00%".
     */
    fun getIncrease_medical_income(): String {
        return if (increase_medical_income != "--") {
            "%.2f".format(increase_medical_income.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getIncrease_average_clinic_expenses(): String {
        return if (increase_average_clinic_expenses != "--") {
            "%.2f".format(increase_average_clinic_expenses.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getIncrease_average_clinic_drugs_expenses(): String {
        return if (increase_average_clinic_drugs_expenses != "--") {
            "%.2f".format(increase_average_clinic_drugs_expenses.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getIncrease_average_inhospital_expenses(): String {
        return if (increase_average_inhospital_expenses != "--") {
            "%.2f".format(increase_average_inhospital_expenses.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getIncrease_average_inhospital_drugs_expenses(): String {
        return if (increase_average_inhospital_drugs_expenses != "--") {
            "%.2f".format(increase_average_inhospital_drugs_expenses.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getHygiene_personnel_title(): String {
        return if (hygiene_personnel_title != "--") {
            "%.2f".format(hygiene_personnel_title.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    fun getSupport_staff(): String {
        return if (support_staff != "--") {
            "%.2f".format(support_staff.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }

    /**
     * The returned string is for display only. Turning it back into the stored fraction would mean
     * stripping "%", undoing any locale separator and dividing by 100, and the result would have
     * only two decimals of precision.
     */
    fun getDoctor_first_pass_rate(): String {
        return if (doctor_first_pass_rate != "--") {
            "%.2f".format(doctor_first_pass_rate.toDouble() * 100) + "%"
        } else {
            "--"
        }
    }
}
