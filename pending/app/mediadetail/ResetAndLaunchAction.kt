/*
 * When invoked, clears the activity's pendingPlayback and then launches ResetStateCoroutine with
 * the stored callback, repository and config in the activity's lifecycleScope, so the coroutine is
 * cancelled once that lifecycle is destroyed.
 */
package app.mediadetail

import androidx.lifecycle.lifecycleScope

import com.melrelio.app.ui.detail.MediaDetailActivity

import app.zaldadex.ActionCallback
import app.zaldadex.DetailConfig
import app.data.repository.ZaldaDex

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.launch

class ResetAndLaunchAction(
    val activity: MediaDetailActivity,
    val state: ActionCallback,
    val repository: ZaldaDex,
    val config: DetailConfig,
) : Function0<Unit> {

    override fun invoke() {
        activity.pendingPlayback.value = null
        activity.lifecycleScope.launch(
            block = ResetStateCoroutine(
                state,
                repository,
                config,
                activity,
                null,
            ),
        )
    }
}
