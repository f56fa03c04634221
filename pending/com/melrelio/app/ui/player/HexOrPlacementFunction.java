/*
 * Function1 with two roles chosen by kind. Kind 0 formats a Byte as hex with the pattern "%02x",
 * the same call that HexByteFormatter makes. Any other kind takes a Placeable.PlacementScope and
 * returns Unit without using it.
 */
package com.melrelio.app.ui.player;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import strings.StringFormatting;

public final class HexOrPlacementFunction implements Function1 {
    public final int kind;

    public HexOrPlacementFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object[] args = new Object[1];
                // A non-Byte argument to kind 0 throws ClassCastException.
                Byte b = (Byte) obj;
                args[0] = b;
                b.byteValue();
                return StringFormatting.format(1, "%02x", "format(...)", args);
            default:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return Unit.INSTANCE;
        }
    }
}
