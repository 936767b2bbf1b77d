/*
 * Closes the given dialog whenever the view it is attached to is clicked.
 */
package com.zalratec.mtyl.common.ui.auth

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
