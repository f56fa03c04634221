/*
 * On invoke, builds one Compose stack trace: first the composition trace from the SlotWriter's
 * current group, then the error context's trace with its head frame re-based onto the
 * composition's last group offset. When an anchor is given, the writer is moved to it before
 * reading, so invoke changes the writer's position.
 */
package app.compose.trace;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.OperationErrorContext;
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;
import androidx.compose.runtime.tooling.ComposeStackTraceFrame;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class StackTraceCapture implements Function0 {
    public final Anchor anchor;
    public final SlotWriter slotWriter;
    public final OperationErrorContext errorContext;

    public StackTraceCapture(Anchor anchor, SlotWriter slotWriter, OperationErrorContext errorContext) {
        this.anchor = anchor;
        this.slotWriter = slotWriter;
        this.errorContext = errorContext;
    }

    @Override
    public final Object invoke() {
        // With a null anchor, the writer is not moved, and the trace starts from whatever group is
        // current.
        if (anchor != null) slotWriter.seek(anchor);
        List<ComposeStackTraceFrame> compositionTrace = ComposeStackTraceBuilderKt.buildTrace(slotWriter, null, slotWriter.getCurrentGroup(), null);
        ComposeStackTraceFrame lastFrame = CollectionsKt.lastOrNull(compositionTrace);
        Integer groupOffset = lastFrame != null ? lastFrame.getGroupOffset() : null;
        List<ComposeStackTraceFrame> errorContextTrace = errorContext.buildStackTrace(groupOffset);
        if (groupOffset != null && !errorContextTrace.isEmpty()) {
            // Replace the head frame of the error trace with one at the composition's group offset
            ComposeStackTraceFrame errorHeadFrame = CollectionsKt.first(errorContextTrace);
            List<ComposeStackTraceFrame> errorTraceTail = CollectionsKt.drop(errorContextTrace, 1);
            errorHeadFrame.getClass();
            // For example, a last composition frame at offset 7 and an error trace [H, B, C] give
            // [H', B, C], where H' keeps H's source info but has offset 7. A null offset or an
            // empty error trace leaves that list as built.
            errorContextTrace = CollectionsKt.plus(CollectionsKt.listOf(new ComposeStackTraceFrame(errorHeadFrame.getSourceInfo(), groupOffset)), errorTraceTail);
        }
        return CollectionsKt.plus(compositionTrace, errorContextTrace);
    }
}
