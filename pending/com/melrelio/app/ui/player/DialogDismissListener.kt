/*
 * On dismissal, tells the view model which dialog key closed, then runs the given callback.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface

class DialogDismissListener(
    private val activity: PlayerActivity,
    private val key: Any,
    private val onDismissed: () -> Unit
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.viewModel.onDialogDismissed(key)
        onDismissed()
    }
}
