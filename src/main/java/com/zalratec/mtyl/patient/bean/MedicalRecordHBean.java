/*
 * Groups MedicalRecordBean.InfoEntity rows under one hospital, together with an event type and two
 * flags, isOpen and isSelect. Callers build it with one of the two filled constructors, or with
 * the empty one plus setters, then read the flags and the row list back. No method changes
 * anything but its own field, and it is Serializable together with its rows.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicalRecordHBean  extends BaseBean implements Serializable {
	private String hospital_id;
    private String hospitalName;
    private boolean isSelect;
    /**
     * Only the six-argument constructor and setOpen set this. The four-argument constructor leaves
     * it false and leaves hospital_id null.
     */
    private boolean isOpen;
    private int event_type;
    /**
     * Held by reference: the constructors and setList store the caller's list itself, so edits to
     * that list show here. A null list passed in stays null.
     */
    private ArrayList<MedicalRecordBean.InfoEntity> list;

    public MedicalRecordHBean() {
       
    }
    
    public MedicalRecordHBean(int event_type, String hospitalName, boolean isSelect, ArrayList<MedicalRecordBean.InfoEntity> list) {
        this.event_type = event_type;
        this.hospitalName = hospitalName;
        this.isSelect = isSelect;
        this.list = list;
    }
    
    public MedicalRecordHBean(int event_type,String hospital_id, String hospitalName, boolean isOpen, boolean isSelect, ArrayList<MedicalRecordBean.InfoEntity> list) {
        this.event_type = event_type;
        this.hospital_id = hospital_id;
        this.hospitalName = hospitalName;
        this.isOpen = isOpen;
        this.isSelect = isSelect;
        this.list = list;
    }

    public String getHospital_id() {
		return hospital_id;
	}

	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}

	public boolean isOpen() {
        return isOpen;
    }



    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ArrayList<MedicalRecordBean.InfoEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MedicalRecordBean.InfoEntity> list) {
        this.list = list;
    }


}
