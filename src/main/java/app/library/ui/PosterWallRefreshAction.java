/*
 * Function0 that refreshes the library poster wall fragment and returns Unit, for places that
 * expect a Kotlin callback.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PosterWallRefreshAction implements Function0 {
    public final HomeLibraryPosterWallFragment fragment;

    public PosterWallRefreshAction(HomeLibraryPosterWallFragment homeLibraryPosterWallFragment) {
        this.fragment = homeLibraryPosterWallFragment;
    }

    @Override
    public final Object invoke() {
        // The refresh runs synchronously on the invoking thread.
        this.fragment.refresh();
        return Unit.INSTANCE;
    }
}
