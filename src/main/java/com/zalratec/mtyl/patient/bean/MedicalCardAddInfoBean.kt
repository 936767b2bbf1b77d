/*
 * Extends BaseBean with one private nullable card_no that starts as null.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class MedicalCardAddInfoBean : BaseBean() {
	private var card_no: String? = null

}
