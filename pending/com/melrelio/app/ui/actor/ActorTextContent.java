/*
 * Holds the arguments of one ActorPortrait call and makes that call again, with the same name,
 * role, size, modifier and description, each time it is invoked with a composer.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActorTextContent implements Function2 {
    public final String $name;
    public final String $role;
    public final float $size;
    public final Modifier $modifier;
    public final String $contentDescription;

    public ActorTextContent(String name, String role, float size, Modifier modifier, String contentDescription, int changed) {
        this.$name = name;
        this.$role = role;
        this.$size = size;
        this.$modifier = modifier;
        this.$contentDescription = contentDescription;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is only cast to Integer and its value is never read, so a
        // non-Integer argument throws. The flags passed on come from a fixed constant instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        String name = this.$name;
        String role = this.$role;
        float size = this.$size;
        Modifier modifier = this.$modifier;
        String contentDescription = this.$contentDescription;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1 | 384);
        ActorComposablesKt.ActorPortrait(name, role, size, modifier, contentDescription, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
