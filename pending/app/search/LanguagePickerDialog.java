package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ToggleIcon. Each restart re-runs it with the enabled flag and modifier
 * captured when this instance was built.
 */
public final class LanguagePickerDialog implements Function2 {

    public final boolean enabled;
    public final Modifier modifier;

    public LanguagePickerDialog(boolean enabled, Modifier modifier, int changed) {
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        boolean enabled = this.enabled;
        Modifier modifier = this.modifier;
        // A fixed flag value is passed on every restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        UiComponents.ToggleIcon(enabled, modifier, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
