/*
 * Callback that writes each Float it receives into the captured snapshot float state, so
 * composables reading that state see the new value. A null argument throws NullPointerException
 * when it is unboxed.
 */
package app.sources;

import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Writes a new slider value into the float state. */
public final class SliderValueSetterFour implements Function1<Float, Unit> {

  public final SnapshotMutableFloatStateImpl floatState;

  public SliderValueSetterFour(SnapshotMutableFloatStateImpl floatState) {
    this.floatState = floatState;
  }

  @Override
  public Unit invoke(Float v) {
    floatState.setFloatValue(v);
    return Unit.INSTANCE;
  }
}
