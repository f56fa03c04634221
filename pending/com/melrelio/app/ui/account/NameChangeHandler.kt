package com.melrelio.app.ui.account

import app.account.CatalogAccountService
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the rename of the account in [scope] for each new name it receives.
 */
internal fun nameChangeHandler(
    scope: CoroutineScope,
    service: CatalogAccountService,
    context: Context,
    state: MutableState<String?>,
): (String) -> Unit = { newName ->
    scope.launch {
        // Each name launches its own coroutine. Earlier renames are not cancelled, so several can
        // run at once.
        renameAccount(service, newName, context, state)
    }
}
