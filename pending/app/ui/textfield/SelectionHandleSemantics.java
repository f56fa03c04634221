/*
 * Publishes accessibility and test semantics for a text cursor handle. When applied to a semantics
 * receiver, it stores a SelectionHandleInfo under the library's selection handle key. That info
 * describes the cursor handle, its current position and its anchor.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.SelectionHandleAnchor;
import androidx.compose.foundation.text.selection.SelectionHandleInfo;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionHandleSemantics implements Function1 {
    public final OffsetProvider offsetProvider;

    public SelectionHandleSemantics(OffsetProvider offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) arg;
        SemanticsPropertyKey selectionHandleInfoKey = SelectionHandlesKt.getSelectionHandleInfoKey();
        Handle handle = Handle.Cursor;
        OffsetProvider offsetProvider = this.offsetProvider;
        // The position is read from the offset provider each time semantics are built, so it
        // follows the cursor. The handle is anchored at its middle and marked visible.
        SelectionHandleInfo info = new SelectionHandleInfo(handle, offsetProvider.provide_F1C5BW0(), SelectionHandleAnchor.Middle, true);
        ((SemanticsConfiguration) semantics).set(selectionHandleInfoKey, info);
        return Unit.INSTANCE;
    }
}
