/*
 * An EaseUser subclass that only passes the username to the parent constructor.
 */
package com.zalratec.mtyl.common.im;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人联系人
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }
}
