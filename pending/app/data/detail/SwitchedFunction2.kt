@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderProvider
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import app.aliyun.SortField
import app.aliyun.SortOrder
import app.cloud.browse.ActionButton
import app.cloud.browse.CollectionTag
import app.data.repository.RatingSummary
import app.review.showScoreBadge
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

/** Two-argument lambda bodies, picked by [caseIndex]. */
class SwitchedFunction2(
    val caseIndex: Int,
    val captured: Any?
) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(unused: Int, caseIndex: Int, captured: Any?) : this(caseIndex, captured)

    /**
     * Each case expects fixed argument types and a fixed captured type. A mismatch throws
     * ClassCastException rather than falling through to another case.
     */
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val isExtending = p0 as Boolean
                val position = p1 as Long
                (SelectionManager::class.java.getDeclaredField("selectionRegistrar").apply { isAccessible = true }.get(captured as SelectionManager) as androidx.compose.foundation.text.selection.SelectionRegistrarImpl).onSelectionUpdateSelectAll?.invoke(isExtending, position)
            }
            1 -> {
                val composer = p0 as Composer
                p1 as Int
                // The incoming Int is cast but not forwarded. The flags passed on are always
                // rebuilt from the constant 1 here and 7 in the last case.
                val changedFlags = updateChangedFlags(1)
                showScoreBadge(captured as RatingSummary, composer, changedFlags)
                Unit
            }
            2 -> {
                val field = p0 as SortField
                val order = p1 as SortOrder
                val fragment = captured as CloudStorageFileFragment
                val sortFiles = fragment.viewModel
                // Field and order are stored first, and the comparator is then built from the same
                // view model.
                sortFiles.mutableSortField.value = field
                sortFiles.mutableSortOrder.value = order
                val files = sortFiles.mutableFiles
                val list = files.value
                val varArg = ActionButton(sortFiles)
                // sortedWith returns a new list, so the state gets a fresh value instead of being
                // changed in place.
                files.value = list.sortedWith(CollectionTag(varArg))
                // Throws if the binding has already been cleared.
                val binding = fragment.binding!!
                // Returns to the top so the first entries of the new order are visible.
                binding.fileList.scrollToPosition(0)
                Unit
            }
            else -> {
                // Every caseIndex other than 0, 1 and 2 lands here, negatives included.
                val composer = p0 as Composer
                p1 as Int
                val changedFlags = updateChangedFlags(7)
                LazySaveableStateHolderProvider(captured as ComposableLambdaImpl, composer, changedFlags)
                Unit
            }
        }
    }

}
