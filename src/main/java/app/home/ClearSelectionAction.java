/*
 * Clears a selection when invoked by writing null into the shared mutable state, so anything
 * reading that state recomposes.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSelectionAction implements Function0 {
  public final MutableState selectionState;

  public ClearSelectionAction(MutableState selectionState) {
    this.selectionState = selectionState;
  }

  @Override
  public final Object invoke() {
    this.selectionState.setValue(null);
    return Unit.INSTANCE;
  }
}
