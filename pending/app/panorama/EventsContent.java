/*
 * Captures the view model, callbacks, two booleans and an event flow from a drawPanoramaScreen
 * call, and replays that call whenever the Compose runtime invokes this object. The same flow
 * reference is passed again each time; it is neither collected nor copied here.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

// Restart block that calls drawPanoramaScreen again with the captured arguments.
public final class EventsContent implements Function2 {
   public final PanoramaViewModel store;
   public final boolean enabled;
   public final HomePanoramaCallbacks label;
   public final boolean flag;
   public final Function1 onEvent;
   public final SharedFlow events;

   /**
    * The trailing int is discarded, so the caller's changed mask is not carried into the replay.
    */
   public EventsContent(PanoramaViewModel store, boolean enabled, HomePanoramaCallbacks label, boolean flag, Function1 onEvent, SharedFlow events, int ignored) {
      this.store = store;
      this.enabled = enabled;
      this.label = label;
      this.flag = flag;
      this.onEvent = onEvent;
      this.events = events;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      final PanoramaViewModel store = this.store;
      final HomePanoramaCallbacks label = this.label;
      final Function1 onEvent = this.onEvent;

      SharedFlow events = this.events;

      // Only the force bit is supplied, so every replay is forced, however the first call was
      // flagged.
      final int $composable = RecomposeScopeImplKt.updateChangedFlags(1);
      PanoramaComposables.drawPanoramaScreen(store, enabled, label, flag, onEvent, events, composerImpl, $composable);
      return Unit.INSTANCE;
   }
}
