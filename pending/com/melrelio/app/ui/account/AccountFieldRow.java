/*
 * Restart lambda that runs AccountScreens.FieldRow again with the captured title, subtitle, click
 * callback and value-change callback, after checking that the incoming flags argument is an
 * Integer.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountFieldRow implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final Function1 onValueChange;

    public AccountFieldRow(String title, String subtitle, Function0 onClick, Function1 onValueChange, int i) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed mask is a constant, not a stored value, so every restart passes the same
        // flags regardless of how it was first called.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        AccountScreens.FieldRow(title, subtitle, onClick, onValueChange, composerImpl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
