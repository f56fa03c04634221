/*
 * Compose restart lambda that calls CloudProviderScreens.ProviderItem again for one row, using the
 * saved row, icon size and provider state. The saved flags, not the incoming ones, drive the call.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a single provider row with its captured arguments. */
public final class SourceHeaderComposable implements Function2<Composer, Integer, Unit> {

  public final LandingRow item;
  public final float iconSize;
  public final ProviderState providerState;

  public final int changeFlags;

  public SourceHeaderComposable(
      LandingRow item, float iconSize, ProviderState providerState, int changeFlags) {
    this.item = item;
    this.iconSize = iconSize;
    this.providerState = providerState;
    this.changeFlags = changeFlags;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    // The lowest bit is ORed into the saved flags, so 0 becomes 1, before updateChangedFlags runs.
    // The incoming __changed is ignored.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
    CloudProviderScreens.ProviderItem(item, iconSize, providerState, __composer, $changed);
    return Unit.INSTANCE;
  }
}
