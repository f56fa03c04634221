/*
 * Deletes the account through the service and shows a success toast, or shows the user message of
 * an API error.
 */
package com.melrelio.app.ui.account

import app.account.ApiException2
import app.account.CatalogAccountService
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

internal class VerifyCaptchaLambda(
    private val repository: CatalogAccountService,
    private val context: Context,
    private val errorState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.deleteAccount()
            Toast.makeText(context, R.string.account_delete_success, 0).show()
        }
        catch (error: ApiException2) {
            Toast.makeText(context, error.toUserMessage(context), 0).show()
        }
        finally {
            errorState.value = false
        }
    }
}
