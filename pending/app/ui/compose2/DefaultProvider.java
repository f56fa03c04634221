/*
 * Function0 whose kind picks a default: kind 0 returns a new Material3 Shapes with default corner
 * sizes, kind 1 returns null, and any other kind returns Unit.
 */
package app.ui.compose2;

import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.compose.material3.Shapes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultProvider implements Function0 {
    public final int kind;

    public DefaultProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Shapes();
            case 1:
                // The field is read and discarded; only null is returned.
                int i = LocalActivityResultRegistryOwner.a;
                return null;
            default:
                return Unit.INSTANCE;
        }
    }
}
