/*
 * Function2 that draws BrowseScreensKt.focusableContainer with a stored Modifier and
 * ComposableLambdaImpl content.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.BrowseScreensKt;

public final class ModifiedContentComposable implements Function2 {
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changed;

    public ModifiedContentComposable(Modifier modifier, ComposableLambdaImpl content, int changedFlags, int changed) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).getClass();
        // content is cast to Function3 on every call, so it must implement Function3 or a
        // ClassCastException follows. The mask sent is always updateChangedFlags(49), and the
        // stored changed goes as the last argument.
        BrowseScreensKt.focusableContainer(this.modifier, (kotlin.jvm.functions.Function3) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(49), this.changed);
        return Unit.INSTANCE;
    }
}
