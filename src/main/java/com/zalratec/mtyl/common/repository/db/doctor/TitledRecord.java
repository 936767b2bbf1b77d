package com.zalratec.mtyl.common.repository.db.doctor;

/**
 * A medical-record authorisation (table PATIENT_MRAUTH, kept by PatientMRAuthDao): the records
 * (comma-separated visit ids) that the user fromId let the user toId see, and the hospital.
 */
public class TitledRecord {

    private Long id;
    private String hospitalId;
    private String visitIds;
    private String fromId;
    private String toId;

    public TitledRecord(Long id, String hospitalId, String visitIds, String fromId, String toId) {
        this.id = id;
        this.hospitalId = hospitalId;
        this.visitIds = visitIds;
        this.fromId = fromId;
        this.toId = toId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getVisitIds() {
        return visitIds;
    }

    public void setVisitIds(String visitIds) {
        this.visitIds = visitIds;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
