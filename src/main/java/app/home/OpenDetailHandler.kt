/*
 * Opens the media detail screen for a catalog target by starting the intent MediaDetailIntents
 * builds from the fragment's context; requireContext throws if the fragment is detached.
 */
package app.home

import app.mediadetail.MediaDetailIntents
import catalog.CatalogTarget
import com.melrelio.app.ui.home.discover.DiscoveryFragment

class OpenDetailHandler(private val fragment: DiscoveryFragment) : (CatalogTarget) -> Unit {
    override fun invoke(target: CatalogTarget) {
        fragment.startActivity(
            MediaDetailIntents.createCatalogIntent(
                fragment.requireContext(),
                target
            )
        )
    }
}
