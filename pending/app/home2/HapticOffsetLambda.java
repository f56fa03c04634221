/*
 * Starts a section drag: each invoke plays haptic feedback, marks the captured section as the one
 * being dragged and sets the drag offset to zero.
 */
package app.home2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HapticOffsetLambda implements Function1 {
    public final HapticFeedback haptics;
    public final VisibilityRule section;
    public final MutableState draggedSection;
    public final SnapshotMutableFloatStateImpl dragOffset;

    public HapticOffsetLambda(HapticFeedback haptics, VisibilityRule section, MutableState draggedSection, SnapshotMutableFloatStateImpl dragOffset) {
        this.haptics = haptics;
        this.section = section;
        this.draggedSection = draggedSection;
        this.dragOffset = dragOffset;
    }

    public final Object invoke(Object obj) {
        // The offset argument is only cast and its value is not read, so every start resets the
        // offset to 0 rather than to the touch point.
        Offset offset = (Offset) obj;
        this.haptics.performHapticFeedback_CdsT49E(0);
        this.draggedSection.setValue(this.section);
        this.dragOffset.setFloatValue(0.0f);
        return Unit.INSTANCE;
    }
}
