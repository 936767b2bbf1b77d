/*
 * Shows an input dialog for a refund reason as soon as it is constructed, and opens the soft
 * keyboard. Cancel dismisses the dialog and calls onCancel. Confirm trims the input and, if it is
 * not empty, passes it and the Dialog to the listener without dismissing, so the listener must
 * close it. Empty input shows a hint below the field, and any later edit clears that hint.
 */
package com.zalratec.mtyl.common.uitls;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.publicutils.KeyboardUtils;

public class RefundReasonDialog {

    /**
     * Stored as a field because the confirm handler, the text watcher and getHintView all use it.
     */
    private final TextView tvInputHint;

    public RefundReasonDialog(Context context, String msg, RefundConfirmListener listener) {
        View view = View.inflate(context, R.layout.layout_order_refund_enter_reason, null);

        TextView tvMsg = view.findViewById(R.id.tvMsg_refundEnterReason);
        EditText etIDCard = view.findViewById(R.id.etIDCard_refundEnterReason);
        TextView tvCancel = view.findViewById(R.id.tvCancel_refundEnterReason);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm_refundEnterReason);

        tvInputHint = view.findViewById(R.id.tvInputHint_refundEnterReason);

        Dialog dialog = new Dialog(context, R.style.inputDialog);
        dialog.setContentView(view);
        dialog.show();

        // The keyboard is requested after the dialog is shown.
        KeyboardUtils.showSoftInput(context, etIDCard);

        // A null or empty msg keeps the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }

        tvCancel.setOnClickListener(v -> {
            dismissDialog(dialog, v);
            if (listener != null) {
                listener.onCancel();
            }
        });

        // Confirm goes through onConfirmClicked, which checks the input and leaves the dialog
        // open.
        tvConfirm.setOnClickListener((v) -> onConfirmClicked(listener, etIDCard, dialog, v));

        etIDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the hint, including deleting text.
                tvInputHint.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * With a null listener, confirm does nothing and the dialog stays open.
     */
    private void onConfirmClicked(RefundConfirmListener listener, EditText etIDCard, Dialog dialog, View v) {
        if (listener != null) {
            String content = etIDCard.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // An empty or whitespace-only reason shows the hint and keeps the dialog open.
                tvInputHint.setText(R.string.enter_refund_reason);
                return;
            }
            // The dialog is handed over so the listener can dismiss it when it is done, for
            // example after a request succeeds.
            listener.onConfirm(content, dialog);
        }
    }

    public interface RefundConfirmListener {
        void onConfirm(String reason, Dialog dialog);

        void onCancel();
    }

    /**
     * Returns the same view that validation writes to, so callers can show their own messages in
     * it.
     */
    public TextView getHintView() {
        return tvInputHint;
    }
}
