/*
 * Lets the runtime recompose AndroidTextView with the same arguments it was first called with,
 * whenever that call must be run again.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for AndroidTextView. It replays the captured text, size, modifier and scaled
 * flag together with the saved flag words.
 */
public final class ComposableRerunText implements Function2 {

    public final String text;
    /**
     * The size is an int here and is handed on as is, and the scaled flag travels beside it to
     * AndroidTextView.
     */
    public final int size;
    public final Modifier modifier;
    public final boolean scaled;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableRerunText(String text, int size, Modifier modifier, boolean scaled, int changedFlags, int defaultFlags) {
        this.text = text;
        this.size = size;
        this.modifier = modifier;
        this.scaled = scaled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        String text = this.text;
        int size = this.size;
        Modifier modifier = this.modifier;
        boolean scaled = this.scaled;
        // Bit 1 is set in the saved changed flags before updateChangedFlags, so a saved 4 becomes
        // 5. defaultFlags is passed unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        UiComponents.AndroidTextView(text, size, modifier, scaled, (Composer) composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
