/*
 * Compose restart lambda that calls CloudProviderScreens.ProviderPicker again with a saved
 * boolean-change callback and checked value. The flags it passes are a fixed constant, so nothing
 * from the caller's flags reaches ProviderPicker.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the provider picker with its captured arguments. */
public final class ToggleComposable implements Function2<Composer, Integer, Unit> {

  public final Function1<Boolean, Unit> onChange;
  public final boolean checked;

  // changeFlags is not used.
  public ToggleComposable(Function1<Boolean, Unit> onChange, boolean checked, int changeFlags) {
    this.onChange = onChange;
    this.checked = checked;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    // Fixed constant flags. Neither the incoming __changed nor the constructor's changeFlags is
    // used here.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(0b00000001);
    CloudProviderScreens.ProviderPicker(onChange, checked, __composer, $changed);
    return Unit.INSTANCE;
  }
}
