/*
 * Builds a no-argument callback that clears one boolean flag and marks the loading state true. It
 * then launches a coroutine in the given scope, passing it the service, the context and the
 * loading state.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitLoginAction(
    private val scope: CoroutineScope,
    private val valuePath: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val service: CatalogAccountService,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // Both flags are set before the launch, so the coroutine always starts with loading
        // already true.
        valuePath.value = false
        loading.value = true
        scope.launch(block = ResetCaptchaLambda(service, context, loading))
    }
}
