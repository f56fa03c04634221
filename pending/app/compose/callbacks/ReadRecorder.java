/*
 * One Function1 serves two unrelated callers, and the kind picks how the argument is used. Kind 0
 * reports the argument as a read to the composition and returns Unit. Any other kind returns what
 * the group helper produces for an integer index.
 */
package app.compose.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatcherMatchResult$groups$1;

/**
 * Function1 по {@code kind}:
 * <ul>
 *   <li>0: ControlledComposition::recordReadOf — отмечает
 *       чтение значения внутри composition.</li>
 *   <li>иначе: {@code MatcherMatchResult$groups$1.b} для индекса группы.</li>
 * </ul>
 */
public final class ReadRecorder implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public ReadRecorder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                ((androidx.compose.runtime.CompositionImpl) ((androidx.compose.runtime.ControlledComposition) target))
                        .recordReadOf(p0);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // The argument must be a boxed Integer, and a null fails while it is unboxed.
                return MatcherMatchResult$groups$1.b((MatcherMatchResult$groups$1) target, ((Integer) p0).intValue());
            }
        }
    }
}
