/*
 * Shows a text button that passes the pending id to the callback when clicked.
 */
package com.melrelio.app.ui.account

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConditionalTextButton(
    pendingId: String?,
    profileName: String?,
    valuePath: String?,
    snackbarHost: (String?) -> Unit
) {
    // With pending "a", profile "b" and a null third value, the button is enabled; a null pending
    // id, equal ids or any non-null third value disables it.
    val enabled = pendingId != null && pendingId != profileName && valuePath == null
    TextButton(
        onClick = { snackbarHost(pendingId) },
        enabled = enabled,
        content = ComposableLambdaHolder.contentLambdaG
    )
}
