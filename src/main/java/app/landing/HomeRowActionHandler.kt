package app.landing

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.mediadetail.MediaHelpers
import app.browse.model.createVideoListIntent
import app.home2.HomePanoramaLibraryRow
import app.ui.compose.MediaServerCardState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

// Shared callback whose behaviour is selected by kind; target is the captured callback, fragment or state.
class HomeRowActionHandler(private val kind: Int, private val target: Any) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> { // reports the measured height
                // The height is the layout size in pixels, converted to Float for the callback.
                val coords: LayoutCoordinates = arg as LayoutCoordinates
                (target as (Float) -> Unit).invoke(coords.size.height.toFloat())
            }
            1 -> {
                val row: HomePanoramaLibraryRow = arg as HomePanoramaLibraryRow; val f: HomePanoramaFragment = target as HomePanoramaFragment
                val ctx: Context = f.requireContext()
                // A server's row opens the section on its folder. The merged local library (no
                // source type) opens the list by section id and title.
                if (row.source.type != null) f.startActivity(createVideoListIntent(ctx, row.section, row.source.folder))
                else f.startActivity(MediaHelpers.createVideoListIntent(ctx, row.section.id.orEmpty(), row.title))
            }
            else -> {
                (target as MutableState<MediaServerCardState?>).value = arg as MediaServerCardState
            }
        }
    }
}
