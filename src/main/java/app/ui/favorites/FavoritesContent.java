/*
 * Top-level composable body for the TV favorites screen. It turns five LiveData streams from the
 * fragment's favorites view model into Compose state and creates a remembered focus holder. It
 * provides that holder through a composition local and renders the favorites grid inside it with
 * all five states. When the composer reports no change and nothing forces a run, the whole body is
 * skipped.
 */
package app.ui.favorites;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import app.media3.FocusHostKt;
import app.media3.FocusRequesterHolder;

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class FavoritesContent implements Function2 {
    public final TVFavoritesFragment fragment;

    public FavoritesContent(TVFavoritesFragment tVFavoritesFragment) {
        this.fragment = tVFavoritesFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // The low two bits equal 2 when no parameter changed; for example, intValue 2 gives false
        // here, so the composer may skip unless bit 1 forces execution.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            TVFavoritesFragment fragment = this.fragment;
            // Favorites, media sources and loading start as an empty list or false until their
            // LiveData emits, while selected source and error start as null.
            State observeAsState = LiveDataAdapterKt.observeAsState(fragment.getFavoritesViewModel().getFavorites(), CollectionsKt.emptyList(), composerImpl, 48);
            State observeAsState2 = LiveDataAdapterKt.observeAsState(fragment.getFavoritesViewModel().getSelectedSource(), composerImpl, 0);
            State observeAsState3 = LiveDataAdapterKt.observeAsState(fragment.getFavoritesViewModel().getMediaSources(), CollectionsKt.emptyList(), composerImpl, 48);
            State observeAsState4 = LiveDataAdapterKt.observeAsState(fragment.getFavoritesViewModel().getLoading(), Boolean.FALSE, composerImpl, 48);
            State observeAsState5 = LiveDataAdapterKt.observeAsState(fragment.getFavoritesViewModel().getErrorMessage(), composerImpl, 0);
            FocusRequesterHolder rememberFocusHolder = FocusHostKt.rememberFocusHolder(composerImpl, 0);
            // The grid is built inside the provider, so any code in it that reads the local focus
            // holder receives this remembered instance.
            CompositionLocalKt.CompositionLocalProvider(FocusHostKt.getLocalFocusHolder().provides(rememberFocusHolder), (Function2) ComposableLambdaKt.rememberComposableLambda(129738821, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // observeAsState hands back its remembered mutableStateOf holder, which the grid takes as MutableState.
                FavoritesGridContentKt.FavoritesGridContent(fragment, (MutableState) observeAsState3, (MutableState) observeAsState2, (MutableState) observeAsState4, (MutableState) observeAsState5, (MutableState) observeAsState, composer, 0);
                return Unit.INSTANCE;
            }, composerImpl, 54), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
