/*
 * Focus-direction callback that redirects focus to requester only while state is active and items
 * is non-empty. Otherwise it returns FocusRequester.Default, so normal focus search applies.
 */
package app.ui.compose;

import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import app.media.PlaybackRecord;
import kotlin.jvm.functions.Function1;

public final class FocusRequesterIfNotEmpty implements Function1 {
    public final List items;
    public final FocusRequester requester;
    public final PlaybackRecord state;

    public FocusRequesterIfNotEmpty(PlaybackRecord state, List items, FocusRequester requester) {
        this.state = state;
        this.items = items;
        this.requester = requester;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        FocusDirection focusDirection = (FocusDirection) arg;
        // The direction argument is not consulted, so every direction gets the same answer.
        return (state.isActive() && !items.isEmpty()) ? requester : FocusRequester.Companion.getDefault();
    }
}
