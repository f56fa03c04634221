/*
 * Click callback that hands its stored Context and SearchResultItem to openMedia and returns Unit.
 * Unlike ToggleExpandAction, it opens the item whatever the size of its group.
 */
package app.search;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenTargetAction implements Function0 {
    public final Context context;
    public final SearchResultItem target;

    public OpenTargetAction(Context context, SearchResultItem searchResultItem) {
        this.context = context;
        this.target = searchResultItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MediaCardsKt.openMedia(this.context, this.target);
        return Unit.INSTANCE;
    }
}
