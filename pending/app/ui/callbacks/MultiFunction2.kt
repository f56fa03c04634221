/*
 * Dispatches on kind to one of three two-argument callbacks. They forward a flag and a long to the
 * captured SelectionManager, call ComposeScreens.Content again for recomposition, or apply a new
 * sort to the cloud storage file list.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import app.ui.compose.ComposeScreens
import app.zaldadex.ComposableContent
import app.aliyun.SortField
import app.aliyun.SortOrder
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import app.ui.listeners2.FieldOrderComparatorFactory
import app.ui.listeners2.ComparatorAdapter

class MultiFunction2 : Function2<Any?, Any?, Any?> {
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(target: ComposableContent, i: Int) {
        this.kind = 1
        this.target = target
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                return SelectionManager.e((this.target as SelectionManager), (p1 as Boolean), (p2 as Long))
            }
            1 -> {
                val composer = p1 as ComposerImpl
                (p2 as Int)
                // The incoming Int is cast but not used, and the flags passed on come from
                // updateChangedFlags(1).
                val changedFlags = updateChangedFlags(1)
                ComposeScreens.Content((this.target as ComposableContent), composer, changedFlags)
                return Unit
            }
            else -> {
                val sortField = p1 as SortField
                val sortOrder = p2 as SortOrder
                val fragment = this.target as CloudStorageFileFragment
                val viewModel = fragment.getViewModel()
                // Field and order are written to the view model before the comparator is built
                // from that same view model.
                viewModel.sortField.value = sortField
                viewModel.sortOrder.value = sortOrder
                val files = viewModel.files
                // The current list must be non-null, because a null value fails this cast.
                val valueCollection: List<Any?> = (files.value as List<Any?>)
                val comparator: Comparator<Any?> = (ComparatorAdapter(FieldOrderComparatorFactory(viewModel)) as Comparator<Any?>)
                // sortedWith returns a new stable-sorted list, so this replaces the value instead
                // of changing the old list.
                files.value = valueCollection.sortedWith(comparator)
                // The list scrolls back to the top after each re-sort, and _binding must still be
                // set when this runs.
                fragment._binding!!.fileList.scrollToPosition(0)
                return Unit
            }
        }
    }
}
