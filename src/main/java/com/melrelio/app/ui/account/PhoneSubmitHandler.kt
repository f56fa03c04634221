/*
 * On each call, it stores the given AccountEditor as the selected phone, clears the isSubmitting
 * flag and shows a short saved toast. It keeps no state beyond the two shared MutableStates and
 * the Context.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.account.AccountEditor
import com.melrelio.app.R

internal class PhoneSubmitHandler(
    private val context: Context,
    private val selectedPhone: MutableState<AccountEditor?>,
    private val isSubmitting: MutableState<Boolean>
) : (AccountEditor) -> Unit {
    override fun invoke(phone: AccountEditor) {
        selectedPhone.value = phone
        isSubmitting.value = false
        Toast.makeText(context, R.string.account_phone_saved, Toast.LENGTH_SHORT).show()
    }
}
