/*
 * Two small helpers. One maps the character at an index through a function, and the other throws
 * unless its argument is null.
 */
package app.text;

import kotlin.jvm.functions.Function1;

public abstract class ObjectUtils {
    public static Object mapCharAt(CharSequence sequence, int index, Function1 mapper) {
        // An index outside the sequence throws before the mapper runs, and the char is boxed
        // before it is passed on.
        return mapper.invoke(sequence.charAt(index));
    }

    public static void checkNull(Object obj) {
        if (obj != null) throw new ClassCastException();
    }
}
