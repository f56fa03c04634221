/*
 * Composable content that resolves the account_changes_saved_note string resource and shows it
 * with PlainText. When shouldExecute returns false it skips the group instead.
 */
package com.melrelio.app.ui.account;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecondStringTextLambda implements Function2 {
  public SecondStringTextLambda() {}

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    int changed = (Integer) obj2;
    if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
      // The resource is looked up through the composer on each run of this body, not stored in the
      // lambda.
      String string =
          StringResources_androidKt.stringResource(R.string.account_changes_saved_note, composerImpl, 0);
      PlainTextKt.PlainText(string, composerImpl, 0);
    } else {
      composerImpl.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
