/*
 * Compose restart lambda that redraws SearchResultsKt.SearchResults with seven values captured at
 * creation: the items, expanded flag, timestamp, title, tags, loading flag and click callback.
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
	public final List items;
	public final boolean expanded;
	public final long timestamp;
	public final String title;
	public final List tags;
	public final boolean isLoading;
	public final Function0 onClick;

	public ComposeResultsLambda(List items, boolean expanded, long timestamp, String title, List tags, boolean isLoading,
			Function0 onClick, int flags) {
		this.items = items;
		this.expanded = expanded;
		this.timestamp = timestamp;
		this.title = title;
		this.tags = tags;
		this.isLoading = isLoading;
		this.onClick = onClick;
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

		SearchResultsKt.SearchResults(items, expanded, timestamp, title, tags, isLoading, onClick, composer, flags);

		return Unit.INSTANCE;
	}

}
