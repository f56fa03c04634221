/*
 * Captures the arguments of a section header call and replays it on invoke, passing the label,
 * click callback, selection flag, icon and modifier through unchanged.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieFilterArgs implements Function2 {
  public final String label;

  public final Function0 onClick;

  public final boolean selected;

  public final Function2 icon;

  public final Modifier modifier;

  public final int changedFlags;

  public MovieFilterArgs(String label, Function0 onClick, boolean selected,
      Function2 icon, Modifier modifier, int changedFlags) {
    this.label = label;
    this.onClick = onClick;
    this.selected = selected;
    this.icon = icon;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // The incoming changed value is only unboxed; the stored mask gets bit 0 set before
    // updateChangedFlags, so a stored 0 is sent as 1.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    UiComponents.SectionHeader(this.label, this.onClick, this.selected, this.icon, this.modifier,
        composer, updatedFlags);
    return Unit.INSTANCE;
  }
}
