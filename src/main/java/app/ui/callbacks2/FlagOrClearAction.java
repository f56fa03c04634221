/*
 * Writes to a shared MutableState based on an int fixed at construction. Mode 0 stores true and
 * any other mode stores null.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagOrClearAction implements Function0 {
    public final int mode;
    public final MutableState flag;

    /**
     * The state comes first in the parameter list and the mode second, the reverse of the field
     * order.
     */
    public FlagOrClearAction(MutableState flag, int code) {
        this.mode = code;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        int currentMode = this.mode;

        MutableState state = this.flag;

        // Only 0 is matched exactly. Modes 1, -1 and 42 all take the default branch.
        switch (currentMode) {

            // Stores Boolean.TRUE.
            case 0: {
                Boolean enabled = Boolean.TRUE;
                state.setValue(enabled);
                break;
            }

            // Stores null rather than false, so readers must handle a null value.
            default: {
                state.setValue(null);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
