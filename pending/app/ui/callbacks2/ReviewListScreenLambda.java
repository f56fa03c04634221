/*
 * Composes the review list screen for one review through PickerLauncher.reviewListScreen, or skips
 * the group when the runtime reports nothing to redraw. A back callback tied to the activity is
 * remembered in the composition and rebuilt only when the activity instance changes.
 * Recompositions therefore reuse the same Function0.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.ui.actions.SwitchedRunnable;

import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import model.DetailCallbacks;

public final class ReviewListScreenLambda implements Function2 {
    public final DetailCallbacks viewModel;
    public final String name;
    public final String author;
    public final String comment;
    public final boolean isOwn;
    public final MediaDetailReviewListActivity activity;

    public ReviewListScreenLambda(DetailCallbacks viewModel, String name, String author, String comment, boolean isOwn, MediaDetailReviewListActivity activity) {
        this.viewModel = viewModel;
        this.name = name;
        this.author = author;
        this.comment = comment;
        this.isOwn = isOwn;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        int flags = ((Integer) changed).intValue();
        int stability = MediaDetailReviewListActivity.stability;
        // Bit 0 of flags goes to shouldExecute, and the second argument is (flags & 3) != 2. For
        // example, flags 2 gives false and flags 3 gives true. When shouldExecute returns false,
        // the else branch skips the whole group.
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            MediaDetailReviewListActivity mediaDetailReviewListActivity = this.activity;
            boolean activityChanged = composerImpl.changedInstance(mediaDetailReviewListActivity);
            Object remembered = composerImpl.rememberedValue();
            // A new SwitchedRunnable(1, activity) is made on first composition or when
            // changedInstance reports a different activity; otherwise the stored one is reused.
            if (activityChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new SwitchedRunnable(1, mediaDetailReviewListActivity);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 onBack = (Function0) remembered;
            DetailCallbacks detailCallbacks = this.viewModel;
            String nameText = this.name;
            String authorText = this.author;
            String commentText = this.comment;
            boolean own = this.isOwn;
            PickerLauncher.reviewListScreen(detailCallbacks, nameText, authorText, commentText, own, onBack, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
