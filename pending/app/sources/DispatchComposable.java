/*
 * Compose restart lambda that calls one of two screen functions again with the arguments it
 * captured. It passes on the composer it receives, but ignores the incoming change flags and uses
 * a fixed constant for each branch.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.home.DialogTitleComposable;
import app.home.HomePanoramaUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes either the header logo (kind 0) or a dialog title. */
public final class DispatchComposable implements Function2<Composer, Integer, Unit> {

  /**
   * Chooses the branch in invoke: 0 calls HeaderLogo, and any other value, such as 1 or -3, calls
   * DialogTitle.
   */
  public final int kind;
  /**
   * Typed as Object so both branches can share these fields. invoke casts them, so a value that
   * does not match kind throws ClassCastException.
   */
  public final Object first;
  public final Object second;

  // The first argument is not used.
  public DispatchComposable(int reserved, int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    switch (kind) {
      case 0: {
        int $changed = RecomposeScopeImplKt.updateChangedFlags(0b00110001);
        CloudProviderScreens.HeaderLogo((ProviderState) first, (Modifier) second, __composer, $changed);
        return Unit.INSTANCE;
      }
      default: {
        int $changed = RecomposeScopeImplKt.updateChangedFlags(0b00000001);
        DialogTitleComposable.DialogTitle((HomePanoramaUiState) first, (String) second, __composer, $changed);
        return Unit.INSTANCE;
      }
    }
  }
}
