/*
 * Draws an 18 dp logo for a library row's source type with the given appearance, which may be
 * null, padded 2 dp at the end.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.media.ServerAppearance
import app.mediasource.ui.ServerLogo
import kotlin.jvm.functions.Function2

internal class RowHeaderContent(
    private val row: HomePanoramaLibraryRow,
    private val header: ServerAppearance?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        ServerLogo(row.source.type, header, 18.dp, Modifier.padding(end = 2.dp), false)
    }
}
