/*
 * Opens InfoAuthActivity in its not-passed mode with the audit page's identityType, then finishes
 * the audit page.
 */
package com.zalratec.mtyl.common.ui.auth;

import android.view.View;

class ModifyInfoClickListener implements View.OnClickListener {
    final AuditInfoSubscriber subscriber;

    ModifyInfoClickListener(AuditInfoSubscriber auditInfoSubscriber) {
        subscriber = auditInfoSubscriber;
    }

    @Override
    public void onClick(View v) {
        InfoAuthActivity.Companion.startNotPassed(subscriber.activity.context, subscriber.activity.identityType);
        subscriber.activity.finish();
    }
}
