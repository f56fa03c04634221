/*
 * Advances the iterator, fails on a null element, and otherwise returns an unthrown
 * ClassCastException.
 */
package app.util;

import java.util.Iterator;

public abstract class CastHelper {
    public static ClassCastException unexpectedNull(Iterator it) {
        Object next = it.next();
        next.getClass();
        return new ClassCastException();
    }
}
