/*
 * Subscribes a Compose MutableState to a LiveData for the given lifecycle owner and returns a
 * disposal handle. A StateObserver copies each emitted value into the state.
 */
package ui.livedata;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.livedata.LiveDataAdapterKt$observeAsState$lambda$4$lambda$3$$inlined$onDispose$1;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

public final class ObserveLiveDataEffect implements Function1 {
    public final MutableLiveData liveData;
    public final LifecycleOwner owner;
    public final MutableState state;

    public ObserveLiveDataEffect(MutableLiveData liveData, LifecycleOwner owner, MutableState state) {
        this.liveData = liveData;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        MutableState mutableState = this.state;
        StateObserver observer = new StateObserver(mutableState);
        // LiveData ties the subscription to the owner's lifecycle, so values arrive only while the
        // owner is at least started.
        this.liveData.observe(this.owner, observer);
        // The handle is built from this LiveData and this observer instance, so it points at this
        // subscription alone.
        return new LiveDataAdapterKt$observeAsState$lambda$4$lambda$3$$inlined$onDispose$1(this.liveData, observer);
    }
}
