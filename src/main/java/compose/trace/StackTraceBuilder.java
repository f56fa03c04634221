/*
 * Builds a Compose stack trace when invoked, merging frames traced from the slot table with frames
 * from an operation's error context. The writer is first moved to the anchor, if one is given, and
 * the composition frames are built from the current group. The last of those frames supplies a
 * group offset, which the error context uses and which is written into its first frame. Frames
 * from the composition come first in the result, followed by the error-context frames.
 */
package compose.trace;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.OperationErrorContext;
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;
import androidx.compose.runtime.tooling.ComposeStackTraceFrame;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class StackTraceBuilder implements Function0 {
    public final Anchor anchor;
    public final SlotWriter writer;
    public final OperationErrorContext errorContext;

    public StackTraceBuilder(Anchor anchor, SlotWriter writer, OperationErrorContext errorContext) {
        this.anchor = anchor;
        this.writer = writer;
        this.errorContext = errorContext;
    }

    @Override
    public final Object invoke() {
        SlotWriter writer = this.writer;
        Anchor anchor = this.anchor;
        // With no anchor, the trace starts from wherever the writer already stands.
        if (anchor != null) {
            writer.seek(anchor);
        }
        int currentGroup = writer.getCurrentGroup();
        Integer groupOffset = null;
        // The trace runs from the current group, and only its last frame matters for the offset
        // below.
        List composeFrames = ComposeStackTraceBuilderKt.buildTrace(writer, null, currentGroup, null);
        ComposeStackTraceFrame composeStackTraceFrame = (ComposeStackTraceFrame) CollectionsKt.lastOrNull(composeFrames);
        if (composeStackTraceFrame != null) {
            groupOffset = composeStackTraceFrame.getGroupOffset();
        }
        // The offset is null when the composition trace is empty, and the error context is then
        // asked without one.
        List errorFrames = this.errorContext.buildStackTrace(groupOffset);
        if (groupOffset != null && !errorFrames.isEmpty()) {
            // Replace the first error frame with one carrying the group offset
            ComposeStackTraceFrame firstFrame = (ComposeStackTraceFrame) CollectionsKt.first(errorFrames);
            List remainingFrames = CollectionsKt.drop(errorFrames, 1);
            firstFrame.getClass();
            // The replacement frame keeps the first frame's source information and takes the offset
            // from the composition side.
            errorFrames = CollectionsKt.plus(CollectionsKt.listOf(new ComposeStackTraceFrame(firstFrame.getSourceInfo(), groupOffset)), remainingFrames);
        }
        // Composition frames come first and error-context frames follow; both may be empty.
        return CollectionsKt.plus(composeFrames, errorFrames);
    }
}
