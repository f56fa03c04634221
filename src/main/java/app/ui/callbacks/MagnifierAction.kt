/*
 * Builds either a magnifier modifier or a SQLite bind step, chosen by kind. For kind 0 the
 * argument supplies the source center, the target is a Density, and extra is a MutableState that
 * receives the magnifier's size in pixels. The modifier routes the center through an OffsetAction
 * and picks the platform factory by API level. Other kinds hand the PlayerSource held in extra to
 * the DAO's binder for the given connection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.os.Build
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl
import androidx.compose.foundation.isPlatformMagnifierSupported
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.sqlite.SQLiteConnection
import app.data.dao.PlayerSourceDao
import app.model.PlayerSource

class MagnifierAction(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : ((Any?) -> Any?) {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val sourceCenter = p as (() -> Offset)
                val modifier = Modifier
                // g0 is invoked with the Density receiver and returns the current value of
                // sourceCenter.
                val g0 = OffsetAction(0, sourceCenter)
                // The shown magnifier's size is stored in pixels of the given density.
                val h0: (DpSize) -> Unit = { size ->
                    (extra as MutableState<Any?>).value = with(target as Density) { IntSize(size.width.roundToPx(), size.height.roundToPx()) }
                }
                // Where the platform magnifier isn't supported, kind 0 throws instead of returning
                // a modifier.
                if (!isPlatformMagnifierSupported()) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                } else {
                    // Exactly API 28 uses the 28 factory, and every other supported level uses the
                    // 29 one.
                    val platformMagnifier = if (Build.VERSION.SDK_INT == 28) {
                        PlatformMagnifierFactoryApi28Impl
                    } else {
                        PlatformMagnifierFactoryApi29Impl
                    }
                    // Sizes are rounded per axis, so a 100.dp by 40.dp magnifier at density 2.5
                    // stores IntSize(250, 100).
                    return modifier.magnifier(
                        sourceCenter = { g0(this) as Offset },
                        onSizeChanged = h0,
                        platformMagnifierFactory = platformMagnifier
                    )
                }
            }

            else -> {
                // Any other kind binds the PlayerSource through the DAO's binder on the given
                // connection and yields Unit.
                val connection = p as SQLiteConnection
                (target as PlayerSourceDao).binder
                    .handle(connection, extra as PlayerSource)
                return Unit
            }
        }
    }
}
