/*
 * Compose disposable-effect body that bridges LiveData into state. Each run creates a fresh
 * StateObserver that copies emitted values into state, registers it with liveData under the
 * lifecycle owner, and returns the library's onDispose handle built from that same liveData and
 * observer, so disposal removes exactly the observer this run added.
 */
package app.livedata;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.livedata.LiveDataAdapterKt$observeAsState$lambda$4$lambda$3$$inlined$onDispose$1;
import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class ObserveAsStateEffect implements Function1 {
    public final CoroutineLiveData liveData;
    public final MutableState state;
    public final LifecycleOwner lifecycleOwner;
    public ObserveAsStateEffect(CoroutineLiveData liveData, LifecycleOwner lifecycleOwner, MutableState state) {
        this.liveData = liveData;
        this.lifecycleOwner = lifecycleOwner;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1) {
        DisposableEffectScope scope = (DisposableEffectScope) p1;
        StateObserver observer = new StateObserver(this.state);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        liveData.observe(lifecycleOwner, observer);
        return new LiveDataAdapterKt$observeAsState$lambda$4$lambda$3$$inlined$onDispose$1(liveData, observer);
    }
}
