/*
 * Replays a badge call with the stored label, enabled flag, selected flag and modifier, so the
 * same badge can be redrawn from the saved arguments.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MovieListArgs implements Function2 {
  public final String label;

  public final boolean enabled;

  public final boolean selected;

  public final Modifier modifier;

  public final int changedFlags;

  public final int extraFlags;

  public MovieListArgs(String label, boolean enabled, boolean selected, Modifier modifier,
      int changedFlags, int extraFlags) {
    this.label = label;
    this.enabled = enabled;
    this.selected = selected;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // The stored mask gets bit 0 set before updateChangedFlags, so 2 becomes 3, while extraFlags
    // is forwarded as given; the incoming changed value is ignored after unboxing.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    UiComponents.Badge(this.label, this.enabled, this.selected, this.modifier, composer,
        updatedFlags, this.extraFlags);
    return Unit.INSTANCE;
  }
}
