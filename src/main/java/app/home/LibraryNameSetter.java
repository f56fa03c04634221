/*
 * On a true input, writes "library:" followed by the library id into the title state; a false
 * input leaves the state unchanged. For example, id 12 gives "library:12".
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LibraryNameSetter implements Function1 {
    public final HomePanoramaLibraryRow library;
    public final MutableState titleState;

    public LibraryNameSetter(HomePanoramaLibraryRow serverLibrary, MutableState mutableState) {
        this.library = serverLibrary;
        this.titleState = mutableState;
    }

    @Override
    public final Object invoke(Object p0) {
        // A null input fails the unboxing with NullPointerException.
        if (((Boolean) p0).booleanValue()) {
            String title = "library:" + this.library.getId();
            this.titleState.setValue(title);
        }
        return Unit.INSTANCE;
    }
}
