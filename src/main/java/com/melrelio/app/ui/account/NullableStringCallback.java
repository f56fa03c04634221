/*
 * Click action that passes its captured text to the submit callback and does nothing when the text
 * is null.
 */
package com.melrelio.app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NullableStringCallback implements Function0 {
    public final String $text;
    public final Function1 $onSubmit;

    public NullableStringCallback(String text, Function1 onSubmit) {
        this.$text = text;
        this.$onSubmit = onSubmit;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.$text;
        // An empty string is not null, so it is still submitted.
        if (str != null) {
            this.$onSubmit.invoke(str);
        }
        return Unit.INSTANCE;
    }
}
