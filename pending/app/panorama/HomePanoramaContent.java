/*
 * Composes the home panorama screen for one HomePanoramaFragment. The fragment's visibility flow
 * and the home listener's busy flow become Compose state, and the screen is marked for refresh
 * only while it is visible and not busy. Twelve fragment-bound handlers are bundled into
 * HomePanoramaCallbacks. The resumed flag, a remembered MediaDetailNavigator, the view model and
 * the fragment's events as a SharedFlow all go with them to
 * PanoramaComposables.drawPanoramaScreen.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import app.ui.lambdas.ItemTracker;
import app.ui.lambdas.TrackerOpener;
import app.mediasource.ui.ActionHandler;
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment;
import com.melrelio.app.ui.home.rec.HomeFragment;
import com.melrelio.app.ui.player.plugins.PluginAction;
import com.melrelio.app.ui.player.plugins.PluginContent;
import com.melrelio.app.ui.player.plugins.PluginHolder;
import home.FragmentEventHandler;
import home.FragmentNavigationHandler;
import home.FragmentUpdateHandler;
import home.MediaDetailNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HomePanoramaContent implements Function2 {
    public final HomePanoramaFragment fragment;

    public HomePanoramaContent(HomePanoramaFragment homePanoramaFragment) {
        this.fragment = homePanoramaFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        MutableStateFlow busyFlow;
        Composer composerImpl = (Composer) composer;
        int $changed = ((Integer) changed).intValue();
        // The first argument is false only when the low two bits of changed equal 2, for example
        // changed 2. That case lets the composer skip the body and jump to the group end below.
        if (composerImpl.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            HomePanoramaFragment panoramaFragment = this.fragment;
            State<Boolean> collectAsState = SnapshotStateKt.collectAsState(panoramaFragment.visibleState, composerImpl);
            HomeFragmentActionHandler homeFragmentActionHandler = panoramaFragment.homeListener;
            // With no home listener, or a listener whose busyState is null, a new flow holding
            // false is used instead, so the screen counts as not busy. The cast requires the
            // listener to be a HomeFragment.
            if (homeFragmentActionHandler == null || (busyFlow = ((HomeFragment) homeFragmentActionHandler).busyState) == null) {
                busyFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
            }
            State<Boolean> collectAsState2 = SnapshotStateKt.collectAsState(busyFlow, composerImpl);
            PanoramaViewModel panoramaViewModel = (PanoramaViewModel) panoramaFragment.viewModel.getValue();
            // Example: visible true and busy false give true; visible true and busy true give
            // false, as does visible false.
            boolean shouldRefresh = collectAsState.getValue().booleanValue() && !collectAsState2.getValue().booleanValue();
            HomePanoramaCallbacks homePanoramaCallbacks = new HomePanoramaCallbacks(new StopRefreshAction(panoramaFragment), new PluginHolder(2, panoramaFragment), new PluginContent(1, panoramaFragment), new com.melrelio.app.ui.player.DeferredAction(2, panoramaFragment), new PluginAction(1, panoramaFragment), new FragmentUpdateHandler(1, panoramaFragment), new FragmentNavigationHandler(1, panoramaFragment), new ItemTracker(2, panoramaFragment), new FragmentEventHandler(1, panoramaFragment), new TrackerOpener(1, panoramaFragment), new OpenMediaClickHandler(panoramaFragment), new ActionHandler(1, panoramaFragment));
            SnapshotMutableStateImpl snapshotMutableStateImpl = (SnapshotMutableStateImpl) panoramaFragment.resumedState;
            boolean value = (Boolean) snapshotMutableStateImpl.getValue();
            boolean instanceChanged = composerImpl.changedInstance(panoramaFragment);
            Object remembered = composerImpl.rememberedValue();
            // The navigator is rebuilt only when this fragment instance has changed or nothing is
            // stored yet. Later recompositions therefore hand drawPanoramaScreen the same
            // Function1 object.
            if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new MediaDetailNavigator(1, panoramaFragment);
                composerImpl.updateRememberedValue(remembered);
            }
            // The trailing 0 is the changed value passed to drawPanoramaScreen.
            PanoramaComposables.drawPanoramaScreen(panoramaViewModel, shouldRefresh, homePanoramaCallbacks, value, (Function1) remembered, FlowKt.asSharedFlow(panoramaFragment.events), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
