/*
 * Flow collector for the content fragment that unboxes each value and hands it to the view model
 * at once, never suspending.
 */
package app.feed;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted long value to the fragment's view model.
 */
public final class PlaybackPositionCollector implements FlowCollector {

    public final MediaServerContentFragment fragment;

    public PlaybackPositionCollector(MediaServerContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object positionObj, Continuation continuation) {
        // The emitted value must be a Number, and any numeric type is converted to long: an
        // Integer 42 becomes 42L.
        long position = ((Number) positionObj).longValue();
        this.fragment.getViewModel().reportPlaybackPosition(position);
        return Unit.INSTANCE;
    }
}
