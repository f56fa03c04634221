/*
 * Two functions share this class, chosen by kind. Kind 0 passes layout coordinates to
 * ScrollableNode.a for the node held in target. Any other kind is a placement block for the
 * Placeable held in target. That block puts the child at x 0 in left-to-right layouts and against
 * the right edge in right-to-left ones, with y 0 in both cases.
 */
package app.scroll;

import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollableLayoutFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public ScrollableLayoutFunction1(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object invoke(Object p) {
        switch (kind) {
            case 0: return ScrollableNode.a((ScrollableNode) target, (LayoutCoordinates) p);
            default: {
                Placeable placeable;
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) p;
                // A parent width of 0 also takes this branch, so the child is placed at 0 rather
                // than at a negative mirrored x.
                if (placementScope.getParentLayoutDirection() == LayoutDirection.Ltr || placementScope.getParentWidth() == 0) {
                    placeable = (Placeable) target;
                    Placeable.PlacementScope._access$handleMotionFrameOfReferencePlacement(placementScope, placeable);
                    // 0L packs x 0 and y 0. The placeable's apparent-to-real offset is added to
                    // it, and the child is placed with z-index 0 and no layer block.
                    placeable.placeAt_f8xVGno_2(IntOffset.plus_qkQi6aY(0L, Placeable._access$getApparentToRealOffset_nOcc_ac(placeable)), 0.0f, null);
                } else {
                    // Right-to-left: mirror the x position within the parent
                    Placeable placeable2 = (Placeable) target;
                    // Example: a parent 300 wide and a child 100 wide give 200, so the child's
                    // right edge meets the parent's right edge.
                    int parentWidth = placementScope.getParentWidth() - placeable2.getWidth();
                    int packedValue = (int) 0L;
                    Placeable.PlacementScope._access$handleMotionFrameOfReferencePlacement(placementScope, placeable2);
                    // x goes in the high 32 bits and y in the low 32 bits of the packed IntOffset.
                    // With the zero term, the example gives x 200 and y 0 before the
                    // apparent-to-real offset is added.
                    placeable2.placeAt_f8xVGno_2(IntOffset.plus_qkQi6aY((((long) (parentWidth - packedValue)) << 32) | (((long) packedValue) & 4294967295L), Placeable._access$getApparentToRealOffset_nOcc_ac(placeable2)), 0.0f, null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
