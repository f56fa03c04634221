/*
 * Zero-argument action choosing its work by kind. Kind 0 clears a MutableState to null, 1 returns
 * the registrar's next selectable id, and any other kind closes a text context menu session; kinds
 * 0 and the default return Unit.
 */
package app.ui.compose;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchResultAction implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchResultAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            case 1:
                // The id comes back boxed as the result of invoke.
                return ((SelectionRegistrarImpl) this.target).nextSelectableId();
            default:
                ((TextContextMenuSession) this.target).close();
                return Unit.INSTANCE;
        }
    }
}
