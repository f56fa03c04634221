package com.melrelio.app.ui.player.danmu;

import app.aliyun.FormatUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 formats a byte as a zero-padded two-digit lowercase hex string;
 * any other kind ignores its argument.
 */
public final class ByteHexFunction implements Function1 {
    public final int kind;

    public ByteHexFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The argument must be a Byte, or this cast throws.
                Object[] objArr = {(Byte) obj};
                return FormatUtils.format(1, "%02x", "format(...)", objArr);
            }
            default:
                // Other kinds never read the argument, so any value, including null, is accepted
                // and Unit is returned.
                return Unit.INSTANCE;
        }
    }
}
