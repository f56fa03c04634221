/*
 * Forwards the data's rankKey to the work-id callback each time it is invoked.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NullableInvokeLambda implements Function0 {
    public final PanoramaData data;
    public final Function1 onWorkId;

    public NullableInvokeLambda(Function1 onWorkId, PanoramaData data) {
        this.data = data;
        this.onWorkId = onWorkId;
    }

    public final Object invoke() {
        HomePanoramaWorkId homePanoramaWorkId = this.data.rankKey();
        // A null key means the callback is not called at all; the invocation still returns Unit.
        if (homePanoramaWorkId != null) {
            this.onWorkId.invoke(homePanoramaWorkId);
        }
        return Unit.INSTANCE;
    }
}
