/*
 * A callback that, whatever throwable it receives, tries to emit the captured interaction into the
 * captured source. tryEmit does not suspend, so this can run from ordinary non-suspending code.
 */
package foundation;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InteractionEmitter implements Function1 {

    public final MutableInteractionSource source;
    public final Interaction interaction;

    public InteractionEmitter(MutableInteractionSource source, Interaction interaction) {
        this.source = source;
        this.interaction = interaction;
    }

    @Override
    public final Object invoke(Object p1) {
        // The cause is only cast and never inspected, so it does not change what is emitted.
        Throwable cause = (Throwable) p1;
        Interaction interaction = this.interaction;
        source.tryEmit(interaction);
        return Unit.INSTANCE;
    }
}
