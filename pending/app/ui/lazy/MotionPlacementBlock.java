/*
 * Runs as a placement step: it places the captured measured items inside a motion frame of
 * reference and then reads a state holder. The lists and boolean are handed to PlaceAllItems as
 * captured.
 */
package app.ui.lazy;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MotionPlacementBlock implements Function1 {
   public final MutableState stateHolder;
   public final ArrayList items;
   public final List extraItems;
   public final boolean flag;

   public MotionPlacementBlock(MutableState stateHolder, ArrayList items, List extraItems, boolean flag) {
      this.stateHolder = stateHolder;
      this.items = items;
      this.extraItems = extraItems;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object scope) {
      Placeable.PlacementScope placeable = (Placeable.PlacementScope)scope;
      // A new PlaceAllItems is built on every placement pass, so it always sees the current
      // contents of both lists.
      placeable.withMotionFrameOfReferencePlacement(new PlaceAllItems(this.items, this.extraItems, this.flag));
      // Read the state so that placement is observed for changes.
      this.stateHolder.getValue();
      return Unit.INSTANCE;
   }
}
