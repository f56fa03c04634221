/*
 * Composable lambda with two behaviours picked by kind, which the chosen constructor sets. Kind 0
 * re-invokes AccountScreenKt.AccountContent with its two stored callbacks. Kind 1 reads the
 * section and scanning counts from a HomeSourcePaneState and passes them with AppColors to
 * PlayerComposables.showPluralLabel.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.media2.PlayerComposables;
import app.home.pane.HomeSourcePaneState;
import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredComposable implements Function2 {
    public final int kind;
    /**
     * Typed as Object because it holds a callback for kind 0 and a pane state for kind 1.
     */
    public final Object first;
    public final Object second;

    public DeferredComposable(Function0 first, Function0 second, int i) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public DeferredComposable(HomeSourcePaneState homeSourcePaneState, AppColors appColors) {
        this.kind = 1;
        this.first = homeSourcePaneState;
        this.second = appColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // updateChangedFlags(1) sets the force bit, so AccountContent recomposes instead
                // of skipping; the second argument is not used on this path.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AccountScreenKt.AccountContent((Function0) this.first, (Function0) this.second, (Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int intValue = ((Integer) obj2).intValue();
                Composer composer = (Composer) obj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    HomeSourcePaneState homeSourcePaneState = (HomeSourcePaneState) this.first;
                    // Both counts are read fresh on each executed pass and handed on as plain
                    // ints.
                    int sectionCount = homeSourcePaneState.getSectionCount();
                    int scanningCount = homeSourcePaneState.getScanningCount();
                    PlayerComposables.INSTANCE.showPluralLabel(sectionCount, scanningCount, (AppColors) this.second, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
