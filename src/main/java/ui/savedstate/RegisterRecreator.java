/*
 * Attaches an androidx.savedstate Recreator to the owner's lifecycle. The Recreator restores the
 * classes registered for recreation when the owner is recreated.
 */
package ui.savedstate;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RegisterRecreator implements Function0 {
    public final SavedStateRegistryOwner owner;

    public RegisterRecreator(SavedStateRegistryOwner savedStateRegistryOwner) {
        this.owner = savedStateRegistryOwner;
    }

    @Override
    public final Object invoke() {
        SavedStateRegistryOwner savedStateRegistryOwner = this.owner;
        // The Recreator is built from the same owner it observes. Running this action twice adds a
        // second observer.
        savedStateRegistryOwner.getLifecycle().addObserver(new Recreator(savedStateRegistryOwner));
        return Unit.INSTANCE;
    }
}
