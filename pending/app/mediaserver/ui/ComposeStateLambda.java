/*
 * Compose restart lambda that redraws SearchResultsKt.renderTimedHit for a captured hit and
 * program item, with its key, timestamp and extras map.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;

import app.data.playlist.ProgramItem;
import app.data.playlist.SearchHit;
import app.util.SearchResultsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeStateLambda implements Function2 {
	public final SearchHit state;
	public final ProgramItem item;
	public final String key;
	public final long timestamp;
	public final LinkedHashMap extras;
	public final int flags;

	public ComposeStateLambda(SearchHit state, ProgramItem item, String key, long timestamp, LinkedHashMap extras, int flags) {
		this.state = state;
		this.item = item;
		this.key = key;
		this.timestamp = timestamp;
		this.extras = extras;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		// The mask is rebuilt from the one captured at construction with 1 ORed in. Every captured
		// value is forwarded unchanged and in constructor order, so a signature change to
		// renderTimedHit must be mirrored in both places.
		int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

		SearchResultsKt.renderTimedHit(state, item, key, timestamp, extras, composer, flags);

		return Unit.INSTANCE;
	}

}
