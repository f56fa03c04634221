/*
 * Restart lambda that recomposes the two-argument item from the controls view, content holder and
 * selection callback captured at construction. The incoming int is read but unused, and the
 * constructor's last argument is discarded rather than stored.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.SelectionCallback;
import app.feed.ComposeContentHolder;

public final class ComposableTwoArgContent implements Function2 {

    public final ExtraControlsView controls;

    public final ComposeContentHolder content;

    public final SelectionCallback callback;

    public ComposableTwoArgContent(ExtraControlsView extraControlsView, ComposeContentHolder composeContentHolder, SelectionCallback selectionCallback, int i) {
        this.controls = extraControlsView;
        this.content = composeContentHolder;
        this.callback = selectionCallback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Changed flags are rebuilt from 1, the force bit, so the restarted item recomposes in
        // full instead of reusing earlier change information.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposableContent.composeTwoArgItem(this.controls, this.content, this.callback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
