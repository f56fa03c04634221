/*
 * Replays ActorTitleText.actorLabel with three strings, a text size and a modifier captured at
 * construction. Unlike the other replay wrappers here, it keeps the caller's changed flags and
 * folds them into the replay.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.net.ActorTitleText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActorLabelContent implements Function2 {

    public final String title;

    public final String subtitle;

    public final float textSize;

    public final Modifier modifier;

    public final String caption;

    /**
     * The caller's changed flags, kept so that the replay can carry them forward instead of
     * starting from a fixed value.
     */
    public final int changed;

    public ActorLabelContent(String title, String subtitle, float textSize, Modifier modifier, String caption, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.textSize = textSize;
        this.modifier = modifier;
        this.caption = caption;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 is always forced on while the other caller bits are kept. For example, changed 0
        // gives updateChangedFlags(1), and changed 6 gives updateChangedFlags(7).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String str = this.title;
        ActorTitleText.actorLabel(str, this.subtitle, this.textSize, this.modifier, this.caption, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
