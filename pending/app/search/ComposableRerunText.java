package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for AndroidTextView. It replays the captured label, count, modifier and enabled
 * flag together with the saved flag words.
 */
public final class ComposableRerunText implements Function2 {

    public final String label;
    public final int count;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableRerunText(String label, int count, Modifier modifier, boolean enabled, int changedFlags, int defaultFlags) {
        this.label = label;
        this.count = count;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        String label = this.label;
        int count = this.count;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        // The low bit forces the restarted call to run. The defaults word is passed through
        // unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        UiComponents.AndroidTextView(label, count, modifier, enabled, (Composer) composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
