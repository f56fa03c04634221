/*
 * Clears the captcha controller's state, then resets the busy flag and shows a reset toast.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService

suspend fun ClearStateCoroutine(
    repository: CatalogAccountService,
    context: Context,
    state: MutableState<Boolean>,
) {
    // If this throws, the flag reset and toast are skipped.
    repository.clearState()
    state.setBusy(false)
    Toast.makeText(context, com.melrelio.catalog.R.string.captcha_dialog_reset_toast, Toast.LENGTH_SHORT).show()
}
