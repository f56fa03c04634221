/*
 * Composable content for the catalog login activity. It remembers two callbacks tied to the
 * activity, a SettingsMenuFunction0 and a PlayerDialogFunction0, each built with 1, and passes
 * them to AccountContent as the settings and portal actions. When shouldExecute is false it skips
 * the group instead.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.bytes.PlayerDialogFunction0;
import app.bytes.SettingsMenuFunction0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CatalogLoginContent implements Function2 {
  public final CatalogLoginActivity activity;

  public CatalogLoginContent(CatalogLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    int flags = (Integer) obj2;

    int defaultFlag = CatalogLoginActivity.DEFAULT_FLAG;

    boolean shouldInvalidate =
        (flags & 3) != 2;

    boolean shouldExecute = composer.shouldExecute(
        shouldInvalidate,
        flags & 1);

    if (shouldExecute) {
      CatalogLoginActivity activity = this.activity;

      boolean changed = composer.changedInstance(activity);

      // Each rememberedValue call reads the next remembered slot, so these two reads must keep
      // this order. Swapping them would hand each callback the object stored for the other.
      Object settingsAction = composer.rememberedValue();

      if (changed || settingsAction == Composer.Companion.getEmpty()) {
        settingsAction = new SettingsMenuFunction0(1, activity);
        composer.updateRememberedValue(settingsAction);
      }

      Function0 onSettings = (Function0) settingsAction;

      // Each callback has its own change check, so each one is rebuilt when the activity instance
      // differs from the one the composer recorded.
      boolean changedAgain = composer.changedInstance(activity);

      Object playerAction = composer.rememberedValue();

      if (changedAgain || playerAction == Composer.Companion.getEmpty()) {
        playerAction = new PlayerDialogFunction0(1, activity);
        composer.updateRememberedValue(playerAction);
      }

      Function0 onOpenPortal = (Function0) playerAction;

      AccountScreenKt.AccountContent(
          onSettings,
          onOpenPortal,
          composer,
          0);

    } else {
      composer.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
