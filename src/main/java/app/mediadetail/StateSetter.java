/*
 * Deferred action that writes its captured ZaldaDex item into the activity's reviewState when
 * invoked. The cast requires that state to be a SnapshotMutableStateImpl, so Compose readers
 * observe the write.
 */
package app.mediadetail;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.data.repository.ZaldaDex;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {

	public final MediaDetailActivity activity;

	public final ZaldaDex reviewItem;

	public StateSetter(MediaDetailActivity mediaDetailActivity, ZaldaDex reviewItem) {
		this.activity = mediaDetailActivity;
		this.reviewItem = reviewItem;
	}

	@Override
	public final Object invoke() {
		((SnapshotMutableStateImpl) this.activity.reviewState).setValue(this.reviewItem);
		return Unit.INSTANCE;
	}
}
