/*
 * Shows one localized string as Text; the RowScope receiver limits it to Row-scoped content.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
fun RowScope.ActionLabel() {
    Text(stringResource(R.string.verification_send_hex_hex))
}
