/*
 * Holds a row-scoped composable that renders the shared cancel string as text, usable as button
 * content.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

internal val CancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel))
}
