/*
 * Drag-start callback for the long-press drag on a home module. It plays a haptic pulse, records
 * the module in the shared dragTarget state and resets the shared offset. DragEndAction and
 * DragCancelAction later set the target back to null and the offset back to zero.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DragStartHaptics implements Function1 {
    public final HapticFeedback haptics;
    public final HomeModule module;
    public final MutableState dragTarget;
    public final SnapshotMutableFloatStateImpl offsetState;

    public DragStartHaptics(HapticFeedback haptics, HomeModule module, MutableState dragTarget,
            SnapshotMutableFloatStateImpl offsetState) {
        this.haptics = haptics;
        this.module = module;
        this.dragTarget = dragTarget;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke(Object o) {
        // The start-position argument is ignored. A fixed feedback type is requested on each drag
        // start.
        haptics.performHapticFeedback_CdsT49E(0);
        dragTarget.setValue(module);
        // Zeroing here means an offset left over from an earlier drag is not applied to the newly
        // targeted module.
        offsetState.setFloatValue(0.0F);
        return Unit.INSTANCE;
    }
}
