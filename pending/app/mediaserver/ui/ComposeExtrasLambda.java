/*
 * Compose restart lambda that redraws one source item by passing the captured SearchHit and extras
 * map to SearchResultsKt.renderSourceItem.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;

import app.data.playlist.SearchHit;
import app.util.SearchResultsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeExtrasLambda implements Function2 {
	public final SearchHit item;
	public final LinkedHashMap extras;
	public final int flags;

	public ComposeExtrasLambda(SearchHit item, LinkedHashMap extras, int flags) {
		this.item = item;
		this.extras = extras;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		// Rebuilds the mask from the one captured at construction, with 1 ORed in, rather than
		// from this call's changed argument.
		int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

		SearchResultsKt.renderSourceItem(item, extras, composer, flags);

		return Unit.INSTANCE;
	}

}
