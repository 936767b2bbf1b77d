/*
 * Shows the privacy protocol from a bundled HTML asset in a WebView as soon as it is constructed.
 * The dialog cannot be canceled by the back key or by touching outside it. Accept saves
 * KEY_PRIVACY_PROTOCOL_ACCEPT as true, dismisses the dialog and calls onAccept. Decline finishes
 * every activity through ActivityStack and does not save the flag.
 */
package com.zalratec.mtyl.common.uitls;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class PrivacyProtocolDialog {
    private PrivacyCallback listener;

    public PrivacyProtocolDialog(Activity context, PrivacyCallback callback) {
        View view = View.inflate(context, R.layout.layout_privacy_protocol_dialog, null);

        WebView wbContent = view.findViewById(R.id.wv_content);
        TextView tvNo = view.findViewById(R.id.tvNo_privacyDialog);
        TextView tvYes = view.findViewById(R.id.tvYes_privacyDialog);

        wbContent.loadUrl("file:android_asset/www/user-manual-user.html");
        Dialog dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(view);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the callback runs, so code in onAccept already sees the
                // protocol as accepted.
                PreferenceStore.getPreferences(context).put(PreferenceStore.KEY_PRIVACY_PROTOCOL_ACCEPT, true);
                dialog.dismiss();
                if (callback != null) {
                    callback.onAccept();
                }
            }
        });

        tvNo.setOnClickListener(v -> onDeclineClicked(v));


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Decline neither dismisses the dialog nor calls the callback. It only finishes all
     * activities.
     */
    private static void onDeclineClicked(View v) {
        ActivityStack.getInstance().finishAllActivities();
    }

    public void setListener(PrivacyProtocolDialog.PrivacyCallback listener) {
        this.listener = listener;
    }

    public interface PrivacyCallback {
        void onAccept();
    }
}
