/*
 * Formats one Byte as hex through StringFormatting.format with the pattern "%02x". An argument
 * that is not a Byte fails the cast with ClassCastException.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function1;

import strings.StringFormatting;

public final class HexByteFormatter implements Function1 {
    public HexByteFormatter() {
    }

    @Override
    public final Object invoke(Object p0) {
        Object[] args = new Object[1];
        Byte b = (Byte) p0;
        args[0] = b;
        b.byteValue();
        return StringFormatting.format(1, "%02x", "format(...)", args);
    }
}
