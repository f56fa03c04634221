/*
 * Shows the blocked review users held in itemsState, choosing one of three layouts from its value:
 * a small centred spinner while it is null, a secondary-coloured message when the list is empty,
 * and otherwise a column with one row per user. Each row pairs a single-line, ellipsized label
 * with an unlock button. That button's click handler is a SaveAccountAction given the scope, the
 * controller, that row's item, the context and the same itemsState this composable reads, so any
 * change that handler writes to the state is redrawn here.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R
import app.data.repository.ReviewApi
import app.data.repository.BlockedReviewUser
import kotlinx.coroutines.CoroutineScope

@Composable
fun AccountListContent(
    itemsState: MutableState<List<BlockedReviewUser>?>,
    scope: CoroutineScope,
    controller: ReviewApi,
    context: Context,
) {
    val items = itemsState.value
    // A null list is treated as still loading, and the early return keeps the empty and list
    // branches from running on it.
    if (items == null) {
        Box(
            modifier = Modifier.fillMaxWidth().height(80.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
        return
    }

    // An empty list shows a message in place of an empty column.
    if (items.isEmpty()) {
        Text(
            text = stringResource(R.string.reviews_blocked_users_empty),
            color = colorResource(R.color.text_secondary),
            fontSize = 14.sp,
        )
        return
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank display name, including one made only of spaces such as " ", falls back
                // to the user id, so that user is listed by id.
                val label = item.displayName.ifBlank { item.userId }
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                TextButton(
                    onClick = SaveAccountAction(scope, controller, item, context, itemsState),
                ) {
                    Icon(
                        imageVector = Icons.Filled.LockOpen,
                        contentDescription = stringResource(
                            R.string.reviews_blocked_users_unblock,
                        ),
                        modifier = Modifier.size(18.dp),
                        tint = Color(0xFF4CAF50),
                    )
                }
            }
        }
    }
}
