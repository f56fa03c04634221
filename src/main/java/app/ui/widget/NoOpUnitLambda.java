/*
 * Provides an empty zero-argument Kotlin function that only returns the shared Unit instance.
 */
package app.ui.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lambda that returns Unit.INSTANCE.
 */
public final class NoOpUnitLambda implements Function0 {
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
