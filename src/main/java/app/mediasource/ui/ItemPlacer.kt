/*
 * ItemPlacer is the placement step of a custom grid layout. It walks rows of placeable indices,
 * gives each a slot from its column and the running row top, and mirrors x for right-to-left
 * layouts. It puts the dragged item under the pointer instead of its slot. For other keyed items
 * it records each slot in rectsByKey, and when a slot moves it starts a spring in rectsByKeyOut
 * that runs from the old position back to the new one.
 */
package app.mediasource.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class ItemPlacer(
    private val rows: List<List<Int>>,
    private val rectsByKey: MutableMap<String, IntRect>,
    private val keys: ArrayList<String>,
    private val rowHeights: ArrayList<Int>,
    private val spacing: Int,
    private val placeables: ArrayList<Placeable>,
    private val itemSize: Int,
    private val measureScope: MeasureScope,
    private val width: Int,
    private val scope: CoroutineScope,
    private val currentKey: MutableState<String?>,
    private val dragPosition: MutableState<Offset>,
    private val dragOffset: MutableState<Offset>,
    private val rectsByKeyOut: MutableMap<String, Animatable<Offset, AnimationVector2D>>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        var top = 0
        with(scope) {
            rows.forEachIndexed { rowIndex, row ->
                row.forEachIndexed { colIndex, index ->
                    val placeable = placeables[index]
                    // Example: spacing 8, itemSize 100, colIndex 2 gives fx 216. With width 400 in
                    // RTL this becomes x = 400 - 216 - 100 = 84.
                    val fx = (spacing + itemSize) * colIndex
                    val x = if (measureScope.layoutDirection == LayoutDirection.Rtl) {
                        width - fx - itemSize
                    } else {
                        fx
                    }
                    // Indices with no key are placed at their slot but are not tracked or
                    // animated.
                    val key = keys.getOrNull(index)
                    if (key == null) {
                        placeable.place(x, top)
                    } else {
                        val draggingKey = currentKey.value
                        val isDragging = key == draggingKey
                        if (isDragging) {
                            // The drag position minus the grab offset is the item's top-left, so
                            // the point first pressed stays under the finger.
                            placeable.place((dragPosition.value - dragOffset.value).round())
                        } else {
                            placeable.place(x, top)
                        }
                        val previous = rectsByKey[key]
                        val offset = IntOffset(x, top)
                        // The slot rect is stored even for the dragged item, so a drop can be
                        // measured against its slot.
                        rectsByKey[key] = IntRect(offset, IntSize(placeable.width, placeable.height))
                        // The dragged item is excluded because it already follows the pointer.
                        if (previous != null && previous.topLeft != offset && key != currentKey.value) {
                            // Animate the item from its previous slot into the new one
                            val delta = (previous.topLeft - offset).let { Offset(it.x.toFloat(), it.y.toFloat()) }
                            // UNDISPATCHED runs the coroutine at once on this thread until it
                            // first suspends, instead of scheduling it for later.
                            this@ItemPlacer.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                                // One Animatable is reused per key, so a new move of the same item
                                // snaps over any spring still running on it.
                                val animatedDelta = rectsByKeyOut.getOrPut(key) {
                                    Animatable(Offset.Zero, Offset.VectorConverter)
                                }
                                // Example: old slot (216, 0), new slot (0, 108). The offset starts
                                // at (216, -108), which is where the item was, and springs to
                                // zero.
                                animatedDelta.snapTo(delta)
                                animatedDelta.animateTo(
                                    targetValue = Offset.Zero,
                                    animationSpec = spring(stiffness = Spring.StiffnessMediumLow)
                                )
                            }
                        }
                    }
                }
                // With row heights 100 and 80 and spacing 8, the second row starts at 108 and a
                // third would start at 196.
                top += rowHeights[rowIndex] + spacing
            }
        }
        // Rects of keys that are gone are dropped, so a key that returns later does not animate
        // from a stale slot.
        rectsByKey.keys.retainAll(keys.toSet())
    }
}
