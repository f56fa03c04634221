/*
 * Picks one of two composable screens by a kind code: kind 0 shows the work list for an
 * ActorDetailActivity, and any other kind shows a provider picker that opens cloud login.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.Composable
import app.ui.compose.ProviderPicker
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import app.epg.WorkListScreen

class ActorDetailComposeLambda(
    private val kind: Int,
    private val target: Any
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as ActorDetailActivity
                // The back action finishes the activity, and work clicks go to an
                // ActorMediaClickHandler of kind 0 bound to the same activity.
                WorkListScreen(activity.viewModel, { activity.finish() }, ActorMediaClickHandler(0, activity))
            }
            else -> ProviderPicker((target as CloudStorageFragment)::openCloudProviderLogin, false)
        }
    }
}
