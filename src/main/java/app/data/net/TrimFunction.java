/*
 * Kind 0 returns a trimmed copy of a String. Every other kind only unboxes a Float and returns
 * Unit, so a null or non-Float argument still throws.
 */
package app.data.net;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Function1 по {@code kind}:
 * <ul>
 *   <li>0: trim строки.</li>
 *   <li>иначе: принимает Float и ничего не делает, возвращает Unit.</li>
 * </ul>
 */
public final class TrimFunction implements Function1<Object, Object> {
    public final int kind;

    public TrimFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                // Kotlin's trim removes leading and trailing characters for which isWhitespace is
                // true, and the argument must be a String.
                return StringsKt.trim((String) p0).toString();
            }
            default: {
                kotlin.Unit unit;
                {
                    ((Float) p0).floatValue();
                    unit = kotlin.Unit.INSTANCE;
                }
                return unit;
            }
        }
    }
}
