/*
 * Restart callback for ContentComposables.TitledContent. It replays the captured title, enabled
 * flag, modifier, click callback and content lambda, using the Composer passed as the first
 * argument.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledContentLambda implements Function2 {
    public final String title;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function0 onClick;
    public final ComposableLambdaImpl content;
    public final int changed;
    public final int defaults;

    public TitledContentLambda(String title, boolean enabled, Modifier modifier, Function0 onClick, ComposableLambdaImpl content, int changed, int defaults) {
        this.title = title;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // OR-ing 1 into the stored changed bits keeps what the first call reported and adds the
        // low bit before updateChangedFlags; defaults passes through untouched, so parameters that
        // took defaults the first time take them again.
        ContentComposables.TitledContent(this.title, this.enabled, this.modifier, this.onClick, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
