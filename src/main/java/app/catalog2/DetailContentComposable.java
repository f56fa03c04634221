/*
 * Compose content for the detail screen's reviews section. It collects the rating controller's
 * state flow into an AccountUiState and builds six callbacks from the activity, the controller,
 * the media item and the rating target. It passes them, with the series flag, to
 * ReviewComposables.showReviewsSection. Each callback is cached in the composer's slots and
 * rebuilt only when the inputs it captures change, so recomposition reuses the same instances.
 */
package app.catalog2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

import app.data.repository.AccountUiState;
import app.data.repository.WorkRatingController;
import app.data.repository.WorkRatingTarget;
import app.data.model.MediaItem;
import app.review.ReviewComposables;
import app.ui.lambdas.MediaDetailFunction0;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailContentComposable implements Function2 {
    public final WorkRatingController ratingController;
    public final MediaItem mediaItem;
    public final MediaDetailActivity activity;
    public final WorkRatingTarget ratingTarget;

    public DetailContentComposable(WorkRatingController ratingController, MediaItem mediaItem, MediaDetailActivity mediaDetailActivity, WorkRatingTarget ratingTarget) {
        this.ratingController = ratingController;
        this.mediaItem = mediaItem;
        this.activity = mediaDetailActivity;
        this.ratingTarget = ratingTarget;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        int initMarker = MediaDetailActivity.stability;
        // The body runs unless the change flags say nothing changed and the composer may skip; the
        // skip branch jumps to the group end.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            WorkRatingController controller = ratingController;
            // Collecting as state makes this lambda recompose whenever the controller's state flow
            // emits a new value.
            AccountUiState accountState = SnapshotStateKt.collectAsState(controller.getState(), null, composer, 0, 1).getValue();
            MediaItem item = mediaItem;
            boolean isSeries = item.isTvSeries();
            MediaDetailActivity activity = this.activity;
            // The change checks use | rather than ||, so every changed call runs and records its
            // input each time, which the composer needs for later comparisons.
            boolean changed = composer.changedInstance(activity) | composer.changedInstance(controller);
            WorkRatingTarget target = ratingTarget;
            changed = changed | composer.changed(target);
            // rememberedValue reads the next slot, so the six remember blocks must keep this
            // order; reordering them would hand one callback another's cached value.
            Object it = composer.rememberedValue();
            if (changed || it == Composer.Companion.getEmpty()) {
                // The retry callback is keyed on the activity, the controller and the rating
                // target, the same three inputs it captures.
                it = new SaveProgressTask(activity, controller, target, 0);
                composer.updateRememberedValue(it);
            }
            Function0 onRetry = (Function0) it;
            boolean changed2 = composer.changedInstance(activity) | composer.changedInstance(controller);
            Object it2 = composer.rememberedValue();
            if (changed2 || it2 == Composer.Companion.getEmpty()) {
                it2 = new ProgressSaver(activity, controller);
                composer.updateRememberedValue(it2);
            }
            Function1 onPlayClick = (Function1) it2;
            // The season-opening action captures the media item instead of the controller, so its
            // key set swaps those in.
            boolean changed3 = composer.changedInstance(item) | composer.changedInstance(activity) | composer.changed(target);
            Object it3 = composer.rememberedValue();
            if (changed3 || it3 == Composer.Companion.getEmpty()) {
                it3 = new MediaDetailFunction0(item, activity, target, 1);
                composer.updateRememberedValue(it3);
            }
            Function0 onOpenSeason = (Function0) it3;
            boolean changed4 = composer.changedInstance(activity) | composer.changedInstance(controller);
            Object it4 = composer.rememberedValue();
            if (changed4 || it4 == Composer.Companion.getEmpty()) {
                it4 = new ReviewSelectHandler(activity, controller);
                composer.updateRememberedValue(it4);
            }
            Function1 onDeleteReview = (Function1) it4;
            // The last two handlers capture only the activity, so only an activity change rebuilds
            // them.
            boolean changed5 = composer.changedInstance(activity);
            Object it5 = composer.rememberedValue();
            if (changed5 || it5 == Composer.Companion.getEmpty()) {
                it5 = new ReviewOrSettingsHandler(0, activity);
                composer.updateRememberedValue(it5);
            }
            Function1 onOpenCollection = (Function1) it5;
            boolean changed6 = composer.changedInstance(activity);
            Object it6 = composer.rememberedValue();
            if (changed6 || it6 == Composer.Companion.getEmpty()) {
                it6 = new ReviewOrInvokeHandler(0, activity);
                composer.updateRememberedValue(it6);
            }
            // The remaining callback is passed inline as the eighth argument.
            ReviewComposables.showReviewsSection(accountState, isSeries, onRetry, onPlayClick, onOpenSeason, onDeleteReview, onOpenCollection, (Function1) it6, null, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
