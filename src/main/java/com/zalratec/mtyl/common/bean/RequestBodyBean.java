/*
 * Adds no members to BaseBean. Several request beans here use it as their parent type.
 */
package com.zalratec.mtyl.common.bean;

public class RequestBodyBean extends BaseBean {
}
