/*
 * Compose restart lambda that calls CloudProviderScreens.CloudBanner again with the six arguments
 * it captured. Two flag words are passed along: the change flags are normalized, and the default
 * flags go through unchanged as the last argument.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a single source item with its captured arguments. */
public final class SourceItemComposable implements Function2<Composer, Integer, Unit> {

  public final LazyFactory2 sourceType;
  public final EmbySession icon;
  public final float iconSize;
  public final ProviderState providerState;
  public final Modifier modifier;
  public final boolean enabled;

  /**
   * Change flags saved from the original call. invoke sets bit 0, so 4 becomes 5, and then passes
   * them through updateChangedFlags.
   */
  public final int changeFlags;
  /**
   * Passed through to CloudBanner exactly as stored, with no bit set and no normalization. Only
   * changeFlags gets that treatment.
   */
  public final int defaultFlags;

  public SourceItemComposable(
      LazyFactory2 sourceType,
      EmbySession icon,
      float iconSize,
      ProviderState providerState,
      Modifier modifier,
      boolean enabled,
      int changeFlags,
      int defaultFlags) {
    this.sourceType = sourceType;
    this.icon = icon;
    this.iconSize = iconSize;
    this.providerState = providerState;
    this.modifier = modifier;
    this.enabled = enabled;
    this.changeFlags = changeFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    // Uses the saved flags rather than __changed, which is never read.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
    CloudProviderScreens.CloudBanner(
        sourceType,
        icon,
        iconSize,
        providerState,
        modifier,
        enabled,
        __composer,
        $changed,
        defaultFlags);
    return Unit.INSTANCE;
  }
}
