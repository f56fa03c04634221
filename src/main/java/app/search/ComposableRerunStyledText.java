/*
 * Restart block for StyledText. When invoked with a composer, it calls StyledText again with the
 * captured text, font size, color, modifier, weight, line limit and overflow, plus the flag words
 * saved at construction.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRerunStyledText implements Function2 {

    public final String text;
    /**
     * Font size and color are held as long values and passed on as they are, so their meaning is
     * whatever encoding the caller used.
     */
    public final long fontSize;
    public final long color;
    public final Modifier modifier;
    public final FontWeight fontWeight;
    public final int maxLines;
    public final int overflow;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableRerunStyledText(String text, long fontSize, long color, Modifier modifier,
                                     FontWeight fontWeight, int maxLines, int overflow,
                                     int changedFlags, int defaultFlags) {
        this.text = text;
        this.fontSize = fontSize;
        this.color = color;
        this.modifier = modifier;
        this.fontWeight = fontWeight;
        // maxLines and overflow are both ints passed positionally. Swapping them here or at the call
        // site would compile but change the output.
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        String text = this.text;
        long fontSize = this.fontSize;
        long color = this.color;
        Modifier modifier = this.modifier;
        FontWeight fontWeight = this.fontWeight;
        int maxLines = this.maxLines;
        int overflow = this.overflow;
        // Bit 1 is ORed into the saved changed flags before updateChangedFlags, so a saved 0
        // becomes 1 and a saved 1 stays 1. The default flags go through untouched.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        UiComponents.StyledText(text, fontSize, color, modifier, fontWeight, maxLines, overflow, (Composer) composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
