package app.landing

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.catalog2.BookIntentFactory
import app.browse.model.MediaHelper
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
                val ctx: Context = f.requireContext(); val showActivity = row.source.showActivity
                val folder: String? = row.source.folder
                // The media helper is used only when both folder and showActivity are set.
                // Otherwise the list opens by library key and title.
                if (folder != null && showActivity != null) f.startActivity(MediaHelper.createVideoListIntent(ctx, row.section, showActivity))
                else f.startActivity(BookIntentFactory.videoListIntent(ctx, row.section.libraryKey(), row.title))
            }
            else -> {
                (target as MutableState<MediaServerCardState?>).value = arg as MediaServerCardState
            }
        }
    }
}
