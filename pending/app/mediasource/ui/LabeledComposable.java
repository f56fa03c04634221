/*
 * Restart lambda for MediaServerScreensKt.sectionLabel. It stores the title, color scheme,
 * modifier and two integer masks, and replays them into sectionLabel whenever Compose calls it
 * with a Composer.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class LabeledComposable implements Function2 {
    /**
     * Passed through unchanged as the last argument, unlike changedFlags, which is adjusted below.
     */
    public final int flags;
    public final String title;
    public final int changedFlags;
    public final ColorScheme item;
    public final Modifier modifier;

    public LabeledComposable(String str, ColorScheme colorScheme, Modifier modifier, int i, int i2) {
        this.title = str;
        this.item = colorScheme;
        this.modifier = modifier;
        this.changedFlags = i;
        this.flags = i2;
    }

@Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        Composer composer = (Composer) obj;
        // Only changedFlags receives the force bit and updateChangedFlags; the second invoke
        // argument is ignored.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ColorScheme colorScheme = this.item;
        Modifier modifier = this.modifier;
        int i = this.flags;
        MediaServerScreensKt.sectionLabel(this.title, colorScheme, modifier, composer, iUpdateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
