/*
 * Adapts a SavedStateHandleImpl to the SavedStateRegistry provider interface: when the registry
 * collects state, the Bundle it gets is the result of the static helper a applied to the held
 * handle.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateHandleProvider implements SavedStateRegistry.SavedStateProvider {

    public final SavedStateHandleImpl handle;

    public SavedStateHandleProvider(SavedStateHandleImpl handle) {
        this.handle = handle;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        return SavedStateHandleImpl.a(this.handle);
    }
}
