/*
 * Adapts ActionButton to the two-argument function form a Composer calls back with, passing the
 * stored title and content function. The constructor's int is not kept.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledComposableCall implements Function2 {
    public final Function0 content;
    public final String title;

    public TitledComposableCall(String title, Function0 content, int i) {
        this.title = title;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj2) {
        ((Integer) obj2).getClass();
        // The changed flags are always derived from 1, regardless of the caller's flags.
        MediaListComposables.ActionButton(this.title, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
