/*
 * Compose restart lambda for TraktScreens.TraktAuthScreen. It holds the account, the device state,
 * the enabled flag and three callbacks. When the recompose scope re-invokes it, it replays the
 * screen call with them.
 */
package app.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.service.trakt.TraktDeviceState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TraktSectionContent implements Function2 {
    public final Account viewModel;
    public final TraktDeviceState state;
    public final boolean enabled;
    public final Function1 onAction;
    public final Function0 onSignIn;
    public final Function0 onSignOut;

    /**
     * The trailing int parameter is not stored, so it plays no part in the replay.
     */
    public TraktSectionContent(Account account, TraktDeviceState traktDeviceState, boolean z6, Function1 function1, Function0 function0, Function0 function02, int i8) {
        this.viewModel = account;
        this.state = traktDeviceState;
        this.enabled = z6;
        this.onAction = function1;
        this.onSignIn = function0;
        this.onSignOut = function02;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composerImpl = (Composer) composer;
        ((Number) obj2).intValue();
        // The changed flags are only the force bit 1. No caller flags are kept, so each parameter
        // is treated as uncertain and compared afresh.
        TraktScreens.TraktAuthScreen(this.viewModel, this.state, this.enabled, this.onAction, this.onSignIn, this.onSignOut, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
