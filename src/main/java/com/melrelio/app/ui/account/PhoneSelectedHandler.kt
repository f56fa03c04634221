/*
 * Serves as an (AccountEditor) -> Unit callback that stores the chosen editor, clears the sending
 * flag, then shows a short success toast.
 */
package com.melrelio.app.ui.account

import app.account.AccountEditor
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R

class PhoneSelectedHandler(
    private val context: Context,
    private val phoneState: MutableState<AccountEditor?>,
    private val sendingState: MutableState<Boolean>,
) : (AccountEditor) -> Unit {

    override fun invoke(phone: AccountEditor) {
        phoneState.value = phone
        sendingState.value = false
        // Toast needs a thread with a Looper, such as the main thread.
        Toast.makeText(context, R.string.edit_success, Toast.LENGTH_SHORT).show()
    }
}
