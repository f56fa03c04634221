/*
 * Function0 that resets the held Compose MutableState to null and returns Unit, so a callback can
 * clear whatever value the state holds.
 */
package app.library.ui;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearDialogStateAction implements Function0 {
    public final MutableState state;

    public ClearDialogStateAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = MelreLioVideoListActivity.NO_ID;
        // Writing a new value to a MutableState notifies the composables that read it, so they
        // recompose with null.
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
