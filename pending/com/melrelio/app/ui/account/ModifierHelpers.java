/*
 * Static helpers that pair a Compose modifier update, or an unsigned read, with a follow-up call.
 */
package com.melrelio.app.ui.account;

import app.compose.ValueBoxes;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.jvm.functions.Function1;

public abstract class ModifierHelpers {
    /**
     * Applies modifier to the current node, then returns a new fillMaxWidth modifier built on
     * companion with fraction f. That new modifier is only returned, not applied here.
     */
    public static Modifier applyFillMaxWidth(Composer composerImpl, Modifier modifier, Modifier.Companion companion, float f) {
        Updater.set_impl(composerImpl, modifier, ComposeUiNode.Companion.getSetModifier());
        return SizeKt.fillMaxWidth(companion, f);
    }

    /**
     * Reads the unsigned byte at index i, boxes it as a UByte through ValueBoxes, and passes it to
     * function1.
     */
    public static Object boxUByteElement(byte[] bArr, int i, Function1 function1) {
        return function1.invoke(ValueBoxes.boxUByte(UByteArray.get_w2LRezQ(bArr, i)));
    }
}
