/*
 * Defines a callback that only launches a coroutine in the supplied scope, handing it the review
 * API, the blocked user, the context and the list state. Invoking it returns immediately.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.BlockedReviewUser
import app.data.repository.ReviewApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveAccountAction(
    private val scope: CoroutineScope,
    private val api: ReviewApi,
    private val user: BlockedReviewUser,
    private val context: Context,
    private val state: MutableState<List<BlockedReviewUser>?>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { removeItem(api, user, context, state) }
    }
}
