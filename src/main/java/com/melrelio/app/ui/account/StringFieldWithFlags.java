/*
 * Composable restart lambda that redraws AccountComposablesKt.MenuRow with the stored title,
 * subtitle and click callback.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringFieldWithFlags implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final Function0 $onClick;
    /**
     * Changed flags captured from the first call and replayed on each restart.
     */
    public final int $$changed;

    public StringFieldWithFlags(int changed, String title, String subtitle, Function0 onClick) {
        this.$$changed = changed;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj2) {
        // OR-ing in 1 sets the force bit without losing the other flags, so 6 becomes 7; the
        // second argument is not used.
        AccountComposablesKt.MenuRow(this.$title, this.$subtitle, this.$onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
