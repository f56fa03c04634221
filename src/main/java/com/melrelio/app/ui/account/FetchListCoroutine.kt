/*
 * Loads blocked users into listState; any exception yields an empty list, so listState ends
 * non-null.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import app.data.repository.BlockedReviewUser
import app.data.repository.ReviewApi

suspend fun fetchList(repository: ReviewApi, listState: MutableState<List<BlockedReviewUser>?>) {
    listState.value = runCatching { repository.getBlockedUsers() }.getOrDefault(emptyList())
}
