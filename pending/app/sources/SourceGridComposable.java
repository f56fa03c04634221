/*
 * Compose restart lambda that calls CloudProviderScreens.ProviderItemList again with the
 * providers, icon size, provider state and modifier captured when the scope was created. It passes
 * on the composer it receives, but replaces the incoming change flags with the stored ones.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the provider item list with its captured arguments. */
public final class SourceGridComposable implements Function2<Composer, Integer, Unit> {

  public final List<LandingProviderSpec> providers;
  public final float iconSize;
  public final ProviderState providerState;
  public final Modifier modifier;

  /**
   * The caller's change flags, saved at capture time. invoke sets their lowest bit before
   * normalizing them.
   */
  public final int changeFlags;

  public SourceGridComposable(
      List<LandingProviderSpec> providers,
      float iconSize,
      ProviderState providerState,
      Modifier modifier,
      int changeFlags) {
    this.providers = providers;
    this.iconSize = iconSize;
    this.providerState = providerState;
    this.modifier = modifier;
    this.changeFlags = changeFlags;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    // Sets the lowest bit of the saved flags (for example 6 becomes 7) and passes the result
    // through updateChangedFlags. The __changed argument is never read.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
    CloudProviderScreens.ProviderItemList(providers, iconSize, providerState, modifier, __composer, $changed);
    return Unit.INSTANCE;
  }
}
