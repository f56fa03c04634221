/*
 * Starts the detail activity for a resume item's media from the fragment, and does nothing when no
 * intent is built.
 */
package app.home

import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment
import kotlin.jvm.functions.Function1

internal class ItemClickHandler(
    private val fragment: TVHomePanoramaFragment,
) : Function1<ResumeItem, Unit> {
    override fun invoke(item: ResumeItem) {
        MediaDetailIntents.detailIntentFor(fragment.requireContext(), item.media)?.let(fragment::startActivity)
    }
}
