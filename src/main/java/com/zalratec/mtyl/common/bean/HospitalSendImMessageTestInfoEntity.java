/*
 * Builds a fixed sample message in which every field is preset by its initializer. A new instance
 * already holds a msg_id, msg_type 3, a user id, three text fields set to "description" and its
 * own nested ExtraEntity. The Javadoc above the fields lists the same key and value pairs that the
 * initializers assign. There are no getters, setters or constructors, and the fields are
 * package-private, so only code in the same package can read or change them.
 */
package com.zalratec.mtyl.common.bean;

public class HospitalSendImMessageTestInfoEntity {
    /**
     * msg_id : 11111111111111111111111111111122
     * msg_type : 3
     * user : 90000314
     * title : description
     * text : description
     * description : description
     * extra : {"msg_type":"attribute_msg_type_hospital_visit","attribute_hospital_visit_questionnaire_url":"attribute_hospital_visit_questionnaire_url","attribute_hospital_visit_questionnaire_id":"attribute_hospital_visit_questionnaire_id","attribute_hospital_visit_questionnaire_title":"attribute_hospital_visit_questionnaire_title","attribute_hospital_visit_questionnaire_date":"attribute_hospital_visit_questionnaire_date","attribute_hospital_visit_questionnaire_department_name":"attribute_hospital_visit_questionnaire_department_name","attribute_hospital_visit_questionnaire_doctor_name":"attribute_hospital_visit_questionnaire_doctor_name","attribute_hospital_visit_questionnaire_patient_name":"attribute_hospital_visit_questionnaire_patient_name"}
     */
    String msg_id = "11111111111111111111111111111122";
    /**
     * This int msg_type is separate from ExtraEntity's String msg_type; the two share a name but
     * neither a type nor a value.
     */
    int msg_type = 3;
    String user = "90000314";
    String title = "description";
    String text = "description";
    String description = "description";
    /**
     * A new ExtraEntity is created for each outer instance, so two instances never share one, and
     * changing one instance's extra leaves the other's untouched.
     */
    ExtraEntity extra = new ExtraEntity();

    /**
     * Static and package-private, so it can be created without an outer instance, but only from
     * this package.
     */
    static class ExtraEntity {
        /**
         * msg_type : attribute_msg_type_hospital_visit
         * attribute_hospital_visit_questionnaire_url : attribute_hospital_visit_questionnaire_url
         * attribute_hospital_visit_questionnaire_id : attribute_hospital_visit_questionnaire_id
         * attribute_hospital_visit_questionnaire_title : attribute_hospital_visit_questionnaire_title
         * attribute_hospital_visit_questionnaire_date : attribute_hospital_visit_questionnaire_date
         * attribute_hospital_visit_questionnaire_department_name : attribute_hospital_visit_questionnaire_department_name
         * attribute_hospital_visit_questionnaire_doctor_name : attribute_hospital_visit_questionnaire_doctor_name
         * attribute_hospital_visit_questionnaire_patient_name : attribute_hospital_visit_questionnaire_patient_name
         */
        String msg_type = "attribute_msg_type_hospital_visit";
        /**
         * From here down, each field's initial value is the same text as the field's own name.
         */
        String attribute_hospital_visit_questionnaire_url = "attribute_hospital_visit_questionnaire_url";
        String attribute_hospital_visit_questionnaire_id = "attribute_hospital_visit_questionnaire_id";
        String attribute_hospital_visit_questionnaire_title = "attribute_hospital_visit_questionnaire_title";
        String attribute_hospital_visit_questionnaire_date = "attribute_hospital_visit_questionnaire_date";
        String attribute_hospital_visit_questionnaire_department_name = "attribute_hospital_visit_questionnaire_department_name";
        String attribute_hospital_visit_questionnaire_doctor_name = "attribute_hospital_visit_questionnaire_doctor_name";
        String attribute_hospital_visit_questionnaire_patient_name = "attribute_hospital_visit_questionnaire_patient_name";
    }
}
