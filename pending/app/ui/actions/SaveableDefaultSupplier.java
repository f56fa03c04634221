package app.ui.actions;

import androidx.compose.runtime.saveable.SaveableStateRegistryKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class SaveableDefaultSupplier implements Function0 {
    /**
     * Fixed at construction; 0 selects the branch that returns null, and every other value
     * delegates to DebugProbesImpl.
     */
    public final int kind;

    public SaveableDefaultSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The field is read only for its side effect; this supplier yields null.
                int i = SaveableStateRegistryKt.a;
                return null;
            default:
                return DebugProbesImpl.a();
        }
    }
}
