/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator by boxing the argument and unboxing the Number
 * it returns; a non-Number result throws ClassCastException.
 */
package app.ui;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class Function1DoubleOperator implements DoubleUnaryOperator {
    public final Function1 function;

    public Function1DoubleOperator(Function1 function) {
        this.function = function;
    }

    @Override
    public double applyAsDouble(double value) {
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
