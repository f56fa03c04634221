/*
 * Abstract base adding nothing to Function1; subclasses must supply invoke.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function1;

public abstract class BaseFunction1 implements Function1 {
}
