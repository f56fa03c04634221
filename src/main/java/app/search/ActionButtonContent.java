/*
 * Replays UiComponents.SectionHeader with a captured text, an optional count, an enabled flag and
 * a click callback whenever it is invoked with a Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final Integer $count;
    public final boolean $enabled;
    public final int $flags;
    public final Function0 $onClick;
    public final String $text;

    /**
     * The sixth parameter becomes $flags, not the fifth, so callers must put the flags value last.
     */
    public ActionButtonContent(String text, Integer num, boolean enabled, Function0 onClick, int i, int flags) {
        this.$text = text;
        this.$count = num;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // $flags travels unchanged as the last argument, after the fresh mask
        // updateChangedFlags(1).
        UiComponents.SectionHeader(this.$text, this.$count, this.$enabled, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(1), this.$flags);
        return Unit.INSTANCE;
    }
}
