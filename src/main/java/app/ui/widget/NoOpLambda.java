/*
 * Serves as a zero-argument callback that does nothing and returns Unit.
 */
package app.ui.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lambda that returns Unit.
 */
public final class NoOpLambda implements Function0 {
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
