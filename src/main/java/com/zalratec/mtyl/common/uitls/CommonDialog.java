/*
 * Shows modal dialogs built from three layouts: the shared message layout through showDialog, a
 * hospital card through showHospital and a take-number layout through showTakeNumber. The
 * showMessage and showConfirm overloads resolve string resource ids, turn a zero label id into an
 * empty label and fill in defaults before reaching showDialog. Button clicks map to DialogCallback
 * methods, center to onOk, right to onConfirm and left to onCancel, while a back-key cancel maps
 * to onDismiss. The dialog and contentView fields hold whatever the latest show call built, and
 * getDialog and setContent act on that.
 */
package com.zalratec.mtyl.common.uitls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.HospitalBean;

/**
 * Builds and shows one Dialog at a time; each show method stores its flags in fields, and each
 * dialog's cancel button follows the dismissOnCancel value of the call that showed it.
 */
public class CommonDialog {

    private Context context;
    private Dialog dialog;
    private TextView contentView;
    /**
     * Each show method assigns the flags it uses from its own arguments before reading them, so
     * values from the setters below are replaced; showHospital and showTakeNumber touch only
     * systemAlert and dismissOnCancel.
     */
    private boolean showSingleButton, systemAlert, dismissOnCancel, cancelable;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog setShowSingleButton(boolean showSingleButton) {
        this.showSingleButton = showSingleButton;
        return this;
    }

    public CommonDialog setSystemAlert(boolean systemAlert) {
        this.systemAlert = systemAlert;
        return this;
    }

    public CommonDialog setDismissOnCancel(boolean dismissOnCancel) {
        this.dismissOnCancel = dismissOnCancel;
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void showMessage(int title, int message, int leftStr, int rightStr, boolean systemAlert, DialogCallback callback) {
        showMessage(title, context.getString(message), leftStr, rightStr, systemAlert, callback);
    }

    public void showMessage(int title, String message, int leftStr, int rightStr, boolean showSingleButton, boolean systemAlert, boolean dismissOnCancel, DialogCallback callback, boolean cancelable) {
        showMessage(context.getString(title), message, leftStr, rightStr, showSingleButton, systemAlert, dismissOnCancel, callback, cancelable);
    }

    /**
     * A zero resource id for either label becomes an empty string instead of being looked up, so
     * passing 0 gives a blank button text rather than a resource lookup error.
     */
    public void showMessage(String title, String message, int leftStr, int rightStr, boolean showSingleButton, boolean systemAlert, boolean dismissOnCancel, DialogCallback callback, boolean cancelable) {
        showDialog(
                title,
                message,
                leftStr == 0 ? "" : context.getString(leftStr),
                rightStr == 0 ? "" : context.getString(rightStr),
                showSingleButton,
                systemAlert,
                dismissOnCancel,
                callback,
                cancelable
        );
    }

    /**
     * Shared by every showMessage and showConfirm overload. The dialog is created only when no
     * dialog exists yet; later calls reuse that Dialog with a freshly inflated layout.
     */
    public void showDialog(
            String title,
            String message,
            String leftStr, String rightStr,
            boolean showSingleButton,
            boolean systemAlert,
            boolean dismissOnCancel,
            DialogCallback callback,
            boolean cancelable
    ) {
        // The fields are overwritten on every call; the cancel button below uses the
        // dismissOnCancel value passed to this call.
        this.showSingleButton = showSingleButton;
        this.systemAlert = systemAlert;
        this.dismissOnCancel = dismissOnCancel;
        this.cancelable = cancelable;

        // The layout is inflated on every call; the Dialog itself is created only on the first.
        View view;
        if (dialog == null) {
            view = View.inflate(context, R.layout.layout_public_dialog, null);
            dialog = new Dialog(context, R.style.BaseDialogTheme);
            dialog.setContentView(view);
        } else {
            view = View.inflate(context, R.layout.layout_public_dialog, null);
            dialog.setContentView(view);
        }

        // The type is set on a reused Dialog but never cleared, so once one call passes true,
        // later calls on the same Dialog keep that window type even when they pass false.
        if (this.systemAlert) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        // Outside taps never close it; with cancelable true the back key cancels it, which reaches
        // the OnCancelListener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(this.cancelable);

        TextView tvTitle = view.findViewById(R.id.tvTitle_publicDialog);
        contentView = view.findViewById(R.id.tvContent_publicDialog);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvLeft = view.findViewById(R.id.tvCancel_publicDialog);
        TextView tvRight = view.findViewById(R.id.tvConfirm_publicDialog);
        TextView tvCenter = view.findViewById(R.id.tvOK_publicDialog);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        // The close icon dismisses without calling the callback, because dismiss, unlike cancel,
        // does not fire the OnCancelListener.
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvTitle.setText(title);
        contentView.setText(message);
        // Posted so it runs after layout, when getLineCount is known; before layout a TextView
        // reports 0 lines. Each call inflates a fresh view, so the gravity of a previous message
        // does not carry over.
        contentView.post(() -> centerContent());

        // With a single button the leftStr and rightStr texts are ignored; otherwise the center
        // button keeps whatever visibility the layout gives it.
        if (showSingleButton) {
            tvCenter.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            tvLeft.setVisibility(View.GONE);
        } else {
            tvRight.setText(rightStr);
            tvLeft.setText(leftStr);
        }

        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onOk();
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When dismissOnCancel is false the dialog stays open and onCancel still runs,
                // leaving the caller to close it.
                if (dismissOnCancel) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // Only a real cancel, such as the back key, reaches here, and it calls onDismiss, not
        // onCancel; the buttons and close icon use dismiss and never trigger it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

    }

    /**
     * Reads the contentView field when the posted task runs, so if another show call has replaced
     * it in the meantime, the newer view is the one centered.
     */
    private void centerContent() {
        if (this.contentView.getLineCount() == 1) {
            this.contentView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Always builds a new Dialog and stores it in the dialog field, so a later showDialog reuses
     * this one; the Dialog held before is not dismissed here. No cancelable flag is applied, so
     * the Dialog keeps its default and the back key cancels it.
     */
    public void showHospital(
            HospitalBean.InfoEntity infoEntity,
            boolean systemAlert,
            boolean dismissOnCancel,
            DialogCallback callback
    ) {
        this.systemAlert = systemAlert;
        this.dismissOnCancel = dismissOnCancel;

        View view;
        view = View.inflate(context, R.layout.layout_hospital_dialog, null);
        dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(view);
        // Captured so the listeners below close this Dialog even after a later show call points
        // the dialog field elsewhere.
        final Dialog hospitalDialog = dialog;

        if (this.systemAlert) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        imgLogo = view.findViewById(R.id.imgLogo);
        tvName = view.findViewById(R.id.tvName);
        tvLevel = view.findViewById(R.id.tvLevel);
        tvMedinsurance = view.findViewById(R.id.tvMedinsurance);
        tvAddress = view.findViewById(R.id.tvAddress);

        // A null infoEntity leaves the layout's own texts and image in place.
        if (infoEntity != null) {
            ImageLoader.loadImage(context, imgLogo, infoEntity.getImgurl(), R.drawable.bg_home_hospital_loading);
            tvName.setText(infoEntity.getName());
            tvLevel.setText(AppHelper.getLevelName(infoEntity.getLevel()));
            // A medinsurance of 0 hides the tag and 1 shows it; any other value leaves the
            // layout's visibility as it is.
            int medinsurance = infoEntity.getMedinsurance();
            if (medinsurance == 0) {
                tvMedinsurance.setVisibility(View.GONE);
            } else if (medinsurance == 1) {
                tvMedinsurance.setVisibility(View.VISIBLE);
            }
            tvAddress.setText(infoEntity.getRegaddr());
        }
        contentView = view.findViewById(R.id.tvContent_publicDialog);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvLeft = view.findViewById(R.id.tvCancel_publicDialog);
        TextView tvRight = view.findViewById(R.id.tvConfirm_publicDialog);
        TextView tvCenter = view.findViewById(R.id.tvOK_publicDialog);
        contentView.post(() -> centerContentHospital());

        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalDialog.dismiss();
                if (callback != null) {
                    callback.onOk();
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hospitalDialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnCancel) {
                    hospitalDialog.dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

    }

    /**
     * Same single-line centering as centerContent, applied to the hospital layout's content view.
     */
    private void centerContentHospital() {
        if (this.contentView.getLineCount() == 1) {
            this.contentView.setGravity(Gravity.CENTER);
        }
    }

    private ImageView imgLogo;
    private TextView tvName, tvLevel, tvMedinsurance, tvAddress;

    /**
     * Takes no message text; the content comes from the layout, or from setContent afterwards,
     * since contentView is pointed at this layout's content view. Like showHospital it always
     * creates a new Dialog and applies no cancelable flag.
     */
    public void showTakeNumber(boolean systemAlert, boolean dismissOnCancel, DialogCallback callback) {
        this.systemAlert = systemAlert;
        this.dismissOnCancel = dismissOnCancel;

        View view;
        view = View.inflate(context, R.layout.layout_take_number_dialog, null);
        dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(view);

        if (this.systemAlert) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        contentView = view.findViewById(R.id.tvContent_publicDialog);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvLeft = view.findViewById(R.id.tvCancel_publicDialog);
        TextView tvRight = view.findViewById(R.id.tvConfirm_publicDialog);
        TextView tvCenter = view.findViewById(R.id.tvOK_publicDialog);
        contentView.post(() -> centerContentNumber());

        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onOk();
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnCancel) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

    }

    private void centerContentNumber() {
        if (this.contentView.getLineCount() == 1) {
            this.contentView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The showConfirm overloads all use the hint title, let the left button dismiss and never set
     * a system alert; they differ in message source, labels, cancelable and single-button mode.
     */
    public void showConfirm(String message, DialogCallback callback, boolean cancelable) {
        showMessage(R.string.hint, message, R.string.cancel2, R.string.confirm, false, false, true, callback, cancelable);
    }

    public void showConfirm(String message, DialogCallback callback) {
        showMessage(R.string.hint, message, R.string.cancel2, R.string.confirm, false, false, true, callback, true);
    }

    /**
     * This overload takes rightStr before leftStr but hands them to showDialog in left, right
     * order; the strings are used as given, not looked up.
     */
    public void showConfirm(String message, DialogCallback callback, String rightStr, String leftStr) {
        showDialog(context.getString(R.string.hint), message, leftStr, rightStr, false, false, true, callback, true);
    }

    /**
     * With showSingleButton true the cancel2 and confirm labels are ignored and only the center
     * button shows.
     */
    public void showConfirm(String message, DialogCallback callback, boolean cancelable, boolean showSingleButton) {
        showMessage(R.string.hint, message, R.string.cancel2, R.string.confirm, showSingleButton, false, true, callback, cancelable);
    }

    public void showConfirm(int message, DialogCallback callback, boolean cancelable) {
        showMessage(R.string.hint, context.getString(message), R.string.cancel2, R.string.confirm, false, false, true, callback, cancelable);
    }

    public void showConfirm(int message, DialogCallback callback) {
        showMessage(R.string.hint, context.getString(message), R.string.cancel2, R.string.confirm, false, false, true, callback, true);
    }

    public void showMessage(int title, String message, int leftStr, int rightStr, boolean systemAlert, DialogCallback callback) {
        showMessage(title, message, leftStr, rightStr, systemAlert, false, true, callback, true);
    }

    /**
     * Defaults here: single button off, no system alert, and the left button dismisses.
     */
    public void showMessage(int title, String message, int cancelStr, int confirmStr, DialogCallback callback, boolean cancelable) {
        showMessage(title, message, cancelStr, confirmStr, false, false, true, callback, cancelable);
    }

    public void showMessage(String title, String message, int cancelStr, int confirmStr, DialogCallback callback, boolean cancelable) {
        showMessage(title, message, cancelStr, confirmStr, false, false, true, callback, cancelable);
    }

    public void showMessage(int title, int message, int cancelStr, int confirmStr, DialogCallback callback, boolean cancelable) {
        showMessage(title, context.getString(message), cancelStr, confirmStr, false, false, true, callback, cancelable);
    }

    public void showMessage(int title, String message, int cancelStr, int confirmStr, boolean systemAlert, boolean dismissOnCancel, DialogCallback callback) {
        showMessage(title, message, cancelStr, confirmStr, systemAlert, false, dismissOnCancel, callback, true);
    }

    /**
     * This overload and the next let the caller keep the dialog open on the left button by passing
     * dismissOnCancel as false.
     */
    public void showMessage(int title, int message, int cancelStr, int confirmStr, boolean dismissOnCancel, DialogCallback callback, boolean cancelable) {
        showMessage(title, context.getString(message), cancelStr, confirmStr, false, false, dismissOnCancel, callback, cancelable);

    }

    public void showMessage(int title, String message, int cancelStr, int confirmStr, boolean dismissOnCancel, DialogCallback callback, boolean cancelable) {
        showMessage(title, message, cancelStr, confirmStr, false, false, dismissOnCancel, callback, cancelable);
    }

    /**
     * Null until the first show call; afterwards it is the Dialog most recently created or reused.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * onOk and onConfirm run after the dialog is dismissed, onCancel may run with it still
     * showing, and onDismiss fires only on a cancel, not on every close.
     */
    public interface DialogCallback {
        void onConfirm();

        void onOk();

        void onDismiss();

        void onCancel();
    }

    /**
     * Must follow a show call, since contentView is null until one runs; it then replaces the text
     * of the latest dialog's content view without centering it again.
     */
    public void setContent(String string) {
        contentView.setText(string);
    }

    /**
     * Does nothing in all four methods; subclass it to override only the events needed.
     */
    public static class EmptyDialogCallback implements DialogCallback {

        @Override
        public void onConfirm() {

        }

        @Override
        public void onOk() {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onCancel() {

        }
    }
}
