/*
 * Holds a row-scoped composable that renders the account save string as text, usable as button
 * content.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

internal val ConfirmButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.account_save))
}
