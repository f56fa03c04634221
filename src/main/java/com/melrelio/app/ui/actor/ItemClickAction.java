/*
 * A no-argument click handler bound to one ActorDisplayWork: invoking it passes that item to the
 * stored one-argument callback, discards the callback's result and returns Unit.
 */
package com.melrelio.app.ui.actor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final Function1 $onClick;
    public final ActorDisplayWork $item;

    public ItemClickAction(Function1 onClick, ActorDisplayWork item) {
        this.$onClick = onClick;
        this.$item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return Unit.INSTANCE;
    }
}
