/*
 * Function0 that binds an item to a one-argument callback: each invoke passes the captured
 * ActorDisplayWork to onClick and returns Unit.
 */
package com.melrelio.app.ui.actor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LambdaInvoker implements Function0 {
    public final Function1 $onClick;
    public final ActorDisplayWork $item;

    public LambdaInvoker(Function1 onClick, ActorDisplayWork item) {
        this.$onClick = onClick;
        this.$item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return Unit.INSTANCE;
    }
}
