/*
 * Flow collector that reads each emitted value as a long and hands it to the fragment's view model
 * as the refresh interval. It returns Unit at once, without suspending.
 */
package app.mediaserver.ui;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MediaPositionCollector implements FlowCollector {
    public final MediaServerContentFragment fragment;

    public MediaPositionCollector(MediaServerContentFragment mediaServerContentFragment) {
        this.fragment = mediaServerContentFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Going through Number accepts both Int and Long emissions; a non-number value throws
        // ClassCastException.
        long longValue = ((Number) obj).longValue();
        this.fragment.getViewModel().setRefreshInterval(longValue);
        return Unit.INSTANCE;
    }
}
