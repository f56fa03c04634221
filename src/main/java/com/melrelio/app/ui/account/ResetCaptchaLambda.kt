/*
 * Logs the account out through the service, then clears the loading flag and shows a success
 * toast.
 */
package com.melrelio.app.ui.account

import app.account.CatalogAccountService
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

internal class ResetCaptchaLambda(
    private val repository: CatalogAccountService,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing catches here, so a throwing logout leaves the flag set and shows no toast.
        repository.logout()
        loadingState.value = false
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, R.string.logout_success, 0).show()
    }
}
