/*
 * Raises the poster-wall fragment's pageFlow integer by one each time it is invoked, so collectors
 * of that StateFlow receive a new value.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class IncrementRefreshCounterAction implements Function0 {
    public final HomeLibraryPosterWallFragment fragment;

    public IncrementRefreshCounterAction(HomeLibraryPosterWallFragment homeLibraryPosterWallFragment) {
        this.fragment = homeLibraryPosterWallFragment;
    }

    @Override
    public final Object invoke() {
        MutableStateFlow mutableStateFlow = this.fragment.pageFlow;
        // The value is read and then set in two steps; for example 3 becomes 4, and because the
        // new Integer differs from the old one the StateFlow emits it.
        mutableStateFlow.setValue(Integer.valueOf(((Number) mutableStateFlow.getValue()).intValue() + 1));
        return Unit.INSTANCE;
    }
}
