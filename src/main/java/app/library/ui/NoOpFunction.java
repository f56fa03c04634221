/*
 * Function0 that does nothing and returns Unit, for places that require a callback but need no
 * action.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpFunction implements Function0 {
    @Override
    public final Object invoke() {
        int i = MelreLioVideoListActivity.NO_ID;
        return Unit.INSTANCE;
    }
}
