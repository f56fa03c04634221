/*
 * Composable content for the account activity. When the body must run, it remembers one
 * AccessStateInitializer built for the activity and hands it to AccountScreen as a no-argument
 * callback; otherwise it skips the group.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.media2.AccessStateInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityNavigationLambda implements Function2 {
  public final MelreLioAccountActivity activity;

  public ActivityNavigationLambda(MelreLioAccountActivity melreLioAccountActivity) {
    this.activity = melreLioAccountActivity;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composerImpl = (Composer) obj;
    int changed = (Integer) obj2;
    int defaultFlag = MelreLioAccountActivity.DEFAULT_FLAG;
    // When shouldExecute says the body need not run, skipToGroupEnd keeps the content that was
    // emitted before.
    if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
      MelreLioAccountActivity activity = this.activity;
      boolean changedInstance = composerImpl.changedInstance(activity);
      Object rememberedValue = composerImpl.rememberedValue();
      // The callback is rebuilt only when a different activity instance is captured or the slot is
      // still empty, so recompositions with the same activity reuse the same object.
      if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
        rememberedValue = new AccessStateInitializer(2, activity);
        composerImpl.updateRememberedValue(rememberedValue);
      }
      Function0 function0 = (Function0) rememberedValue;
      AccountComposablesKt.AccountScreen(function0, composerImpl, 0);
    } else {
      composerImpl.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
