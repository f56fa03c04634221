/*
 * A flow collector that ignores each emitted value and makes the activity refresh its state. It
 * returns Unit at once, so it never suspends.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ItemFlowCollector implements FlowCollector {

	public final MediaDetailActivity activity;

	public ItemFlowCollector(MediaDetailActivity mediaDetailActivity) {
		this.activity = mediaDetailActivity;
	}

	@Override
	public final Object emit(Object value, Continuation continuation) {
		this.activity.refreshState();
		return Unit.INSTANCE;
	}
}
