/*
 * LiveData observer that writes each delivered value into a Compose MutableState, so composables
 * reading that state recompose when it changes.
 */
package ui.livedata;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

public final class StateObserver implements Observer {
    public final MutableState state;

    public StateObserver(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void onChanged(Object value) {
        this.state.setValue(value);
    }
}
