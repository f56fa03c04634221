/*
 * Composable content that draws a material3 TextButton which calls onClick. The button is labelled
 * by the shared buttonLabelLambda from ComposableLambdaHolder. When shouldExecute is false, the
 * group is skipped.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonContent2 implements Function2 {
  public final Function0 onClick;

  public TextButtonContent2(Function0 onClick) {
    this.onClick = onClick;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    int changed = (Integer) obj2;

    if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
      ComposableLambdaImpl labelLambda = ComposableLambdaHolder.buttonLabelLambda;

      // The other positional arguments are left as null or false, and the two trailing integers
      // are fixed constants passed as given.
      ButtonKt.TextButton(
          onClick,
          null,
          false,
          null,
          null,
          null,
          labelLambda,
          composerImpl,
          805306368,
          510);
    } else {
      composerImpl.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
