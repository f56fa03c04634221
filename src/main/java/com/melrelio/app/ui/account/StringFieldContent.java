/*
 * Composable restart lambda that calls AccountComposablesKt.showEmailDialog again with the stored
 * title, subtitle and two callbacks.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StringFieldContent implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final Function0 $onClick;
    public final Function1 $onDismiss;

    public StringFieldContent(String title, String subtitle, Function0 onClick, Function1 onDismiss, int i) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj2) {
        // The incoming changed value is ignored; 385 is odd, so the force bit is set and the
        // dialog recomposes, and the remaining 384 falls in the slot bits of the third argument,
        // the click callback.
        AccountComposablesKt.showEmailDialog(this.$title, this.$subtitle, this.$onClick, this.$onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
