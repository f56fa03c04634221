/*
 * Chooses between two composables by kind. Kind 0 treats target as a ComposeContentHolder and
 * calls CommonComposables.renderHolderContent; any other kind treats it as a ServerInfo and calls
 * ComposableUpdaters.renderServerInfo. The real type of target is therefore tied to kind.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.ui.callbacks2.ComposableUpdaters;
import app.model.ServerInfo;

public final class ComposableDispatcher implements Function2 {
    public final int kind;
    public final Object target;

    public ComposableDispatcher(int i, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // If kind and target's type do not match, the cast throws ClassCastException before
        // anything is rendered. Both branches use the same constant flags.
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CommonComposables.renderHolderContent((ComposeContentHolder) this.target, composerImpl, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ComposableUpdaters.renderServerInfo((ServerInfo) this.target, composerImpl, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
