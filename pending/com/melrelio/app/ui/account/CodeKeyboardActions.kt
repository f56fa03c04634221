/*
 * Runs when the code field's keyboard action fires. It submits whatever is in codeState to
 * verifyCode, along with the shared busy, message and result states and the success callback.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import kotlinx.coroutines.CoroutineScope

class CodeKeyboardActions(
    private val repository: CatalogAccountService,
    private val context: Context,
    private val codeState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val resultState: MutableState<String?>,
    private val onSuccess: () -> Unit,
    private val scope: CoroutineScope,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(actionScope: KeyboardActionScope) {
        // Unlike the typing handler, no length check happens here, so a partial code such as "123"
        // is passed to verifyCode as it stands.
        val currentCode = codeState.value
        verifyCode(
            scope = scope,
            busyState = busyState,
            messageState = messageState,
            resultState = resultState,
            repository = repository,
            onSuccess = onSuccess,
            context = context,
            codeState = codeState,
            code = currentCode,
        )
    }
}
