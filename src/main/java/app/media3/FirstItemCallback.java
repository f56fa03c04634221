/*
 * Action that hands the first section of a FailedSectionsContent group to the onFirst callback.
 */
package app.media3;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.media.FailedSectionsContent;
import app.media.TextRecord;

public final class FirstItemCallback implements Function0 {
    public final FailedSectionsContent group;
    public final Function1 onFirst;

    public FirstItemCallback(FailedSectionsContent group, Function1 onFirst) {
        this.group = group;
        this.onFirst = onFirst;
    }

    @Override
    public final Object invoke() {
        // getSections() is read when the action runs, and an empty list gives null, so onFirst is
        // skipped. For sections [A, B], onFirst(A) is the only call.
        TextRecord textRecord = CollectionsKt.firstOrNull(this.group.getSections());
        if (textRecord != null) {
            this.onFirst.invoke(textRecord);
        }
        return Unit.INSTANCE;
    }
}
