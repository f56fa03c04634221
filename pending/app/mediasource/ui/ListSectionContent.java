/*
 * Captures a PlexApiClient and a login callback. When invoked with a Composer, it renders
 * LoginUtils.LoginScreen with both.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.plex.PlexApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListSectionContent implements Function2 {
    public final PlexApiClient client;
    public final Function1 onLoggedIn;

    public ListSectionContent(PlexApiClient client, Function1 onLoggedIn, int changed) {
        this.client = client;
        this.onLoggedIn = onLoggedIn;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // onLoggedIn is handed through as it was given. The flag value is a fixed one from
        // updateChangedFlags, not the changed argument of invoke.
        LoginUtils.LoginScreen(this.client, this.onLoggedIn, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
