package com.melrelio.app.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.catalog.auth.PhoneInfo
import com.melrelio.app.R

internal class PhoneSubmitHandler(
    private val context: Context,
    private val selectedPhone: MutableState<PhoneInfo?>,
    private val isSubmitting: MutableState<Boolean>
) : (PhoneInfo) -> Unit {
    /**
     * Records the chosen phone and clears the submitting flag, then confirms with a short toast.
     */
    override fun invoke(phone: PhoneInfo) {
        selectedPhone.value = phone
        isSubmitting.value = false
        Toast.makeText(context, R.string.account_phone_saved, Toast.LENGTH_SHORT).show()
    }
}
