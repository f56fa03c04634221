/*
 * Unblocks a user through ReviewApi and, only on success, removes every entry with that userId
 * from listState and shows a short toast. A failure is swallowed and leaves the list unchanged.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import app.data.repository.BlockedReviewUser
import app.data.repository.ReviewApi

suspend fun removeItem(
    repository: ReviewApi,
    item: BlockedReviewUser,
    context: Context,
    listState: MutableState<List<BlockedReviewUser>?>,
) {
    runCatching { repository.unblockUser(item.userId) }.onSuccess {
        // orEmpty treats a null list as empty, so the result is then an empty list.
        listState.value = listState.value.orEmpty().filterNot { it.userId == item.userId }
        Toast.makeText(context, R.string.authx_user_unblocked, Toast.LENGTH_SHORT).show()
    }
}
