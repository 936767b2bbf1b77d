package com.zalratec.mtyl.common.bean;

/**
 * A chat user's online state.
 */
public class UserOnlineStateBean extends BaseBean {

    public static class InfoEntity {
    }
}
