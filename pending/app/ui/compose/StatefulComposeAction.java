/*
 * Recomposition entry that redraws ItemComposables.ActionItem with the stored title, subtitle and
 * content callback.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatefulComposeAction implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 content;
    /**
     * Change flags from the original call. invoke ORs in bit 1 and normalizes them with
     * updateChangedFlags before passing them on.
     */
    public final int flags;

    public StatefulComposeAction(int flags, String title, String subtitle, Function0 content) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The argument above is unboxed only to reject null or non-Integer input; its value does
        // not reach ActionItem.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ItemComposables.ActionItem(title, subtitle, content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
