/*
 * Single function object whose kind, fixed at construction, picks the behaviour. Kind 0 formats a
 * byte; every other kind takes a layout placement scope and returns Unit.
 */
package com.melrelio.app.ui.player;

import androidx.compose.ui.layout.Placeable;

import app.browse.model.IntHashHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final  class ByteHexFormatter2 implements Function1 {
    public final int kind;
    public ByteHexFormatter2(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Byte. It is re-boxed and passed to IntHashHelper.format
                // with the pattern "%02x".
                return IntHashHelper.format(1, "%02x", "format(...)", new Object[]{Byte.valueOf(((Byte) obj).byteValue())});
            default:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return Unit.INSTANCE;
        }
    }
}
