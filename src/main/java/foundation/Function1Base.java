/*
 * Abstract single-argument function base that leaves invoke to its subclasses.
 */
package foundation;

import kotlin.jvm.functions.Function1;

public abstract class Function1Base implements Function1 {
}
