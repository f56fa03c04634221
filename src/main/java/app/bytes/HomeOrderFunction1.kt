/*
 * Dispatches four single-argument callbacks by kind: building a Room open helper, wrapping a
 * Throwable through a reflected (message, cause) constructor, applying a drag-reordered order of
 * home cards, and forwarding an IME action to a text field's handler. Each kind must be paired
 * with its matching target type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.lifecycleScope
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import app.ui.compose.PlaybackState
import app.ui.compose.MediaServerCardState
import com.melrelio.app.ui.home.rec.HomeFragment
import java.lang.reflect.Constructor
import kotlinx.coroutines.launch

class HomeOrderFunction1(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(arg0: Any?): Any? {
        return when (kind) {
            0 -> {
                val configuration = arg0 as DatabaseConfiguration
                val target0 = target as RoomDatabase
                target0.createOpenHelper(configuration)
            }
            1 -> {
                val throwable = arg0 as Throwable
                val target0 = target as Constructor<*>
                target0.newInstance(throwable.message, throwable) as Throwable
            }
            2 -> {
                // Duplicate ids collapse here, so a snapshot that repeats a card has fewer ids
                // than reorderable sources and is ignored.
                val snapshotIds = (arg0 as List<MediaServerCardState>).map { state -> state.item.source.id }.distinct()
                val target0 = target as HomeFragment
                val sources = target0.viewModel.sources.value ?: emptyList()
                val reorderableSources = sources.filter { PlaybackState.isShown(it) }
                // Only apply when the snapshot is a true permutation of the current reorderable sources
                if (snapshotIds.size == reorderableSources.size &&
                    snapshotIds.toSet() == reorderableSources.map { source -> source.id }.toSet() &&
                    snapshotIds != reorderableSources.map { source -> source.id }
                ) {
                    // A snapshot that matches the current order is skipped, so this runs only on a
                    // real reorder.
                    val replacements = reorderableSources.associateBy { source -> source.id }
                    val reorderedIds = snapshotIds.iterator()
                    // Hidden sources keep their slots, and each shown slot takes the next snapshot
                    // id in list order. The size check guarantees exactly enough ids. For sources
                    // [A, hidden H, B] and snapshot [B, A], the result is [B, H, A] with order 0,
                    // 1, 2.
                    val orderedSources = sources.mapIndexed { index, source ->
                        (if (replacements.containsKey(source.id)) replacements.getValue(reorderedIds.next()) else source).copy(order = index)
                    }
                    // Loading runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    target0.viewLifecycleOwner.lifecycleScope.launch {
                        target0.loadFolderContent(orderedSources)
                    }
                }
                Unit
            }
            else -> {
                val ime = arg0 as ImeAction
                val target0 = target as LegacyTextFieldState
                target0.onImeActionPerformed.invoke(ime)
            }
        }
    }
}
