/*
 * Semantics block that records, under the selection-handle info key, a cursor handle at the
 * captured position. The handle uses the middle anchor and is marked visible. This exposes the
 * handle's placement through the semantics tree.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.SelectionHandleAnchor;
import androidx.compose.foundation.text.selection.SelectionHandleInfo;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionHandleSemanticsAction implements Function1 {
    /**
     * Packed Offset value, with the x and y floats stored together in one long.
     */
    public final long handlePosition;

    public SelectionHandleSemanticsAction(long handlePosition) {
        this.handlePosition = handlePosition;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
        SemanticsPropertyKey selectionHandleInfoKey = SelectionHandlesKt.getSelectionHandleInfoKey();
        Handle handle = Handle.Cursor;
        SelectionHandleAnchor selectionHandleAnchor = SelectionHandleAnchor.Middle;
        long position = this.handlePosition;
        // The final true is the visible flag, so the handle is always reported as shown.
        SelectionHandleInfo selectionHandleInfo = new SelectionHandleInfo(handle, position, selectionHandleAnchor, true);
        ((SemanticsConfiguration) semantics).set(selectionHandleInfoKey, selectionHandleInfo);
        return Unit.INSTANCE;
    }
}
