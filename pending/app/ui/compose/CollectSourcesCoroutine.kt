/*
 * Collects the coordinator's choices flow into a collector built for this activity, suspending
 * while collection runs.
 */
package app.ui.compose

import com.melrelio.app.ui.detail.MediaDetailActivity

private suspend fun MediaDetailActivity.collectSources() {
    crossSourceCoordinator.choices.collect(
        collector2(this@collectSources)
    )
}
