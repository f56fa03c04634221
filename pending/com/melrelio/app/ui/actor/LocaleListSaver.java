/*
 * One Function2 class with two behaviours picked by classId: 0 draws
 * ActorScreenComposables.SkeletonPlaceholder with the given Composer, and 1 converts a LocaleList
 * for saving through SaversKt.u with a SaverScope.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.intl.LocaleList;

import app.epg.ActorScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LocaleListSaver implements Function2 {
    public final int classId;

    // The argument is not used; this constructor always selects the skeleton placeholder.
    public LocaleListSaver(int i) {
        this.classId = 0;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Any classId other than 0 reaches the default branch; only the no-argument constructor
        // gives 1.
        switch (this.classId) {
            case 0:
                Composer composerImpl = (Composer) first;
                ((Number) second).getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ActorScreenComposables.SkeletonPlaceholder(changedFlags, composerImpl);
                return Unit.INSTANCE;
            default:
                return SaversKt.u((SaverScope) first, (LocaleList) second);
        }
    }

    public LocaleListSaver() {
        this.classId = 1;
    }
}
