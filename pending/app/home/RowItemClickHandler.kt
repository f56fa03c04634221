/*
 * Opens details for the item at the given index of a row; an out-of-range index or a null intent
 * does nothing.
 */
package app.home

import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment
import kotlin.jvm.functions.Function2

internal class RowItemClickHandler(
    private val fragment: TVHomePanoramaFragment,
) : Function2<HomePanoramaLibraryRow, Int, Unit> {
    override fun invoke(row: HomePanoramaLibraryRow, offset: Int) {
        row.items.getOrNull(offset)?.let { item ->
            MediaDetailIntents.detailIntentFor(fragment.requireContext(), item)?.let(fragment::startActivity)
        }
    }
}
