/*
 * Serializable request data built only through its constructors, with no getters or setters.
 */
package com.zalratec.mtyl.common.bean;

public class CreateUserInvitationCodeInfoEntity extends BaseBean {

    private int uid;
    private String hospital_id;
    private String department_id;
    private String mobile;


    /**
     * The one-argument form leaves hospital_id and department_id null.
     */
    public CreateUserInvitationCodeInfoEntity(int uid) {
        this.uid = uid;
    }

    public CreateUserInvitationCodeInfoEntity(int uid, String hospital_id, String department_id) {
        this.uid = uid;
        this.hospital_id = hospital_id;
        this.department_id = department_id;
    }
}
