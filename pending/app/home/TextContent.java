/*
 * Re-runs HeroComponents.Backdrop with the stored text, passing flags derived from the fixed value
 * 1; this is the same call KindedContent makes for kind 0.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final String text;

    public TextContent(String text, int i) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The Integer argument is cast but not read.
        Composer surfaceName = (Composer) p0;
        ((Integer) p1).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        String str = this.text;
        HeroComponents.Backdrop(str, surfaceName, flags);
        return Unit.INSTANCE;
    }
}
