/*
 * A no-argument callback that does nothing and returns Unit.
 */
package com.melrelio.app.ui.actor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
