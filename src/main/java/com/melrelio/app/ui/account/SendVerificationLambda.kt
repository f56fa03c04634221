/*
 * Sets the account's display name to input, then clears the loading flag and shows a success
 * toast.
 */
package com.melrelio.app.ui.account

import app.account.ApiException2
import app.account.CatalogAccountService
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

internal class SendVerificationLambda(
    private val repository: CatalogAccountService,
    private val input: String,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.updateDisplayName(input)
            // The flag is cleared only on success.
            loadingState.value = false
            Toast.makeText(context, R.string.account_display_name_updated, 0).show()
        }
        catch (error: ApiException2) {
            Toast.makeText(context, error.toUserMessage(context), 0).show()
        }
        catch (error: Exception) {
            Toast.makeText(context, R.string.account_display_name_failed, 0).show()
        }
    }
}
