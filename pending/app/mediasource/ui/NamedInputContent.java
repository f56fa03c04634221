/*
 * Captures a title, a subtitle, selected and enabled flags, a Modifier, a click callback and a
 * defaultMask. When invoked with a Composer, it renders ServerComponents.ActionCard with them.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NamedInputContent implements Function2 {
    public final Function0 onClick;
    public final String title;
    public final int defaultMask;
    public final String subtitle;
    public final boolean selected;
    public final Modifier modifier;
    public final boolean enabled;

    /**
     * defaultMask is the last constructor parameter and becomes ActionCard's last argument, after
     * the Composer and the fixed updateChangedFlags value. Mixing it up with the int just before
     * it would still compile.
     */
    public NamedInputContent(String title, String subtitle, boolean selected, Modifier modifier, boolean enabled, Function0 onClick, int changed, int defaultMask) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.defaultMask = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        ServerComponents.ActionCard(this.title, this.subtitle, this.selected, this.modifier, this.enabled, this.onClick, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1), this.defaultMask);
        return Unit.INSTANCE;
    }
}
