/*
 * Function1 whose behaviour depends on variant. Variant 0 turns a Byte into a two-digit hex
 * string, and any other variant takes an Integer and returns an empty list.
 */
package com.melrelio.app.ui.player.danmu;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import textutil.FormatHelper;

public final class ByteHexMapper implements Function1 {
    public final int variant;

    public ByteHexMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                byte byteValue = ((Byte) obj).byteValue();
                // The %02x pattern pads to two hex digits, so byte 10 becomes 0a.
                String format = FormatHelper.format(1, "%02x", "format(...)", new Object[]{Byte.valueOf(byteValue)});
                return format;
            default:
                ((Integer) obj).intValue();
                return CollectionsKt.emptyList();
        }
    }
}
