/*
 * Builds a new SourcesViewModelFactory from the fragment's context on each invoke, so the fragment
 * must be attached at that moment.
 */
package app.debug

import com.melrelio.app.ui.home.settings.MediaLibraryFragment

class MediaLibraryContextProvider(
    private val fragment: MediaLibraryFragment,
) : () -> SourcesViewModelFactory {
    override fun invoke(): SourcesViewModelFactory {
        val context = fragment.requireContext()
        return SourcesViewModelFactory(context)
    }
}
