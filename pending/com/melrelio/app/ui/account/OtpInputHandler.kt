/*
 * Filters raw text-field input down to a code of at most six digits, stores it in shared Compose
 * state, and hands a complete code to onCodeEntered.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountEditor
import app.account.CatalogAccountService
import kotlinx.coroutines.CoroutineScope

class OtpInputHandler(
    private val repository: CatalogAccountService,
    private val context: Context,
    private val codeState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val isBusy: MutableState<Boolean>,
    private val isSent: MutableState<Boolean>,
    private val onVerified: (AccountEditor) -> Unit,
    private val scope: CoroutineScope,
) : (String) -> Unit {
    override operator fun invoke(raw: String) {
        // Non-digits are dropped and extra digits cut off, so pasting "12-34 567" gives "123456".
        val code = raw.filter { it in '0'..'9' }.take(6)
        codeState.value = code
        errorState.value = null
        // Only exactly six digits trigger onCodeEntered; shorter input just updates the state.
        if (code.length == 6) onCodeEntered(scope, isBusy, isSent, errorState, repository, onVerified, context, codeState, code)
    }
}
