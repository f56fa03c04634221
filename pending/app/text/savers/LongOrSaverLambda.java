/*
 * Single-argument function: constructor code 0 returns SaversKt.s of the argument, and any other
 * code unboxes it as a Long, discards the value and returns Unit.
 */
package app.text.savers;

import androidx.compose.ui.text.SaversKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongOrSaverLambda implements Function1 {

    public final int autoSelectCodec;

    public LongOrSaverLambda(int i) {
        this.autoSelectCodec = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.autoSelectCodec) {
            case 0:
                return SaversKt.s(obj);
            default:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
        }
    }
}
