/*
 * Composes DialogTitleComposable.DialogBody for the stored view model unless Compose allows the
 * call to be skipped.
 */
package app.home;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConditionalContent implements Function2 {
    public final HomePanoramaViewModel host;

    public ConditionalContent(HomePanoramaViewModel homePanoramaViewModel) {
        this.host = homePanoramaViewModel;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer other = (Composer) p0;
        int i = (Integer) p1;
        // The low two bits of the Integer decide: a value of 2 there (for example i=2) lets
        // shouldExecute skip, and the group is jumped over; otherwise the first argument is true
        // and DialogBody is composed.
        if (other.shouldExecute((i & 3) != 2, i & 1)) {
            DialogTitleComposable.DialogBody(this.host, other, 0);
        } else {
            other.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
