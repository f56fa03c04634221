/*
 * Provides four two-argument callbacks chosen by caseIndex. The file-level suppression lets case 0
 * and the default case reach Compose internals. Case 0 forwards a select-all update to a
 * SelectionManager's registrar through reflection. Case 1 and the default case run composable
 * content with the given Composer. Case 2 re-sorts the cloud file list of a
 * CloudStorageFileFragment and scrolls it back to the top.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderProvider
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import app.aliyun.SortField
import app.aliyun.SortOrder
import app.ui.listeners2.ComparatorAdapter
import app.ui.listeners2.FieldOrderComparatorFactory
import app.data.repository.WorkRatingSummary
import app.review.showScoreBadge
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

/** Two-argument lambda bodies, picked by [caseIndex]. */
class SwitchedFunction2(
    val caseIndex: Int,
    val captured: Any?
) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(unused: Int, caseIndex: Int, captured: Any?) : this(caseIndex, captured)

    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // The private selectionRegistrar field is read by reflection on every call. If
                // onSelectionUpdateSelectAll is null, nothing is invoked and the branch yields
                // null.
                val isExtending = p0 as Boolean
                val position = p1 as Long
                (SelectionManager::class.java.getDeclaredField("selectionRegistrar").apply { isAccessible = true }.get(captured as SelectionManager) as androidx.compose.foundation.text.selection.SelectionRegistrarImpl).onSelectionUpdateSelectAll?.invoke(isExtending, position)
            }
            1 -> {
                val composer = p0 as Composer
                p1 as Int
                // The incoming changed int is ignored, and a fixed value run through
                // updateChangedFlags is passed on instead.
                val changedFlags = updateChangedFlags(1)
                // captured must be a WorkRatingSummary. The cast happens inside the lambda, so a
                // wrong type fails during composition rather than here.
                val badge: @Composable () -> Unit = { showScoreBadge(captured as WorkRatingSummary) }
                // A composable lambda is compiled to (composer, changed) -> Unit.
                @Suppress("UNCHECKED_CAST")
                (badge as Function2<Composer, Int, Unit>).invoke(composer, changedFlags)
                Unit
            }
            2 -> {
                val field = p0 as SortField
                val order = p1 as SortOrder
                val fragment = captured as CloudStorageFileFragment
                val sortFiles = fragment.viewModel
                // Field and order are written to the view model before the comparator is built
                // from that same view model.
                sortFiles._sortField.value = field
                sortFiles._sortOrder.value = order
                val files = sortFiles._files
                // sortedWith returns a new list, which is assigned back to _files in place of the
                // old one.
                val list = files.value
                val varArg = FieldOrderComparatorFactory(sortFiles)
                @Suppress("UNCHECKED_CAST")
                files.value = list.sortedWith(ComparatorAdapter(varArg) as Comparator<in app.browse.model.CloudFile>)
                val binding = fragment._binding!!
                // The list scrolls to the top after each re-sort. _binding!! throws if the
                // fragment's binding is null.
                binding.recyclerView.scrollToPosition(0)
                Unit
            }
            else -> {
                val composer = p0 as Composer
                p1 as Int
                // As in case 1, the incoming changed value is not used.
                val changedFlags = updateChangedFlags(7)
                // captured must be a ComposableLambdaImpl. It becomes the content of
                // LazySaveableStateHolderProvider, which is invoked with the Composer and flags
                // through the ComposableLambda interface.
                val provider: @Composable (@Composable (SaveableStateHolder) -> Unit) -> Unit =
                    { LazySaveableStateHolderProvider(it) }
                (provider as ComposableLambda)(captured as ComposableLambdaImpl, composer, changedFlags)
                Unit
            }
        }
    }

}
