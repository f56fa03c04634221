@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * A callback whose kind picks one of two jobs: building a platform magnifier modifier, or passing
 * a media item and an open database connection to a channel store's source adapter. For kind 0,
 * the owner must be a Density, the state a MutableState, and the argument an offset function. For
 * other kinds, the owner is the store, the state is the media item, and the argument is the
 * connection.
 */
package app.ui

import android.os.Build
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl
import androidx.compose.foundation.isPlatformMagnifierSupported
import androidx.compose.foundation.magnifier_jPUL71Q
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.sqlite.SQLiteConnection
import app.model.PlayerSource
import app.data.sql.ChannelStore

class MagnifierFactory(
    private val kind: Int,
    private val owner: Any?,
    private val state: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val function = input as (() -> Any?)?
                val modifier = Modifier.Companion
                // ListSubmitter kind 0 ignores the density it receives and returns the Offset that
                // the given function yields.
                val listSubmitter = ListSubmitter(0, function)
                val continueWatchingUpdate = ContinueWatchingUpdate(
                    owner as Density,
                    state as MutableState<Any?>,
                )
                // This check runs before a factory is chosen, so an unsupported platform fails
                // with this exception and never reaches an API-specific implementation.
                if (!isPlatformMagnifierSupported()) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                // API 28 has its own implementation, and every higher level shares the API 29 one.
                val factory = if (Build.VERSION.SDK_INT == 28) {
                    PlatformMagnifierFactoryApi28Impl
                } else {
                    PlatformMagnifierFactoryApi29Impl
                }
                return magnifier_jPUL71Q(
                    modifier,
                    listSubmitter,
                    continueWatchingUpdate,
                    factory,
                )
            }

            else -> {
                val connection = input as SQLiteConnection
                val store = owner as ChannelStore
                val mediaItem = state as PlayerSource
                store.sourceAdapter.handle(connection, mediaItem)
            }
        }
        return Unit
    }
}
