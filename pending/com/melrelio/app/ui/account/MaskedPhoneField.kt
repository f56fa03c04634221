/*
 * Renders the verification-code input used once a masked phone number is known, with a hint shown
 * while the field is empty. Every value it reads or writes lives in MutableState objects owned by
 * the caller. Typing digits updates phoneNumber, and the sixth digit sends the code to the account
 * service in the caller's coroutine scope. On success the returned phone goes to onPhoneChanged;
 * on failure the error state is set and the input is cleared for another try.
 */
package com.melrelio.app.ui.account

import app.account.CatalogAccountService
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive

@Composable
internal fun MaskedPhoneField(
    placeholderColor: androidx.compose.ui.graphics.Color,
    inputTextColor: androidx.compose.ui.graphics.Color,
    cursorColor: androidx.compose.ui.graphics.Color,
    scope: CoroutineScope,
    controller: CatalogAccountService,
    onPhoneChanged: (String) -> Unit,
    context: Context,
    phoneNumber: MutableState<String>,
    maskedPhone: MutableState<String?>,
    codeState: MutableState<String?>,
    errorState: MutableState<String?>
) {
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp), contentAlignment = Alignment.CenterStart) {
        if (phoneNumber.value.isEmpty()) {
            val masked = maskedPhone.value
            // With no masked phone this shows the phone-login prompt; otherwise an 11-character
            // value is shortened to first three, four asterisks, last four ("13812345678" becomes
            // "138****5678"), and any other length is shown unchanged.
            val displayText = if (masked == null) stringResource(R.string.aisri_phone_login)
            else stringResource(R.string.aisri_verify_hint, if (masked.length == 11) "${masked.take(3)}****${masked.takeLast(4)}" else masked)
            Text(displayText, color = placeholderColor, fontSize = 15.sp)
        }
        BasicTextField(
            value = phoneNumber.value,
            onValueChange = { input ->
                val digits = input.filter { it.isDigit() }.take(6)
                phoneNumber.value = digits
                if (digits.length >= 6 && maskedPhone.value != null) {
                    // The elvis exits the lambda without sending anything if the masked phone has
                    // become null since the check above.
                    val phone = maskedPhone.value ?: return@BasicTextField
                    codeState.value = digits
                    errorState.value = null
                    // Each sixth-digit edit launches its own verification call; nothing here
                    // cancels or blocks an earlier one.
                    scope.launch {
                        try {
                            val result = controller.verifyActionCode(context, phone, digits)
                            val m = result["masked_phone"]?.jsonPrimitive?.content
                            // A blank or missing masked_phone keeps the stored value.
                            if (!m.isNullOrBlank()) maskedPhone.value = m
                            // The phone passed on falls back to the masked value, then to an empty
                            // string.
                            val phoneValue = result["phone"]?.jsonPrimitive?.content ?: maskedPhone.value ?: ""
                            onPhoneChanged(phoneValue)
                        } catch (e: Exception) {
                            // Clearing the code and the input lets the user type a fresh six
                            // digits, which triggers a new attempt.
                            errorState.value = e.message
                            codeState.value = null
                            phoneNumber.value = ""
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = maskedPhone.value != null,
            textStyle = TextStyle(color = inputTextColor, fontSize = 15.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(cursorColor)
        )
    }
}
