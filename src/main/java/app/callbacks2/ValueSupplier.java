/*
 * Zero-argument callback whose kind picks its result: kind 0 returns a newly generated random UUID
 * string on every call, and any other kind reads PlayerActivity.INITIAL_FLAG and returns Unit.
 */
package app.callbacks2;

import com.melrelio.app.ui.player.PlayerActivity;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    // Selects which of the two callbacks this instance runs.
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UUID.randomUUID().toString();
            default:
                int i = PlayerActivity.INITIAL_FLAG;
                return Unit.INSTANCE;
        }
    }
}
