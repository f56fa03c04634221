/*
 * Flow collector that calls refreshContent on the held activity for each emitted map. The map's
 * contents are never read, so any emission triggers a refresh. Emit returns Unit directly, and a
 * value that is not a map throws ClassCastException.
 */
package app.ui.compose;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MediaDetailCollector implements FlowCollector {
    public final MediaDetailActivity activity;

    public MediaDetailCollector(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Map map = (Map) obj;
        MediaDetailActivity mediaDetailActivity = this.activity;
        int i = MediaDetailActivity.stability;
        mediaDetailActivity.refreshContent();
        return Unit.INSTANCE;
    }
}
