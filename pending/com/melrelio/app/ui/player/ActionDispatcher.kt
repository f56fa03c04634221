/*
 * Routes one callback argument to one of five behaviours chosen by the integer kind fixed at
 * construction, casting the argument and the target to the types that behaviour needs. Kinds 0 to
 * 3 set a player volume, set a section id, store a described item, or open a two-item dialog for a
 * library source. Any other kind reapplies a media list's filters. A mismatched argument or target
 * throws ClassCastException when invoked.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import app.ui.listeners.StyledAlertDialogBuilder
import app.feed.MediaSortField
import library.MediaLibrarySource
import app.panorama.DescribedItem
import sources.SourceChoiceListener

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the
 * object that the selected behaviour acts on.
 */
class ActionDispatcher(
    private val kind: Int,
    private val target: Any?,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            VOLUME -> {
                // The Float argument is scaled by the configured maximum, so 0.5f with a maxVolume
                // of 130 calls setVolume(65.0).
                val value = (arg as Float).toDouble()
                val controller = target as VolumeController
                controller.setVolume(value * controller.config.maxVolume)
            }
            SET_SECTION -> {
                val id = arg as String
                (target as MelreLioVideoListActivity).setSectionId(id)
            }
            SET_DESCRIBED_FOCUS -> {
                val item = arg as DescribedItem
                (target as MutableState<DescribedItem?>).value = item
            }
            SET_SOURCE_DELETION_TARGET -> {
                val source = arg as MediaLibrarySource
                val fragment = target as MediaLibraryFragment
                val items = arrayOf<CharSequence>(StringResources.get(2131886486), StringResources.get(2131886348))
                val builder = StyledAlertDialogBuilder(fragment.requireContext(), 0)
                // A source with a null name gets a fallback string resource as its title.
                builder.setTitle(source.name ?: StringResources.get(2131887683))
                // The selected index is handled by SourceChoiceListener, which receives both the
                // fragment and the source.
                builder.setItems(items, SourceChoiceListener(fragment, source))
                builder.show()
            }
            else -> {
                // Every kind outside the four constants lands here, and the argument must still be
                // a MediaSortField.
                arg as MediaSortField
                (target as MediaVideoListActivity).applyFilters()
            }
        }
    }

    companion object {
        const val VOLUME = 0
        const val SET_SECTION = 1
        const val SET_DESCRIBED_FOCUS = 2
        const val SET_SOURCE_DELETION_TARGET = 3
    }
}
