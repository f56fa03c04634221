/*
 * Compose restart lambda that calls CloudProviderScreens.ProviderScreen again with the saved
 * source type, provider list and modifier. It passes on the composer it receives and ignores the
 * incoming change flags.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the provider screen with its captured arguments. */
public final class SourceSectionComposable implements Function2<Composer, Integer, Unit> {

  public final LazyFactory2 sourceType;
  public final List<LandingProviderSpec> providers;
  public final Modifier modifier;

  /**
   * The original caller's change flags. Only this value, with its lowest bit set, decides the
   * flags ProviderScreen receives.
   */
  public final int changeFlags;

  public SourceSectionComposable(
      LazyFactory2 sourceType, List<LandingProviderSpec> providers, Modifier modifier, int changeFlags) {
    this.sourceType = sourceType;
    this.providers = providers;
    this.modifier = modifier;
    this.changeFlags = changeFlags;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    // ORing 1 into the saved flags (8 becomes 9) happens before updateChangedFlags. The argument
    // __changed plays no part.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
    CloudProviderScreens.ProviderScreen(sourceType, providers, modifier, __composer, $changed);
    return Unit.INSTANCE;
  }
}
