/*
 * Restart lambda that runs AccountScreens.TextRow again with the captured title, subtitle and
 * click callback, passing on the changed flags stored at construction.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountTextRow implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    /**
     * Flags from the original call; the constructor takes them as its first argument, before the
     * strings.
     */
    public final int changedFlags;

    public AccountTextRow(int changedFlags, String title, String subtitle, Function0 onClick) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before updateChangedFlags, e.g. a stored 6 becomes 7; the Integer
        // that Compose passes in is only type-checked.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        AccountScreens.TextRow(title, subtitle, onClick, composerImpl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
