/*
 * Compose content lambda for the media detail screen. On each recomposition it reads the loader's
 * latest UI state, checks whether the presenter is closed, and builds six callbacks, then hands
 * all of these to ComposableHelper.DetailScreen. Each callback is cached in a remembered slot and
 * rebuilt only when an object it captures changes, so DetailScreen receives the same instances
 * across passes. The remembered reads must happen in the same order on every pass, because the
 * composer matches slots by their position.
 */
package app.mediadetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

import app.ui.home.MediaDetailLambda;
import app.media.model.ShapeDetails;
import app.ui.compose.ComposableHelper;
import app.zaldadex.ChannelRequest;
import app.zaldadex.ChannelUiState;
import app.zaldadex.MediaLoader;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailContentComposable implements Function2 {
    /**
     * The loader whose uiState drives the screen; the retry, state-change and refresh callbacks
     * also capture it.
     */
    public final MediaLoader state;
    public final ShapeDetails presenter;
    public final MediaDetailActivity activity;
    public final ChannelRequest callbacks;

    public DetailContentComposable(MediaLoader state, ShapeDetails presenter, MediaDetailActivity activity, ChannelRequest callbacks) {
        this.state = state;
        this.presenter = presenter;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer impl = (Composer) composer;
        int flags = (Integer) changed;
        // A value of 2 in the low two bits of changed marks the parameters as unchanged. In that
        // case shouldExecute may let the composer skip the body, and control goes to
        // skipToGroupEnd.
        if (impl.shouldExecute((flags & 3) != 2, flags & 1)) {
            MediaLoader state = this.state;
            // collectAsState subscribes to uiState, so each new emission recomposes this lambda,
            // and value holds the latest snapshot.
            ChannelUiState value = (ChannelUiState) SnapshotStateKt.collectAsState(state.uiState, impl).getValue();
            ShapeDetails presenter = this.presenter;
            boolean closed = presenter.isClosed();
            MediaDetailActivity activity = this.activity;
            // changedInstance compares by identity and changed compares by equals. The code uses |
            // instead of || so every check runs, because each call reads and updates its own slot.
            boolean changedRetryDeps = impl.changedInstance(activity) | impl.changedInstance(state);
            ChannelRequest callbacks = this.callbacks;
            boolean retryChanged = changedRetryDeps | impl.changed(callbacks);
            Object rememberedRetry = impl.rememberedValue();
            // A remembered value equal to Empty means this is the first composition, so the
            // callback is created even when nothing has changed.
            if (retryChanged || rememberedRetry == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Retry callback that captures the activity, the loader and the callbacks; it is
                // built with kind 0.
                rememberedRetry = new DetailRetryAction(activity, state, callbacks, 0);
                impl.updateRememberedValue(rememberedRetry);
            }
            Function0 retryAction = (Function0) rememberedRetry;
            boolean stateChanged = impl.changedInstance(activity) | impl.changedInstance(state);
            Object rememberedState = impl.rememberedValue();
            if (stateChanged || rememberedState == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Receives Integer state values and forwards them to the activity together with
                // the loader.
                rememberedState = new StateChangeHandler(activity, state);
                impl.updateRememberedValue(rememberedState);
            }
            Function1 stateHandler = (Function1) rememberedState;
            // The play callback depends on the presenter rather than the loader, so a new
            // presenter rebuilds it.
            boolean playChanged = impl.changedInstance(presenter) | impl.changedInstance(activity) | impl.changed(callbacks);
            Object rememberedPlay = impl.rememberedValue();
            if (playChanged || rememberedPlay == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedPlay = new MediaDetailLambda(presenter, activity, callbacks);
                impl.updateRememberedValue(rememberedPlay);
            }
            Function0 playAction = (Function0) rememberedPlay;
            boolean refreshChanged = impl.changedInstance(activity) | impl.changedInstance(state);
            Object rememberedRefresh = impl.rememberedValue();
            if (refreshChanged || rememberedRefresh == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Refresh callback that captures the activity and the loader; it is built with
                // kind 0.
                rememberedRefresh = new DetailRefreshAction(0, activity, state);
                impl.updateRememberedValue(rememberedRefresh);
            }
            Function1 refreshAction = (Function1) rememberedRefresh;
            // The source and URL jobs capture only the activity, so only the activity's identity
            // decides whether they are rebuilt.
            boolean changedSource = impl.changedInstance(activity);
            Object rememberedSource = impl.rememberedValue();
            if (changedSource || rememberedSource == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedSource = new RetryFromSourceJob(activity);
                impl.updateRememberedValue(rememberedSource);
            }
            Function1 sourceJob = (Function1) rememberedSource;
            boolean changedUrl = impl.changedInstance(activity);
            Object rememberedUrl = impl.rememberedValue();
            if (changedUrl || rememberedUrl == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedUrl = new RetryFromUrlJob(0, activity);
                impl.updateRememberedValue(rememberedUrl);
            }
            // Arguments follow DetailScreen's order: state, closed flag, then the six callbacks.
            // The trailing 0 passes no parameter-change information.
            ComposableHelper.DetailScreen(value, closed, retryAction, stateHandler, playAction, refreshAction, sourceJob, (Function1) rememberedUrl, null, impl, 0);
        } else {
            // When the body is skipped, the previous output and all remembered slots are kept as
            // they are.
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
