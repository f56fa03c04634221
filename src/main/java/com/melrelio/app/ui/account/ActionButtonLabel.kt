/*
 * Shows the contact_field string as a row label; being private, only this file can use it.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
private fun RowScope.ActionButtonLabel() {
    Text(stringResource(R.string.contact_field))
}
