package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose entry for MenuRow that replays the caller's changed flags.
 */
public final class StringFieldWithFlags implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final Function0 $onClick;
    public final int $$changed;

    public StringFieldWithFlags(int i, String str, String str2, Function0 function0) {
        this.$$changed = i;
        this.$title = str;
        this.$subtitle = str2;
        this.$onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // OR-ing in 1 sets the lowest bit, e.g. 6 becomes 7. Flags that already have it set are
        // unchanged.
        AccountComposablesKt.MenuRow(this.$title, this.$subtitle, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
