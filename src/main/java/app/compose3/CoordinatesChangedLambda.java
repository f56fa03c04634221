/*
 * Callback that writes each LayoutCoordinates it receives into coordinatesState. Readers of that
 * state see the most recent coordinates delivered.
 */
package app.compose3;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoordinatesChangedLambda implements Function1 {
   public final MutableState coordinatesState;


   public CoordinatesChangedLambda(MutableState coordinatesState) {
      this.coordinatesState = coordinatesState;
   }

   public final Object invoke(Object coordinatesArg) {
      // An argument that is not a LayoutCoordinates fails this cast with ClassCastException. A
      // null passes the cast and is stored.
      LayoutCoordinates coordinates = (LayoutCoordinates)coordinatesArg;
      this.coordinatesState.setValue(coordinates);
      return Unit.INSTANCE;
   }
}
