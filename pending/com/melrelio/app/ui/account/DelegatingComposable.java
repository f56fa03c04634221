/*
 * Restart lambda shared by two composables and chosen by kind: 0 recomposes
 * ComposeStateUtils.ActionRow and any other value recomposes ListScreen.Items. The three captured
 * arguments are stored untyped and cast at call time. Their runtime types must match the chosen
 * callee, or the call throws ClassCastException.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import catalog.auth.ActionParams;

import app.animation.ListScreen;
import app.animation.ListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final int changedBits;

    public DelegatingComposable(Object obj, Object obj2, Object obj3, int changedBits, int i) {
        this.kind = i;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask saved at construction is replayed with its lowest bit forced on; for example, 6
        // becomes 7 before updateChangedFlags. The int passed in by the composer is not used.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        switch (i) {
            case 0:
                ComposeStateUtils.ActionRow((ActionParams) this.arg0, (Function0) this.arg1, (Function1) this.arg2, composerImpl, changedFlags);
                break;
            default:
                ListScreen.Items((ListState) this.arg0, (List) this.arg1, (Modifier) this.arg2, composerImpl, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
