/*
 * Contract for an authorization page: configure, react to resume, then release.
 */
package com.zalratec.mtyl.common.uverify;

public interface AuthPageLifecycle {
    /**
     * 配置授权页的ui
     */
    void configure();

    void onResume();

    /**
     * 重置ui，避免多次调用造成设置冲突
     */
    void release();
}
