/*
 * Compose restart lambda that redraws SearchResultsKt.renderHitSection from values captured at
 * creation: items, query, width, title, timestamp, extras, enabled flag and click callback.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;
import java.util.List;

import app.util.SearchResultsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeTagsLambda implements Function2 {
	public final List items;
	public final String query;
	public final int width;
	public final String title;
	public final long timestamp;
	public final LinkedHashMap extras;
	public final boolean enabled;
	public final Function0 onClick;
	public final int changedFlags;
	public final int defaultFlags;

	public ComposeTagsLambda(List items, String query, int width, String title, long timestamp, LinkedHashMap extras,
			boolean enabled, Function0 onClick, int changedFlags, int defaultFlags) {
		this.items = items;
		this.query = query;
		this.width = width;
		this.title = title;
		this.timestamp = timestamp;
		this.extras = extras;
		this.enabled = enabled;
		this.onClick = onClick;
		this.changedFlags = changedFlags;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		// Only changedFlags goes through updateChangedFlags, with 1 ORed in. defaultFlags is
		// passed through untouched. Both are plain ints, so swapping them in the constructor would
		// still compile but would change what renderHitSection is told.
		int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

		SearchResultsKt.renderHitSection(items, query, width, title, timestamp, extras, enabled, onClick, composer, flags,
				defaultFlags);

		return Unit.INSTANCE;
	}

}
