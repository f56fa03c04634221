/*
 * Hands a Byte to Formats.format with the pattern %02x, which asks for zero-padded two-digit
 * lowercase hex, so 10 becomes 0a.
 */
package com.melrelio.app.ui.player;

import util.Formats;

import kotlin.jvm.functions.Function1;

public final class ByteHexFormatter implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object[] args = new Object[1];
        Byte value = (Byte) obj;
        args[0] = value;
        return Formats.format(1, "%02x", "format(...)", args);
    }
}
