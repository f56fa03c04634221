/*
 * Lets a Kotlin one-argument function serve as a DoubleUnaryOperator: each input is boxed, passed
 * in, and the returned Number turned back into a double.
 */
package app.ui;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/** Kotlin-function-to-{@link DoubleUnaryOperator} bridge. */
public final class Function1DoubleAdapter implements DoubleUnaryOperator {
    public final Function1 function;

    public Function1DoubleAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public double applyAsDouble(double value) {
        // A result that is not a Number throws ClassCastException.
        return ((Number) function.invoke(value)).doubleValue();
    }
}
