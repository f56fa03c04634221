/*
 * Replays AppearanceContent.renderLabeled with a captured label, content holder and modifier each
 * time the composer invokes it. It keeps the original change flags and the final int argument.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class LabeledRenderer implements Function2 {
    public final String label;
    public final ComposeContentHolder contentHolder;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public LabeledRenderer(String str, ComposeContentHolder composeContentHolder, Modifier modifier, int i, int i2) {
        this.label = str;
        this.contentHolder = composeContentHolder;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is ORed into the stored flags before updateChangedFlags to force the
        // replay. defaults is forwarded untouched in the last position.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppearanceContent.renderLabeled(label, contentHolder, modifier, composerImpl, i, defaults);
        return Unit.INSTANCE;
    }
}
