/*
 * Draws the change label in the given colour; the RowScope receiver lets it serve as a button's
 * row content.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.TextButtonLabel(renderedColor: Color) {
    Text(text = stringResource(R.string.account_change), color = renderedColor)
}
