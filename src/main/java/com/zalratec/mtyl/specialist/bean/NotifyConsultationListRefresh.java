package com.zalratec.mtyl.specialist.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * 通知刷新会诊列表的消息类
 */

public class NotifyConsultationListRefresh extends BaseBean{
}
