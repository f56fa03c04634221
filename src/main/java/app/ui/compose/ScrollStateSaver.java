/*
 * Saves a ScrollState as just its current integer position.
 */
package app.ui.compose;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ScrollStateSaver implements Function2 {
    @Override
    public final Object invoke(Object p1, Object state) {
        // The saver scope is cast but not otherwise used.
        SaverScope saverScope = (SaverScope)p1;
        // Only the position is kept, so restoring it needs a ScrollState built from this Integer.
        return Integer.valueOf(((ScrollState)state).getValue());
    }
}
