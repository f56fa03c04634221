/*
 * Composes the media detail screen for an activity. It runs a disposable effect for the view
 * model's pending event and builds the screen's callbacks once per activity instance. It passes
 * them, with the dialog flag and UI state, to DetailScreen, and adds SourceScreen while showDialog
 * is true. Remembered slots are read by rememberedValue in a fixed order, so the blocks must keep
 * the same sequence on every composition; replace groups keep each optional branch's slots apart.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.livedata.LiveDataAdapterKt
import app.ui.shared.MediaDetailAction
import com.melrelio.app.ui.detail.MediaDetailActivity

class DetailScreenContent(val activity: MediaDetailActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The expression (changed and 3) != 2 is passed as the has-changes flag; when
        // shouldExecute returns false, nothing here is recomposed and the group is skipped to its
        // end.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            val activity = this.activity
            // observeAsState subscribes this composition to pendingEvent, so a new value
            // recomposes it; the value is read as a nullable String.
            val pendingEvent = LiveDataAdapterKt.observeAsState(activity.viewModel.pendingEvent, composer).value as String?
            if (pendingEvent == null) {
                // A null event opens an empty group under a key different from the event branch,
                // so the effect's slot is never confused with the slots that follow.
                composer.startReplaceGroup(1333774235)
            } else {
                composer.startReplaceGroup(1333774236)
                // The effect object is rebuilt when the activity instance or the event text
                // changes; DisposableEffect, keyed on the event, disposes the previous run and
                // starts again whenever the event changes.
                val effectInvalid = composer.changedInstance(activity) or composer.changed(pendingEvent)
                var effect = composer.rememberedValue()
                if (effectInvalid || effect === Composer.Empty) {
                    effect = PendingEventEffect(0, activity, pendingEvent)
                    composer.updateRememberedValue(effect)
                }
                EffectsKt.DisposableEffect(
                    pendingEvent,
                    effect as Function1<DisposableEffectScope, DisposableEffectResult>,
                    composer
                )
            }
            // Closes whichever of the two event groups was started.
            composer.endReplaceGroup()

            val navigationState = activity.viewModel

            // Each callback below sits in its own slot and is recreated only when changedInstance
            // sees a different activity object, so DetailScreen gets stable lambdas across
            // recompositions.
            val clickActionChanged = composer.changedInstance(activity)
            var clickAction = composer.rememberedValue()
            if (clickActionChanged || clickAction === Composer.Empty) {
                clickAction = ClickAction(0, activity)
                composer.updateRememberedValue(clickAction)
            }

            val detailActionChanged = composer.changedInstance(activity)
            var detailAction = composer.rememberedValue()
            if (detailActionChanged || detailAction === Composer.Empty) {
                detailAction = MediaDetailAction(2, activity)
                composer.updateRememberedValue(detailAction)
            }

            val actionHandlerChanged = composer.changedInstance(activity)
            var actionHandler = composer.rememberedValue()
            if (actionHandlerChanged || actionHandler === Composer.Empty) {
                actionHandler = MediaActionHandler(activity)
                composer.updateRememberedValue(actionHandler)
            }

            val actionDispatchChanged = composer.changedInstance(activity)
            var actionDispatch = composer.rememberedValue()
            if (actionDispatchChanged || actionDispatch === Composer.Empty) {
                actionDispatch = ActionDispatchFunction(0, activity)
                composer.updateRememberedValue(actionDispatch)
            }

            val showDialog = activity.showDialog
            val dialogVisible = showDialog.value
            val sources = activity.uiState().sources
            val isLoading = activity.uiState().isLoading
            val errorMessage = activity.uiState().errorMessage

            val crossSourceChoiceChanged = composer.changedInstance(activity)
            var crossSourceChoice = composer.rememberedValue()
            if (crossSourceChoiceChanged || crossSourceChoice === Composer.Empty) {
                crossSourceChoice = CrossSourceChoiceHandler(activity)
                composer.updateRememberedValue(crossSourceChoice)
            }

            DetailScreen(
                navigationState,
                clickAction as Function0<Unit>,
                detailAction as Function0<Unit>,
                actionHandler as Function1<Any?, Any?>,
                actionDispatch as Function1<Any?, Any?>,
                dialogVisible,
                sources,
                isLoading,
                errorMessage,
                crossSourceChoice as Function1<Any?, Any?>,
                composer,
                0
            )

            // While the flag is true, SourceScreen is composed after DetailScreen in its own
            // group; DetailCallback kind 0 and SourceLookup kind 0 both set the flag to false,
            // which ends this branch on the next composition.
            if (showDialog.value) {
                composer.startReplaceGroup(1334892096)

                // The cast requires the activity's view model to be an EpisodeSelectionViewModel;
                // any other type throws ClassCastException once the dialog opens.
                val viewModel = activity.viewModel as EpisodeSelectionViewModel

                val dismissChanged = composer.changedInstance(activity)
                var onDismiss = composer.rememberedValue()
                if (dismissChanged || onDismiss === Composer.Empty) {
                    onDismiss = DetailCallback(0, activity)
                    composer.updateRememberedValue(onDismiss)
                }

                // onSelect holds both the activity and the view model, so it is rebuilt when
                // either instance changes.
                val selectInvalid = composer.changedInstance(activity) or composer.changedInstance(viewModel)
                var onSelect = composer.rememberedValue()
                if (selectInvalid || onSelect === Composer.Empty) {
                    onSelect = SourceLookup(0, activity, viewModel)
                    composer.updateRememberedValue(onSelect)
                }

                val sourceActionChanged = composer.changedInstance(activity)
                var sourceAction = composer.rememberedValue()
                if (sourceActionChanged || sourceAction === Composer.Empty) {
                    sourceAction = SourceDialogAction(0, activity)
                    composer.updateRememberedValue(sourceAction)
                }

                SourceScreen(
                    viewModel,
                    onDismiss as Function0<Any?>,
                    onSelect as Function1<Any?, Any?>,
                    sourceAction as Function0<Any?>,
                    composer,
                    0
                )
            } else {
                // The closed dialog gets an empty group under another key, and the endReplaceGroup
                // below closes whichever branch ran.
                composer.startReplaceGroup(1329176998)
            }

            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
