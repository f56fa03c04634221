/*
 * Abstract base type with no members, for one-argument Kotlin function objects.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

public abstract class OverscrollInvoker implements Function1 {
}
