package app.ui.favorites

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState

import app.ui.widget.LoadingState2

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

internal class MediaListItemContent(
    private val items: List<FavoriteMediaSource>,
    private val fragment: TVFavoritesFragment,
    private val selectedState: MutableState<FavoriteMediaSource?>,
) : Function4<LazyItemScopeImpl, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScopeImpl,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        val itemScope = p1
        val index = p2
        val composer = p3 as ComposerImpl
        var dirty = p4
        // If the caller gave no change info for the scope (or the index below), compare it here so
        // the skip check below still works.
        if (p4 and 6 == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        }
        if (p4 and 0b110000 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute(dirty and 1, dirty and 0b10010011 != 0b10010010)) {
            // index must be within items, or this throws.
            val mediaItem = items[index]
            composer.startReplaceGroup(-1305648093)
            val name = mediaItem.name
            // The match is by sourceId, not by instance, so a re-created source object with the
            // same id still shows as selected.
            val isCurrentMediaSource = selectedState.value?.id == mediaItem.id
            val handleMediaSourceSelection = fragment
            val handleMediaSourceSelectionChanged = (composer.changedInstance(handleMediaSourceSelection) or composer.changedInstance(mediaItem))
            var handleMediaSourceSelectionDst = composer.rememberedValue()
            // The select action is rebuilt only when the fragment or this item changes.
            if (handleMediaSourceSelectionChanged || handleMediaSourceSelectionDst === Composer.Empty) {
                handleMediaSourceSelectionDst = SourceSelectAction(handleMediaSourceSelection, mediaItem)
                composer.updateRememberedValue(handleMediaSourceSelectionDst)
            }
            val onSelected = handleMediaSourceSelectionDst as Function0<Unit>
            LoadingState2.SourceChip(
                name,
                mediaItem.type,
                isCurrentMediaSource,
                onSelected,
                composer,
                0,
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
