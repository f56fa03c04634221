/*
 * Captures a title, a subtitle, a selected flag and a click callback. When invoked with a
 * Composer, it renders them as ServerComponents.OptionCard.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmContent implements Function2 {
    public final Function0 onClick;
    public final String subtitle;
    public final String title;
    public final boolean selected;

    public ConfirmContent(String title, String subtitle, boolean selected, Function0 onClick, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The flag word handed to OptionCard is the fixed value 3073 run through
        // updateChangedFlags. It does not depend on the changed argument that invoke receives.
        ServerComponents.OptionCard(this.title, this.subtitle, this.selected, this.onClick, composerImpl, RecomposeScopeImplKt.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
