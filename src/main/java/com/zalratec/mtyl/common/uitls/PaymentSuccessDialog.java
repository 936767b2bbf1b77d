/*
 * Shows a one-button payment message dialog as soon as it is constructed. Tapping confirm
 * dismisses it, and every dismissal then calls the optional DismissListener. The object keeps no
 * reference to the dialog, so it cannot be closed from outside.
 */
package com.zalratec.mtyl.common.uitls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class PaymentSuccessDialog {
    public PaymentSuccessDialog(Context context, String msg, DismissListener listener) {
        View view = View.inflate(context, R.layout.layout_payment_success_dialog, null);

        TextView tvMsg = view.findViewById(R.id.tvMsg_paymentSuccessDialog);
        TextView tvConfirm = view.findViewById(R.id.tvOK_paymentSuccessDialog);

        tvMsg.setText(msg);

        Dialog dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(view);
        dialog.show();

        // Confirm only dismisses the dialog. The listener is called from the dismiss callback
        // below.
        tvConfirm.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.setOnDismissListener(dialog1 -> notifyDismiss(listener, dialog1));
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * A null listener is ignored. Because this runs on every dismissal, the listener also fires
     * when the dialog is closed without pressing confirm.
     */
    private static void notifyDismiss(DismissListener listener, DialogInterface dialog1) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
