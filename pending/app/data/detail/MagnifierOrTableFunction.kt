/*
 * Kind 0 builds a magnifier modifier whose source center comes from the given provider and whose
 * size is written back into a state using the density. The other kind runs the DAO's update
 * adapter on a database connection for one player source. The two fields change meaning with kind:
 * in that second case density holds the DAO and sourceState the PlayerSource.
 */
package app.data.detail

import android.os.Build
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl
import androidx.compose.foundation.isPlatformMagnifierSupported
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.sqlite.SQLiteConnection
import app.model.PlayerSource
import app.data.queries.PlayerSourceDao

/** Shared callback whose behaviour is selected by [kind]. */
class MagnifierOrTableFunction(
    val kind: Int,
    val density: Any?,
    val sourceState: Any?,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? { when (kind) {
        0 -> { val centerProvider = p1 as Function0<Any>
            val companion = Modifier
            val anchorProvider = OffsetProviderMapper(centerProvider)
            val sizeSetter = DpSizeToIntSizeSetter(density as Density, sourceState as MutableState<Any>)
            // This check comes before any factory is chosen, so on unsupported devices the call
            // throws rather than returning a modifier.
            if (!isPlatformMagnifierSupported()) {
                throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
            }
            val modifier = companion.magnifier(
                sourceCenter = anchorProvider,
                onSizeChanged = sizeSetter,
                platformMagnifierFactory = if (Build.VERSION.SDK_INT == 28) PlatformMagnifierFactoryApi28Impl else PlatformMagnifierFactoryApi29Impl,
            )
            return modifier }
        else -> { val connection = p1 as SQLiteConnection
            (density as PlayerSourceDao).updateAdapter.handle(connection, sourceState as PlayerSource)
            return Unit }
    } }
}
