/*
 * An empty subclass that adds nothing to what BaseBean already provides.
 */
package com.zalratec.mtyl.doctor.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class PrescriptionInfoBean extends BaseBean {
}
