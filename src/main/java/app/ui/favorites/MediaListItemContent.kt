package app.ui.favorites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.ui.widget.typeChip

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

internal class MediaListItemContent(
    private val items: List<FavoriteMediaSource>,
    private val fragment: TVFavoritesFragment,
    private val selectedState: MutableState<FavoriteMediaSource?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        // index must be within items, or this throws.
        val mediaItem = items[index]
        // The match is by id, not by instance, so a re-created source object with the same id
        // still shows as selected.
        val isCurrentMediaSource = selectedState.value?.id == mediaItem.id
        // The select action is rebuilt only when the fragment or this item changes.
        val onSelected = remember(fragment, mediaItem) { ClearAndSelectAction(fragment, mediaItem) }
        typeChip(mediaItem.name, mediaItem.type, isCurrentMediaSource, onSelected as () -> Unit)
    }

    // A composable item lambda is compiled to (scope, index, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(p1, p2, p3, p4)
    }
}
