/*
 * Static helpers that each fold two Compose steps into a single call.
 */
package com.melrelio.app.ui.account;

import app.compose.ValueBoxes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

public abstract class ComposeHelpers {
    /**
     * Reads the unsigned int at index i, boxes it as a UInt through ValueBoxes, and returns
     * whatever function1 returns for it.
     */
    public static Object boxUIntElement(int[] iArr, int i, Function1 function1) {
        return function1.invoke(ValueBoxes.boxUInt(UIntArray.get_pVg5ArA(iArr, i)));
    }

    /**
     * Sets modifier on the current UI node through composerImpl first, then resolves string
     * resource i using composerImpl2.
     */
    public static String setModifierAndGetString(Composer composerImpl, Modifier modifier, int i, Composer composerImpl2) {
        Updater.set_impl(composerImpl, modifier, ComposeUiNode.Companion.getSetModifier());
        return StringResources_androidKt.stringResource(i, composerImpl2, 0);
    }
}
