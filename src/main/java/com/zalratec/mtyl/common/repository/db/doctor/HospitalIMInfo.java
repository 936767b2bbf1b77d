package com.zalratec.mtyl.common.repository.db.doctor;

/**
 * A hospital's IM account (table HOSPITAL_IMINFO, kept by HospitalIMInfoDao): its IM id, image,
 * hospital id and name, so chats with a hospital show its name and image.
 */
public class HospitalIMInfo {

    private Long id;
    private String imid;
    private String imgurl;
    private String hospitalId;
    private String hospitalName;

    public HospitalIMInfo(Long id, String imid, String imgurl, String hospitalId, String hospitalName) {
        this.id = id;
        this.imid = imid;
        this.imgurl = imgurl;
        this.hospitalId = hospitalId;
        this.hospitalName = hospitalName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

}
