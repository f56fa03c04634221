/*
 * Compose restart lambda that redraws SearchResultsKt.SearchResults with seven values captured at
 * creation: the hits, loading flag, current time, keyword, sources, compact flag and see-all callback.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.util.SearchResultsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeResultsLambda implements Function2 {
	public final List hits;
	public final boolean isLoading;
	public final long currentTime;
	public final String keyword;
	public final List sources;
	public final boolean compact;
	public final Function0 onSeeAll;

	public ComposeResultsLambda(List hits, boolean isLoading, long currentTime, String keyword, List sources, boolean compact,
			Function0 onSeeAll, int flags) {
		this.hits = hits;
		this.isLoading = isLoading;
		this.currentTime = currentTime;
		this.keyword = keyword;
		this.sources = sources;
		this.compact = compact;
		this.onSeeAll = onSeeAll;
	}

	@Override
	public final Object invoke(Object composer, Object changed) {
		return invoke((Composer) composer, ((Number) changed).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		// The mask passed on comes from the constant 1 alone. Captured values are forwarded in
		// constructor order, so a change to the SearchResults parameters has to be mirrored both
		// here and in the constructor.
		int flags = RecomposeScopeImplKt.updateChangedFlags(1);

		SearchResultsKt.SearchResults(hits, isLoading, currentTime, keyword, sources, compact, onSeeAll, composer, flags);

		return Unit.INSTANCE;
	}

}
