/*
 * Collects a flow of numbers and hands each one, converted to a long, to the fragment's view model
 * as a new refresh interval. The view model is looked up on every emission, and emit returns Unit
 * at once without suspending.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ContentFlowCollector implements FlowCollector {
    public final MediaServerContentFragment fragment;

    public ContentFlowCollector(MediaServerContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Any Number works, so an Integer or a Long emission both become a long; a non-numeric
        // value fails here with a ClassCastException.
        long timeoutMs = ((Number) value).longValue();
        MediaServerContentViewModel mediaServerContentViewModel = this.fragment.getViewModel();
        mediaServerContentViewModel.onRefreshIntervalChanged(timeoutMs);
        return Unit.INSTANCE;
    }
}
