/*
 * Replays a section header call with a query string, clear callback, active flag, trailing content
 * and modifier, calling the same header composable that the filter arguments use.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieSearchBarArgs implements Function2 {
  public final String query;

  public final Function0 onClear;

  public final boolean active;

  public final Function2 trailingContent;

  public final Modifier modifier;

  public final int changedFlags;

  public MovieSearchBarArgs(String query, Function0 onClear, boolean active,
      Function2 trailingContent, Modifier modifier, int changedFlags) {
    this.query = query;
    this.onClear = onClear;
    this.active = active;
    this.trailingContent = trailingContent;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    ((Integer) changedObject).getClass();
    // The incoming changed value is only unboxed, which throws NullPointerException if it is null.
    // The stored mask gets bit 0 set before updateChangedFlags, so 8 becomes 9.
    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    UiComponents.SectionHeader(this.query, this.onClear, this.active, this.trailingContent,
        this.modifier, composer, updatedFlags);
    return Unit.INSTANCE;
  }
}
