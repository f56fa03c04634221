/*
 * Compose restart lambda. It keeps every argument of a TraktScreens.traktFocusButton call. When
 * the recompose scope re-invokes it with a Composer, it calls traktFocusButton again with those
 * same inputs.
 */
package app.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubtitleRowContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    public final boolean enabled;
    public final Boolean checked;
    public final Function1 onCheckedChange;
    public final Function0 onClick;
    /**
     * The caller's changed bitmask, recorded at the original call and replayed with bit 0 set.
     */
    public final int changed;
    /**
     * The default-parameter bitmask, passed through unchanged so the same parameters fall back to
     * defaults on replay.
     */
    public final int defaults;

    public SubtitleRowContent(String str, String str2, Modifier modifier, boolean z6, Boolean bool, Function1 function1, Function0 function0, int changed, int defaults) {
        this.title = str;
        this.subtitle = str2;
        this.modifier = modifier;
        this.enabled = z6;
        this.checked = bool;
        this.onCheckedChange = function1;
        this.onClick = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composerImpl = (Composer) composer;
        ((Number) obj2).intValue();
        // Setting bit 0 of the changed flags before updateChangedFlags makes the restarted call
        // run instead of being skipped.
        TraktScreens.traktFocusButton(this.title, this.subtitle, this.modifier, this.enabled, this.checked, this.onCheckedChange, this.onClick, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
