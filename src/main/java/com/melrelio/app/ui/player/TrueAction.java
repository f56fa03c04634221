/*
 * No-argument action that always returns Boolean.TRUE.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;

public final class TrueAction implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
