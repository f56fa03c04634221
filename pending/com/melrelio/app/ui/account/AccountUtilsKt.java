/*
 * Two static helpers. One reads an unsigned short from a short array and passes it, boxed by
 * ValueBoxes, to a callback. The other applies a modifier to the current node and then resolves a
 * string resource.
 */
package com.melrelio.app.ui.account;

import app.compose.ValueBoxes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;

public abstract class AccountUtilsKt {
  /**
   * The element at index is read as a UShort, so a stored -1 reaches the function as 65535. An
   * index outside the array throws.
   */
  public static Object invokeWithUShort(short[] values, int index, Function1 function) {
    Object obj = function.invoke(ValueBoxes.boxUShort(UShortArray.get_Mh2AYeg(values, index)));
    return obj;
  }

  public static String setModifierAndGetString(
      Composer updaterComposer,
      Modifier modifier,
      int stringId,
      Composer composer) {

    Updater.set_impl(
        updaterComposer,
        modifier,
        ComposeUiNode.Companion.getSetModifier());

    String value = StringResources_androidKt.stringResource(
        stringId,
        composer);

    return value;
  }
}
