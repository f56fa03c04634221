/*
 * A Function0 that returns Boolean.TRUE on every call and keeps no state.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;

public final class AlwaysTrueSupplier implements Function0 {
    public AlwaysTrueSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
