/*
 * On dismiss, marks the key as dismissed in the view model first, then runs the callback.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface

class DismissCallbackListener(
    private val activity: PlayerActivity,
    private val key: Any,
    private val onDismissed: () -> Unit,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        activity.viewModel.markDismissed(key)
        onDismissed()
    }
}
