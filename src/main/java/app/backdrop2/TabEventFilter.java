/*
 * A stateless predicate, shared through INSTANCE, that returns true only for HeaderEntry values;
 * null yields false.
 */
package app.backdrop2;

import app.media.model.HeaderEntry;

import kotlin.jvm.functions.Function1;

public final class TabEventFilter implements Function1 {

    public static final TabEventFilter INSTANCE = new TabEventFilter();

    @Override
    public final Object invoke(Object p1) {
        return p1 instanceof HeaderEntry;
    }
}
