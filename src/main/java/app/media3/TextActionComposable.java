/*
 * Function2 that draws BrowseScreensKt.errorRow with a stored title and click action.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.res.BrowseScreensKt;

public final class TextActionComposable implements Function2 {
    public final String title;
    public final Function0 onClick;

    public TextActionComposable(String title, Function0 onClick, int changedFlags) {
        this.title = title;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The second argument must be a non-null Integer, and errorRow always gets
        // updateChangedFlags(1) rather than that value.
        BrowseScreensKt.errorRow(this.title, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
