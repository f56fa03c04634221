/*
 * Handles edits to the code field. It keeps only the digits from the raw text, stores them in
 * codeState and clears any earlier error. Once the digits reach six, it passes them to verifyCode,
 * with errorState as the result target.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import app.account.InputSanitizer.extractCodeDigits
import kotlinx.coroutines.CoroutineScope

class CodeInputChanged(
    private val repository: CatalogAccountService,
    private val context: Context,
    private val codeState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val onSuccess: () -> Unit,
    private val scope: CoroutineScope,
) : (String) -> Unit {
    override fun invoke(raw: String) {
        val digits = extractCodeDigits(raw)
        codeState.value = digits
        // The error is cleared on every edit, so a stale message goes away as soon as the user
        // types again.
        errorState.value = null
        // Verification starts on its own once all six digits are entered.
        if (digits.length != 6) {
            return
        }

        // The freshly filtered digits are passed as code, not codeState.value, so verification
        // uses exactly the text stored above.
        verifyCode(
            scope = scope,
            busyState = busyState,
            messageState = messageState,
            resultState = errorState,
            repository = repository,
            onSuccess = onSuccess,
            context = context,
            codeState = codeState,
            code = digits,
        )
    }
}
