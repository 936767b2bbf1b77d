/*
 * Shows a two-button permission prompt as soon as it is constructed. The dialog cannot be canceled
 * by the back key or by touching outside it, so one of the buttons must be pressed. Yes dismisses
 * the dialog and calls onConfirm. No dismisses it and calls onCancel. Both buttons use the
 * callback passed to the constructor.
 */
package com.zalratec.mtyl.common.uitls;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class PermissionRequestDialog {
    private PermissionCallback listener;

    public PermissionRequestDialog(Activity context, PermissionCallback callback) {
        View view = View.inflate(context, R.layout.layout_permission_request_dialog, null);

        TextView tvNo = view.findViewById(R.id.tvNo_permissionRequestDialog);
        TextView tvYes = view.findViewById(R.id.tvYes_permissionRequestDialog);

        Dialog dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(view);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        tvNo.setOnClickListener(v -> dismissAndNotify(dialog, callback, v));


        // Together with setCancelable(false), this means the dialog can only be closed through the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void dismissAndNotify(Dialog dialog, PermissionCallback callback, View v) {
        dialog.dismiss();
        // A null callback is ignored, so the dialog just closes.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void setListener(PermissionCallback listener) {
        this.listener = listener;
    }

    public interface PermissionCallback {

        void onConfirm();

        void onCancel();
    }
}
