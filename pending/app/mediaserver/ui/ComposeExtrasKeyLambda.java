/*
 * Compose restart lambda that redraws SearchResultsKt.renderHitItem for one captured hit, with its
 * key, timestamp and extras map.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;

import app.data.playlist.SearchHit;
import app.util.SearchResultsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeExtrasKeyLambda implements Function2 {
	public final SearchHit state;
	public final String key;
	public final long timestamp;
	public final LinkedHashMap extras;
	public final int flags;

	public ComposeExtrasKeyLambda(SearchHit state, String key, long timestamp, LinkedHashMap extras, int flags) {
		this.state = state;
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
		// The mask comes from the one captured at construction with 1 ORed in. Values go to
		// renderHitItem in the order they were captured.
		int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

		SearchResultsKt.renderHitItem(state, key, timestamp, extras, composer, flags);

		return Unit.INSTANCE;
	}

}
