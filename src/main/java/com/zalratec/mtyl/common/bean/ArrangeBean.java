/*
 * Empty class with no members and no BaseBean parent.
 */
package com.zalratec.mtyl.common.bean;

public class ArrangeBean {
}
