/*
 * Dispatches one-argument callbacks by kind for a text node, back-event forwarding, reflective
 * exception construction, and saving a reordered source list from the home fragment. The reorder
 * path is the substantial one. It checks that the dragged order is a permutation of the sources
 * that pass MediaSourceFilter. Those sources are put into their new slots, and every source keeps
 * its own index position. The new list is saved in a coroutine on the fragment's view lifecycle.
 */
package app.ui.actions

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.home.rec.HomeFragment
import app.ui.compose.MediaServerCardState
import app.ui.composables.MediaSourceFilter
import java.lang.reflect.Constructor
import kotlinx.coroutines.launch

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on, and the invocation argument is passed along to it.
 */
class SwitchedListConsumer(val kind: Int, val target: Any?) : (Any?) -> Any? {
    // The semantics receiver is not kept.
    constructor(node: CoreTextFieldSemanticsModifierNode, receiver: SemanticsPropertyReceiver) : this(0, node)

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, p0)
            1 -> lambda1(target as androidx.activity.OnBackPressedDispatcher, p0)
            2 -> lambda2(target as Constructor<*>, p0)
            else -> lambda3(target as HomeFragment, p0)
        }
    }

    companion object {
        private fun lambda0(textFieldSemanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, textFieldValue: Any?): Any? {
            // Unlike the sibling text-node actions, this returns d's result rather than true.
            val textFieldValue = textFieldValue as AnnotatedString
            return CoreTextFieldSemanticsModifierNode.d(textFieldSemanticsModifierNode, textFieldValue)
        }

        private fun lambda1(dispatcher: androidx.activity.OnBackPressedDispatcher, backEvent: Any?): Any? {
            // Forwards the back event to a with the dispatcher and returns its result.
            return androidx.activity.OnBackPressedDispatcher.a(dispatcher, backEvent as BackEventCompat)
        }

        private fun lambda2(constructor: Constructor<*>, num: Any?): Any? {
            val throwable = num as Throwable
            return constructor.newInstance(throwable.message, throwable) as Throwable
        }

        private fun lambda3(homeFragment: HomeFragment, list: Any?): Unit {
            // The cast is unchecked, so elements are only checked as MediaServerCardState when item is read
            // from them.
            val order = list as List<MediaServerCardState>
            val items = order.map { it.item }
            // Ids in their new order, without repeats.
            val draggedOrder = items.map { it.source.id }.distinct()

            // A null value counts as empty; then only an empty drag order passes, and the equality
            // check below returns without saving.
            val allSources = homeFragment.viewModel.sources.value ?: emptyList()
            val filteredSources = allSources.filter {
                MediaSourceFilter.matches(it)
            }

            // Only reorder when the new order covers exactly the filtered sources.
            if (draggedOrder.size != filteredSources.size) return
            // Equal sizes and equal sets together mean draggedOrder is a permutation of the
            // filtered ids.
            if (draggedOrder.toSet() != filteredSources.map { it.id }.toSet()) return

            // Nothing to do when the order did not change.
            if (draggedOrder == filteredSources.map { it.id }) return

            // Filtered sources take their new places; every source gets its position as index.
            val byId = filteredSources.associateBy { it.id }
            // The iterator hands out dragged ids in order, one per filtered slot. With sources A,
            // B, C, D, where only A and C pass the filter, and a drag order of C, A, the result is
            // C at index 0, B at 1, A at 2 and D at 3.
            val iterator = draggedOrder.iterator()
            val newServerList = allSources.mapIndexed { index, server ->
                val placed = if (byId.containsKey(server.id)) byId.getValue(iterator.next()) else server
                // Every source, moved or not, gets siblingIndex equal to its position in
                // allSources.
                placed.copy(siblingIndex = index)
            }
            // lifecycleScope cancels this coroutine when the fragment's view is destroyed, so a
            // save still running then is abandoned.
            homeFragment.viewLifecycleOwner.lifecycleScope.launch {
                homeFragment.viewModel.saveSourceOrder(newServerList)
            }
        }
    }
}
