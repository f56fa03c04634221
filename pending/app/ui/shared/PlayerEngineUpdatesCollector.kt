/*
 * Suspending block that runs a PlayerEngineLoader for the activity each time it reaches STARTED
 * and cancels it when the activity drops below that state.
 */
package app.ui.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import kotlinx.coroutines.CoroutineScope

internal class PlayerEngineUpdatesCollector(
    private val activity: PlayerEngineUpdatesActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, PlayerEngineLoader(activity))
    }
}
