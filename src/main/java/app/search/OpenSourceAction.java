/*
 * Click action that opens one captured search result through MediaCardsKt.openMedia with the
 * captured Context. FilterToggleAction makes the same call for single-item groups.
 */
package app.search;

import android.content.Context;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenSourceAction implements Function0 {
    public final SearchResultItem $item;
    public final Context $context;

    public OpenSourceAction(Context $context, SearchResultItem $item) {
        this.$context = $context;
        this.$item = $item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MediaCardsKt.openMedia(this.$context, this.$item);
        return Unit.INSTANCE;
    }
}
