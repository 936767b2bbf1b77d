/*
 * Empty Serializable root; subclasses become Serializable by extending it.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
