/*
 * Supplier that builds a new EventQueue on every invoke, so no two callers share one through it.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new EventQueue();
    }
}
