/*
 * On dialog dismissal, passes the stored state to the activity view model's releaseToken, then
 * runs onDismissed, in that order.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface

internal class DismissCallback(
    private val activity: PlayerActivity,
    private val state: Any?,
    private val onDismissed: () -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.viewModel.releaseToken(state)
        onDismissed()
    }
}
