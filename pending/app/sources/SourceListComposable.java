/*
 * Compose restart lambda that calls CloudProviderScreens.SectionList again with the saved provider
 * list, icon size, state, two string callbacks and modifier. The callbacks are handed on as they
 * are, so a tap or long press inside the list reaches the same functions the original call
 * received.
 */
package app.sources;

import app.ui.compose.CloudProviderScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes a list of source providers with its captured arguments. */
public final class SourceListComposable implements Function2<Composer, Integer, Unit> {

  public final List<LandingProviderSpec> providers;
  public final float iconSize;
  public final ProviderState providerState;
  /**
   * Called with a provider key string when an item is selected. It is stored and passed on
   * unchanged.
   */
  public final Function1<String, Unit> onSelect;
  /**
   * Second string callback, passed to SectionList right after onSelect. Swapping the two
   * constructor arguments would swap the behaviours they trigger.
   */
  public final Function1<String, Unit> onLongPress;
  public final Modifier modifier;

  public final int changeFlags;
  /**
   * Given to SectionList verbatim as its final argument. Unlike changeFlags, it gets no lowest-bit
   * set and no updateChangedFlags call.
   */
  public final int defaultFlags;

  public SourceListComposable(
      List<LandingProviderSpec> providers,
      float iconSize,
      ProviderState providerState,
      Function1<String, Unit> onSelect,
      Function1<String, Unit> onLongPress,
      Modifier modifier,
      int changeFlags,
      int defaultFlags) {
    this.providers = providers;
    this.iconSize = iconSize;
    this.providerState = providerState;
    this.onSelect = onSelect;
    this.onLongPress = onLongPress;
    this.modifier = modifier;
    this.changeFlags = changeFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public Unit invoke(Composer __composer, Integer __changed) {
    // Saved changeFlags with bit 0 forced on (2 becomes 3), then normalized. The incoming
    // __changed is ignored.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
    CloudProviderScreens.SectionList(
        providers,
        iconSize,
        providerState,
        onSelect,
        onLongPress,
        modifier,
        __composer,
        $changed,
        defaultFlags);
    return Unit.INSTANCE;
  }
}
