/*
 * SelectionDragHandler turns pointer gestures over keyed item rects into selection, tap and
 * reorder actions. A short tap inside one item calls onSelect. A long press calls onItemTap in
 * single mode. In multiSelect mode a long press starts a drag: the item's key, grab offset and
 * pointer position go into shared state, and draggingKeys is reordered as the pointer passes over
 * other items. On release the item springs back into its slot and the drag state is cleared. The
 * new order is reported if it changed, and a long press without movement counts as onItemTap.
 */
package app.mediasource.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class SelectionDragHandler<T>(
    private val bounds: Map<String, IntRect>,
    private val haptics: HapticFeedback,
    private val multiSelect: Boolean,
    private val coroutineScope: CoroutineScope,
    private val itemsByKey: State<Map<String, T>>,
    private val pressedKey: MutableState<String?>,
    private val onSelect: State<(T) -> Unit>,
    private val onItemTap: State<(T) -> Unit>,
    private val itemOrder: State<List<String>>,
    private val draggingKey: MutableState<String?>,
    private val draggingKeys: MutableState<List<String>?>,
    private val dragPosition: MutableState<Offset>,
    private val dragOffset: MutableState<Offset>,
    private val pendingDrags: MutableMap<String, Animatable<Offset, AnimationVector2D>>,
    private val selectionChanged: MutableState<List<String>?>,
    private val onSelectionChanged: State<((List<String>) -> Unit)?>
) : PointerInputEventHandler {
    /** Handles gestures one after another for as long as the pointer input runs. */
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture { handle() }
    }

    /**
     * Each early return ends the gesture without touching any state set after it.
     */
    suspend fun AwaitPointerEventScope.handle() {
        val down = awaitFirstDown(requireUnconsumed = false)
        // The press is matched to the first rect containing it, and a press outside every rect is
        // ignored.
        val key = bounds.entries
            .firstOrNull { (_, rect) -> rect.contains(down.position.round()) }?.key
            ?: return
        // A rect with no matching item is ignored too.
        if (!itemsByKey.value.containsKey(key)) return
        pressedKey.value = key
        // This returns null if the pointer is lifted or the gesture is cancelled before the
        // long-press timeout.
        val longPress = awaitLongPressOrCancellation(down.id)
        if (longPress == null) {
            pressedKey.value = null
            val remaining = currentEvent.changes.firstOrNull { it.id == down.id }
            // A tap counts only if the pointer went up unconsumed and still inside the pressed
            // item's rect. Sliding off before release cancels it.
            if (remaining != null && remaining.changedToUpIgnoreConsumed() && !remaining.isConsumed) {
                val tapKey = bounds[key]?.contains(remaining.position.round())
                if (tapKey == true) {
                    itemsByKey.value[key]?.let { onSelect.value(it) }
                }
            }
            return
        }
        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
        // Without multiSelect a long press only calls onItemTap and never starts a drag.
        if (!multiSelect) {
            pressedKey.value = null
            itemsByKey.value[key]?.let { onItemTap.value(it) }
            return
        }
        // This order is taken before any reordering and is compared after the drop to decide
        // whether to report.
        val orderSnapshot = itemOrder.value
        draggingKey.value = key
        draggingKeys.value = orderSnapshot
        dragPosition.value = longPress.position
        // The grab offset is the press point relative to the item's top-left. Example: a press at
        // (150, 60) on an item at (100, 40) gives (50, 20).
        dragOffset.value = longPress.position - (bounds[key]
            ?.let { Offset(it.topLeft.x.toFloat(), it.topLeft.y.toFloat()) } ?: Offset.Zero)
        var moved = false
        // drag returns when the pointer lifts or is cancelled, and every move is consumed so other
        // handlers do not also react to it.
        drag(longPress.id) { dragChange ->
            moved = true
            dragChange.consume()
            dragPosition.value = dragChange.position
            // The index is looked up again on each move because earlier swaps shift the dragged
            // key.
            val sourceIndex = draggingKeys.value?.indexOf(key) ?: -1
            if (sourceIndex == -1) return@drag
            // Item currently under the pointer becomes the drop target
            val overKey = bounds.entries
                .firstOrNull { (otherKey, rect) -> otherKey != key && rect.contains(dragChange.position.round()) }
                ?.key ?: return@drag
            val overIndex = draggingKeys.value?.indexOf(overKey) ?: -1
            if (overIndex == -1 || sourceIndex == overIndex) return@drag
            // Example: dragging a over c in [a, b, c, d] removes a to give [b, c, d], then inserts
            // it at c's old index 2, giving [b, c, a, d].
            draggingKeys.value = draggingKeys.value!!
                .toMutableList().apply { add(overIndex, removeAt(sourceIndex)) }
        }
        pressedKey.value = null
        // The final order is read before draggingKeys is cleared below.
        val keysSnapshot = draggingKeys.value ?: orderSnapshot
        // The spring starts at the release top-left minus the slot top-left. A release at (130,
        // 70) over a slot at (100, 40) starts at (30, 30).
        bounds[key]?.let { rect ->
            val target = dragPosition.value - dragOffset.value -
                Offset(rect.topLeft.x.toFloat(), rect.topLeft.y.toFloat())
            // Animate the dropped item from where it was released back into its slot
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                val animatedDelta = pendingDrags.getOrPut(key) { Animatable(Offset.Zero, Offset.VectorConverter) }
                animatedDelta.snapTo(target)
                animatedDelta.animateTo(
                    targetValue = Offset.Zero,
                    animationSpec = spring(stiffness = Spring.StiffnessMediumLow)
                )
            }
        }
        draggingKey.value = null
        draggingKeys.value = null
        // moved is set by any drag event, so only a long press with no pointer movement reaches
        // onItemTap.
        if (!moved) {
            itemsByKey.value[key]?.let { onItemTap.value(it) }
        } else if (keysSnapshot != orderSnapshot) {
            selectionChanged.value = keysSnapshot
            onSelectionChanged.value?.let { callback -> callback(keysSnapshot) }
        }
    }
}
