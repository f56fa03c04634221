/*
 * A no-argument function that asks the content view model to retry loading continue watching, then
 * returns Unit.
 */
package app.media3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerRefresher implements Function0 {
    public final MediaServerContentViewModel owner;

    public OwnerRefresher(MediaServerContentViewModel mediaServerContentViewModel) {
        this.owner = mediaServerContentViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.owner.retryContinueWatching();
        return Unit.INSTANCE;
    }
}
