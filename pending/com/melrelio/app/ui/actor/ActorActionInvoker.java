/*
 * Function2 that repeats a FilterChip call with the title, count, selection state and click
 * handler captured at construction. When invoked with a Composer and a change value, it ignores
 * the change value and instead passes the stored effectExit, with its lowest bit set, through
 * updateChangedFlags.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorActionInvoker implements Function2 {
    public final String $title;
    public final Integer $count;
    public final boolean $selected;
    public final Function0 $onClick;
    public final int $effectExit;

    public ActorActionInvoker(String title, Integer count, boolean selected, Function0 onClick, int effectExit) {
        this.$title = title;
        this.$count = count;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$effectExit = effectExit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // OR-ing in 1 sets the lowest bit no matter what was stored; for example, an effectExit of
        // 6 becomes 7 before updateChangedFlags.
        ActorScreens.FilterChip(this.$title, this.$count, this.$selected, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$effectExit | 1));
        return Unit.INSTANCE;
    }
}
