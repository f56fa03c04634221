package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.res.BrowseScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

/**
 * Recomposition entry for browseContent that holds the view model, three item callbacks, the retry
 * action and the event flow.
 */
public final class ContentComposableCall implements Function2 {
    public final SharedFlow events;
    public final MediaServerContentViewModel owner;
    public final Function0 onRetry;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;

    public ContentComposableCall(MediaServerContentViewModel mediaServerContentViewModel, Function1 onFirst, Function1 onSecond, Function1 onThird, Function0 onRetry, SharedFlow sharedFlow, int i) {
        this.owner = mediaServerContentViewModel;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onRetry = onRetry;
        this.events = sharedFlow;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Changed flags are always 1. The argument order must match browseContent, and a
        // non-Integer second argument throws ClassCastException.
        BrowseScreensKt.browseContent(this.owner, this.onFirst, this.onSecond, this.onThird, this.onRetry, this.events, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
