/*
 * Holds two suspend actions, each setting the activity's screen state to IdleSourceState whatever
 * state it was in.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.CoroutineScope

internal class SourceResetSuspend(private val activity: MediaSourceManageActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.sourceState = IdleSourceState
    }
}

internal class ListReturnSuspend(private val activity: MediaSourceManageActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.sourceState = IdleSourceState
    }
}
