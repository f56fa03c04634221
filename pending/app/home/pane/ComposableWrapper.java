/*
 * Calls FlagComposables.FlagContent again with the captured flag and content whenever it is
 * invoked with a Composer; the second invoke argument is ignored.
 */
package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final boolean flag;
    public final Function0 content;

    public ComposableWrapper(boolean flag, Function0 content, int changedFlags) {
        this.flag = flag;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // The flags handed on come only from updateChangedFlags(1), not from a captured value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        FlagComposables.FlagContent(this.flag, this.content, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
