/*
 * Replays AppearanceContent.renderTitled with a captured title, content holder and modifier each
 * time the composer invokes it. It also carries over the original change flags and the trailing
 * int that renderTitled takes last.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class TitledRenderer implements Function2 {
    public final String title;
    public final ComposeContentHolder contentHolder;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public TitledRenderer(String str, ComposeContentHolder composeContentHolder, Modifier modifier, int i, int i2) {
        this.title = str;
        this.contentHolder = composeContentHolder;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changed gets the lowest bit and goes through updateChangedFlags. defaults is passed
        // on as stored, after the composer and the flags.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppearanceContent.renderTitled(title, contentHolder, modifier, composerImpl, i, defaults);
        return Unit.INSTANCE;
    }
}
