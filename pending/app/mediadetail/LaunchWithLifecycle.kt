/*
 * Deferred action that, when invoked, starts the owner's engine download for one tag inside the
 * host's lifecycle scope.
 */
package app.mediadetail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchWithLifecycle(
    val owner: DownloadPicker,
    private val tag: String,
) : () -> Unit {
    override fun invoke() {
        val owner = owner
        val tag = tag
        // invoke returns at once, and the launched coroutine is cancelled if the host's lifecycle
        // is destroyed.
        owner.host.lifecycleScope.launch { owner.getAndCreateEngineDownload(tag) }
    }
}
