/*
 * Re-draws ActorScreenComposables.ProfileCard with a captured ActorProfile, line count, click
 * callback and Modifier. Unlike the fixed-constant lambdas in this package, it keeps the flags
 * given at construction and ORs 1 into them before updateChangedFlags, so those bits carry into
 * each re-run.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActorRowLambda implements Function2 {

    public final ActorProfile profile;

    /**
     * Passed unchanged to ProfileCard; no range is checked here.
     */
    public final int lines;

    public final Function0 onClick;

    public final Modifier modifier;

    public final int flags;

    public ActorRowLambda(ActorProfile profile, int lines, Function0 onClick, Modifier modifier, int flags) {
        this.profile = profile;
        this.lines = lines;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // Worked case: flags of 6 become 7 before the update, and 7 stays 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ActorScreenComposables.ProfileCard(this.profile, this.lines, this.onClick, this.modifier, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
