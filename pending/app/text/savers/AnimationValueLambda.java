/*
 * Single-argument function whose branch is fixed at construction: code 0 returns SaversKt.m of the
 * argument, and any other code boxes an AnimationVector1D's single value as a Float.
 */
package app.text.savers;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class AnimationValueLambda implements Function1 {

    public final int autoSelectCodec;

    public AnimationValueLambda(int i) {
        this.autoSelectCodec = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.autoSelectCodec) {
            case 0:
                return SaversKt.m(obj);
            default:
                return Float.valueOf(((AnimationVector1D) obj).getValue());
        }
    }
}
