/*
 * Forwards each value emitted by a flow, taken as a Number and converted to long, to the
 * fragment's view model through onTimeChanged.
 */
package app.media3;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PlaybackPositionCollector implements FlowCollector {
    public final MediaServerContentFragment fragment;

    public PlaybackPositionCollector(MediaServerContentFragment mediaServerContentFragment) {
        this.fragment = mediaServerContentFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // A non-Number value fails the cast with ClassCastException. A fractional value is
        // truncated by longValue.
        long jLongValue = ((Number) obj).longValue();
        // The view model is fetched from the fragment on every emission rather than being cached.
        this.fragment.getViewModel().onTimeChanged(jLongValue);
        return Unit.INSTANCE;
    }
}
