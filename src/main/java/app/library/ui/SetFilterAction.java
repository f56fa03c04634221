/*
 * Function0 that sets the held Compose MutableState to the string "filter" and returns Unit, so
 * the composables that read that state recompose with the filter value.
 */
package app.library.ui;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFilterAction implements Function0 {
    public final MutableState state;

    public SetFilterAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = MelreLioVideoListActivity.NO_ID;
        this.state.setValue("filter");
        return Unit.INSTANCE;
    }
}
