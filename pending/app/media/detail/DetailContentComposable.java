/*
 * Composable content for the detail screen. It collects the holder's UI state, builds the screen's
 * callbacks once and keeps them in composition memory, then hands everything to
 * ComposableUpdaters.detailScreen. Each callback is rebuilt only when an object it captures
 * changes, so recompositions reuse the same instances.
 */
package app.media.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

import app.compose.callbacks.ErrorHandler;
import app.media.detail.state.DetailCallbacks;
import app.media.detail.state.DetailHolder;
import app.media.detail.state.DetailUiState;
import app.ui.callbacks2.ComposableUpdaters;
import app.data.model.MediaItem;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailContentComposable implements Function2 {
   public final DetailHolder state;
   public final MediaItem selection;
   public final MediaDetailActivity activity;
   public final DetailCallbacks callbacks;

   public DetailContentComposable(DetailHolder state, MediaItem selection, MediaDetailActivity activity, DetailCallbacks callbacks) {
      super();
      this.state = state;
      this.selection = selection;
      this.activity = activity;
      this.callbacks = callbacks;
   }

   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      int stability = MediaDetailActivity.stability;
      // The changed bits come from the caller. When they equal 2, the parameters are unchanged and
      // the second argument is false, so the composer may skip; with 0 the body always runs.
      // Skipping jumps past this group via skipToGroupEnd.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         DetailHolder holder = this.state;
         // collectAsState subscribes this composition to holder.uiState, so each new state value
         // triggers a recomposition that passes it on.
         DetailUiState uiState = (DetailUiState)SnapshotStateKt.collectAsState(holder.uiState, composer).getValue();
         MediaItem selection = this.selection;
         // Read on every run rather than remembered, so it always follows the current selection.
         boolean playable = selection.isPlayable();
         MediaDetailActivity activity = this.activity;
         // The checks use | rather than || so that every one runs. Each check consumes a slot in
         // the composer, and skipping one would shift every slot read after it.
         boolean ownersChanged = composer.changedInstance(activity) | composer.changedInstance(holder);
         DetailCallbacks callbacks = this.callbacks;
         boolean selectChanged = ownersChanged | composer.changed(callbacks);
         // Remembered slots are read by position, so the six rememberedValue and
         // updateRememberedValue pairs must keep this order across compositions. An empty slot
         // means this is the first composition, when the callback is created.
         Object selectValue = composer.rememberedValue();
         if (selectChanged || selectValue == Composer.Companion.getEmpty()) {
            selectValue = new SelectAction(activity, holder, callbacks, 0);
            composer.updateRememberedValue(selectValue);
         }

         Function0 onSelect = (Function0)selectValue;
         boolean errorChanged = composer.changedInstance(activity) | composer.changedInstance(holder);
         Object errorValue = composer.rememberedValue();
         if (errorChanged || errorValue == Composer.Companion.getEmpty()) {
            errorValue = new ErrorHandler(1, activity, holder);
            composer.updateRememberedValue(errorValue);
         }

         Function1 onError = (Function1)errorValue;
         // changedInstance compares captured objects by reference, while changed compares
         // callbacks by equality.
         boolean clearChanged = composer.changedInstance(selection) | composer.changedInstance(activity) | composer.changed(callbacks);
         Object clearValue = composer.rememberedValue();
         if (clearChanged || clearValue == Composer.Companion.getEmpty()) {
            clearValue = new ClearAction(selection, activity, callbacks, 0);
            composer.updateRememberedValue(clearValue);
         }

         Function0 onClear = (Function0)clearValue;
         boolean selectedChanged = composer.changedInstance(activity) | composer.changedInstance(holder);
         Object selectedValue = composer.rememberedValue();
         if (selectedChanged || selectedValue == Composer.Companion.getEmpty()) {
            selectedValue = new ItemIsSelected(activity, holder);
            composer.updateRememberedValue(selectedValue);
         }

         Function1 isSelected = (Function1)selectedValue;
         // The last two callbacks capture only the activity, so they survive any recomposition
         // that keeps the same activity.
         boolean showChanged = composer.changedInstance(activity);
         Object showValue = composer.rememberedValue();
         if (showChanged || showValue == Composer.Companion.getEmpty()) {
            showValue = new ShowChanged(activity);
            composer.updateRememberedValue(showValue);
         }

         Function1 onShowChanged = (Function1)showValue;
         boolean valueChanged = composer.changedInstance(activity);
         Object valueValue = composer.rememberedValue();
         if (valueChanged || valueValue == Composer.Companion.getEmpty()) {
            valueValue = new ValueChanged(0, activity);
            composer.updateRememberedValue(valueValue);
         }

         ComposableUpdaters.detailScreen(uiState, playable, onSelect, onError, onClear, isSelected, onShowChanged, (Function1)valueValue, null, composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
