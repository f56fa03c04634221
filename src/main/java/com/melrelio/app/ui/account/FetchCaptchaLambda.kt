/*
 * Suspending block that stores what fetchPhone returns in resultState, but only while readyState
 * reports a valid session.
 */
package com.melrelio.app.ui.account

import app.account.AccountEditor
import app.account.CatalogAccountService
import app.account.CatalogAccountState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class FetchCaptchaLambda(
    private val repository: CatalogAccountService,
    private val readyState: MutableState<CatalogAccountState>,
    private val resultState: MutableState<AccountEditor?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An invalid session clears any earlier result rather than leaving it in place.
        if (!readyState.value.isSessionValid) {
            resultState.value = null
            return
        }
        val load = runCatching { repository.fetchPhone() }
        // A failed fetch returns quietly and keeps the previous value in resultState.
        if (!load.isSuccess) return
        resultState.value = load.getOrNull()
    }
}
