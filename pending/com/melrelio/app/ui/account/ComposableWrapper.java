/*
 * Restart lambda for two composables. Compose calls it with a composer and a changed-flags
 * Integer, and it runs either AccountDialogs.ActionDialog or ContextMenu_androidKt.ContextMenuArea
 * with the captured content and owner. Kind chooses the target, and content and owner are cast to
 * the types that target needs, so a mismatch fails with ClassCastException.
 */
package com.melrelio.app.ui.account;

import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int kind;
    public final Object content;
    public final Function owner;

    // The kind comes from the last argument; the third one is not used.
    public ComposableWrapper(Object obj, Function function, int i, int i2) {
        this.kind = i2;
        this.content = obj;
        this.owner = function;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                // The constant passed to updateChangedFlags does not depend on the incoming
                // Integer, which is only type-checked.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AccountDialogs.ActionDialog((Function0) content, (Function0) owner, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                // This path also uses a fixed flag constant, a different one from the dialog path.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(49);
                ContextMenu_androidKt.ContextMenuArea((SelectionManager) content, (ComposableLambdaImpl) owner, composerImpl, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
