/*
 * LiveData observer that writes each delivered value, null included, into a Compose MutableState,
 * so readers of that state see the newest value.
 */
package app.livedata;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

public final class StateObserver implements Observer {
    public final MutableState state;
    public StateObserver(MutableState state) {
        super();
        this.state = state;
    }

    @Override
    public void onChanged(Object value) {
        state.setValue(value);
    }
}
