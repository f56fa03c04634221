/*
 * Function chosen by kind. Kind 0 returns its argument unchanged, and any other kind discards the
 * argument and returns null.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function1;

public final class ClearIntegerMapper implements Function1 {
    public final int kind;

    public ClearIntegerMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return obj;
            default:
                return null;
        }
    }
}
