/*
 * Restart lambda that calls ContentScreen.Show again with the seven arguments captured at
 * construction. The composer passes itself and an int when it recomposes this scope. The int is
 * read but ignored; a fixed mask run through updateChangedFlags is passed instead, so every
 * restart uses the same change flags.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.account.CaptchaProvider;
import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableUpdater implements Function2 {
    public final CaptchaProvider style;
    public final ColorScheme colors;
    public final boolean enabled;
    public final int index;
    public final Function1 onValueChange;
    public final Modifier.Companion modifier;
    public final long color;

    /**
     * The trailing int parameter is not stored, so only the first seven arguments affect what Show
     * receives.
     */
    public ComposableUpdater(CaptchaProvider captchaProvider, ColorScheme colorScheme, boolean z, int i, Function1 function1, Modifier.Companion companion, long j, int i2) {
        this.style = captchaProvider;
        this.colors = colorScheme;
        this.enabled = z;
        this.index = i;
        this.onValueChange = function1;
        this.modifier = companion;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        ContentScreen.Show(this.style, this.colors, this.enabled, this.index, this.onValueChange, this.modifier, this.color, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(24625));
        return Unit.INSTANCE;
    }
}
