package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class MedicalCardBean : BaseBean() {
	/**
	 * result : 1
	 * info : [{"id":"1","name":"小明","sex":"","birthday":"","hospital_id":"123456","card_no":"99999","status":"1","add_time":"1465225200","auth_type":"1"}]
	 */
	var result: Int = 0
	var error: String? = ""
	/**
	 * This stays null when the response has no info array, so check it before iterating.
	 */
	var info: List<InfoEntity>? = null

	/**
	 * Property names must match the JSON keys exactly, as in the sample above.
	 */
	class InfoEntity {
		/**
		 * id : 1
		 * name : 小明
		 * sex :
		 * birthday :
		 * hospital_id : 123456
		 * card_no : 99999
		 * status : 1
		 * add_time : 1465225200
		 * auth_type : 1
		 */
		var id: Int = 0
		var name: String? = ""
		var patient_id: Int = 0 //就诊人	ID
		var hospital_id: String? = ""
		var hospital_name: String? = ""
		var card_no: String? = ""
		/**
		 * A status of 0 marks a deleted card, so filter on 1 to show only usable cards.
		 */
		var status: Int = 0 //状态	0：删除，1：正常
		/**
		 * add_time is a Long, so sample values like 1465225200 parse without loss.
		 */
		var add_time: Long = 0
		var auth_type: Int = 0//状态	1： 需要实名认证 2：无需实名认证
	}
}
